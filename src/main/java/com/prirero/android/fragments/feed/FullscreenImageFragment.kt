/*
 * Shows one image by URL: the URL comes from saved state or from arguments built by
 * fullscreenArgs, and onViewCreated starts loading it into the preview view. The loader reports
 * back through a callback that converts the drawable to a bitmap before display. The toolbar is
 * installed as the host's action bar when the host is a BaseActivity. While resumed, the host is
 * switched to fullscreen mode with free rotation, and pausing switches it back to windowed mode
 * locked to portrait. The URL is written back on save so it survives recreation.
 */
package com.prirero.android.fragments.feed

import android.content.pm.ActivityInfo
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.prirero.android.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.fragments.CoreFragment
import com.prirero.android.functions.ResetNavigationFunction
import o.BaseActivity
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.navigation.Navigation
import common.BitmapUtils
import o.ImageLoader

/**
 * Shows a single image full screen under a translucent toolbar whose navigation button leads back.
 **/
class FullscreenImageFragment : CoreFragment(R.layout.fragment_image_fullscreen) {
    private lateinit var translucentToolbar: Toolbar
    private lateinit var imageUrl: String
    private lateinit var imagePreview: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state is checked before arguments so a recreated fragment keeps its URL; with
        // neither present the URL is the empty string, and preloadImage is still called with it.
        imageUrl = savedInstanceState?.getString(ARGS_IMAGE_URL) ?: arguments?.getString(ARGS_IMAGE_URL) ?: ""
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        translucentToolbar = view.findViewById(R.id.toolbar)

        val toolbar = translucentToolbar
        (activity as? BaseActivity)?.apply {
            setSupportActionBar(toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setTitle(" ")  // blank title instead of the default one
        }
        toolbar.setNavigationOnClickListener {
            // falls back to resetting navigation when there is nothing to go up to
            if (!Navigation.findNavController(toolbar).navigateUp()) {
                ResetNavigationFunction().execute(this@FullscreenImageFragment)
            }
        }

        imagePreview = view.findViewById(R.id.imagePreview)
        ImageLoader.preloadImage(
            url = imageUrl,
            context = requireContext(),
            callback = object : ImageLoader.ImageCallback() {
                override fun onLoadingComplete(bitmap: Drawable) {
                    super.onLoadingComplete(bitmap)
                    bitmap?.let {
                        // The loaded drawable is turned into a bitmap because the preview is
                        // filled through setImageBitmap.
                        val processedDrawable = BitmapUtils.drawableToBitmap(it)
                        imagePreview.setImageBitmap(processedDrawable)
                    }
                }
            }
        )
    }


    override fun onResume() {
        super.onResume()
        (activity as? PrireRoActivity)?.setFullscreenMode(true)
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    override fun onPause() {
        super.onPause()
        (activity as? PrireRoActivity)?.setFullscreenMode(false)
        // Reverses onResume, so leaving this screen puts the activity back in portrait even if the
        // user rotated it here.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The listener's lambda captures the toolbar and this fragment, so clearing it keeps the
        // discarded view from holding them.
        translucentToolbar.setNavigationOnClickListener(null)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(ARGS_IMAGE_URL, imageUrl)
    }

    companion object {
        const val BACKSTACK_TAG = "ExpandedImageDialog"

        const val ARGS_IMAGE_URL = "imageBitmap"

        /**
         * Builds the arguments bundle for this screen; onCreate reads only the URL entry from it.
         */
        @JvmStatic
        fun fullscreenArgs(url: String): Bundle = bundleOf(
            "fullscreen" to true,
            "with_toolbar" to false,
            ARGS_IMAGE_URL to url,
        )
    }
}
