/*
 * Lets a form block take one image or video, from the gallery or a camera dialog, and previews it
 * before it is submitted. The block starts in picker mode, with gallery and camera buttons. A
 * chosen image is compressed to a JPEG in the cache and shown, with the cache path kept in the
 * image view's tag. A chosen video is checked against the length limit, given a thumbnail and file
 * path off the main thread, and played through a PlayerController. The view holder keeps the
 * chosen media and turns it into the block's input map. The remove button clears this state and
 * returns to picker mode, and a Bundle carries the URIs across recreation.
 */
package com.prirero.android.models.block.common

import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.hardware.Camera
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast

import com.google.android.gms.common.util.IOUtils
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.prirero.android.R
import com.prirero.android.fragments.BlocksNavFragment
import com.prirero.android.fragments.dialogs.feed.CameraDialogFragment
import com.prirero.android.fragments.dialogs.feed.CompressingVideoDialog
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.block.NewBlockCreator

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import app.FileUriResolver
import app.Injection
import com.prirero.android.fragments.dialogs.feed.CameraDialogCallbacks
import common.BitmapUtils
import common.ContextProvider
import common.TemplateRenderer
import o.ImageLoader
import o.PlayerControlView
import o.PlayerController
import o.PlayerRepository
import o.VideoUtils
import util.ErrorLogger
import util.getActivity
import util.isImageMimeType
import util.isVideoMimeType
import util.setDebouncedClickListener

/**
 * Holds the media picked by the user and the player controller between callbacks; the view holder
 * holds the state that the input value and saved bundle are built from.
 */
class AttachmentBlockCreator : NewBlockCreator<AttachmentContent, AttachmentBlockCreator.AttachmentViewHolder>() {

    /**
     * Last chosen media; the url getter falls back to it and placePreviewImage copies it into
     * viewHolder.imageUri, so it must be set before an image preview is placed.
     */
    private var mediaUri: Uri? = null
    /**
     * Kept so the coroutine and its error handler can dismiss the dialog; it stays unchanged when
     * no activity or dialog instance is available.
     */
    private var compressingVideoDialog: CompressingVideoDialog? = null
    /**
     * Taken from PlayerRepository when a video is placed; it is resumed and paused with block
     * visibility and released by the remove button.
     */
    private var controller: PlayerController? = null

    /**
     * The bitmap is decoded on the calling thread, while path resolution, JPEG compression and the
     * cache write run on Dispatchers.IO. A failure inside the coroutine is logged and shown as a
     * dialog whose retry button opens the gallery again.
     */
    private fun showPreviewImage(imageUri: Uri) {

        val bitmap = BitmapUtils.loadOrientedBitmap(ContextProvider.context().contentResolver, imageUri, true)
        val handler = CoroutineExceptionHandler { _, exception ->
            ErrorLogger.logException(exception)

            val localizedStrings = Injection.trHelper()

            MaterialAlertDialogBuilder(viewHolder.blockView.context)
                .setMessage(localizedStrings.translate("camera_nav.image_format_not_supported"))
                .setPositiveButton(localizedStrings.translate("general.try_again")) { _, _ -> requestMediaFromGallery() }
                .setNegativeButton(localizedStrings.translate("general.dismiss")) { dialog: DialogInterface, _: Int -> dialog.dismiss() }
                .show()
        }

        Injection.scope.launch(handler) {
            val compressedImagePath = withContext(Dispatchers.IO) {
                val realPath = FileUriResolver.resolvePath(ContextProvider.context(), imageUri)
                val compressedImage: ByteArrayOutputStream = BitmapUtils.compressToJpeg(bitmap)
                val fileData: ByteArray = compressedImage.toByteArray()

                IOUtils.closeQuietly(compressedImage)
                // The cache file takes the last path segment of the resolved path, e.g. a path
                // ending in IMG_1.jpg is cached as IMG_1.jpg, and the returned path goes to
                // placePreviewImage.
                BitmapUtils.saveToCache(ByteArrayInputStream(fileData), Uri.parse(realPath).lastPathSegment)
            }
            placePreviewImage(compressedImagePath)
        }
    }

    /**
     * Preview mode is set before the decoded bitmap is assigned. The tag gets the cache path,
     * which imageInput sends as the data, and imageUri gets the source URI for getBundleToRestore.
     */
    private fun placePreviewImage(compressedImagePath: String) {
        val bitmap = BitmapFactory.decodeFile(compressedImagePath)
        setImagePreviewMode()
        viewHolder.mImage.setImageBitmap(bitmap)
        viewHolder.mImage.tag = compressedImagePath
        viewHolder.imageUri = mediaUri
    }

    /**
     * The compressing dialog is shown before the coroutine starts and is dismissed on success, on
     * a null path and in the error handler. A null path leaves the view as it was.
     */
    private fun showPreviewVideo(videoUri: Uri) {
        // The limit is videoMaxLength seconds converted to milliseconds, e.g. 30 gives 30000. A
        // length that can't be read leaves the file to the preparation, whose handler refuses it.
        if (runCatching { VideoUtils.isLongerThan(videoUri, videoMaxLengthInMillis) }.getOrDefault(false)) {
            Toast.makeText(ContextProvider.context(), "Video cannot last more than ${blockContent!!.videoMaxLength} sec", Toast.LENGTH_SHORT).show()
        } else {
            showCompressingVideoDialog()
            val handler = CoroutineExceptionHandler { _, exception ->
                ErrorLogger.logException(exception)
                dismissCompressingVideoDialog()
                Toast.makeText(ContextProvider.context(), "Video file is corrupted or empty", Toast.LENGTH_SHORT).show()
            }

            Injection.scope.launch(handler) {
                val videoUrl = withContext(Dispatchers.IO) {
                    prepareVideo(videoUri)
                }

                if (videoUrl != null) {
                    placePreviewVideo(videoUrl)
                }

                dismissCompressingVideoDialog()
            }
        }
    }

    /**
     * Multiplying by 1000L makes the product a Long, so a large second count in the Int field
     * cannot overflow Int.
     */
    private val videoMaxLengthInMillis: Long
        get() = blockContent!!.videoMaxLength * 1000L

    /**
     * With no activity behind the item view, nothing is shown.
     */
    private fun showCompressingVideoDialog() {
        val activity = viewHolder.itemView.getActivity()

        activity?.let {
            compressingVideoDialog = CompressingVideoDialog.newInstance()?.apply {
                show(it.supportFragmentManager, "FeedCompressVideoDialog")
            }
        }
    }

    private fun dismissCompressingVideoDialog() {
        compressingVideoDialog?.dismiss()
    }

    /**
     * Runs on Dispatchers.IO. It stores the thumbnail in the view holder as a side effect, and
     * videoInput later takes the upload size from that thumbnail.
     */
    private fun prepareVideo(videoUri: Uri): String? {
        viewHolder.videoThumbnail = VideoUtils.getVideoThumbnail(videoUri)
        return VideoUtils.createVideoFilePath(videoUri)
    }

    /**
     * Setting isVideoPost makes inputValue report the video map. The repository instance and
     * videoUrl must be non-null here, since the !! operators throw otherwise.
     */
    private fun placePreviewVideo(videoUrl: String?) {
        viewHolder.isVideoPost = true
        viewHolder.videoUri = Uri.parse(videoUrl)

        controller = PlayerRepository.getInstance()!!.subscriber
        controller!!.load(videoUrl!!)

        viewHolder.playerView.setController(controller)

        setVideoPreviewMode()
    }

    private fun releaseExoVideoPlayer() {
        controller?.release()
    }

    /**
     * A null or empty url gives picker mode; otherwise the url is shown as an image preview. The
     * method returns this so setup calls can be chained.
     */
    override fun setupBlockView(): AttachmentBlockCreator {
        super.setupBlockView()

        if (TextUtils.isEmpty(url))
            setPickerMode()
        else
            setImagePreviewMode()
        return this
    }

    /**
     * blockContent.url wins; only when it is null does mediaUri's string form stand in, e.g. a
     * content URI chosen from the gallery.
     */
    private val url: String?
        get() {
            var url: String? = blockContent!!.url
            if (url == null && mediaUri != null)
                url = mediaUri!!.toString()

            return url
        }

    /**
     * The icons load only when their rendered URL is non-empty. The camera button appears only if
     * the device reports at least one camera, and the gallery listener is set again on each call.
     */
    private fun setPickerMode() {
        viewHolder.mPickerLayout.visibility = View.VISIBLE
        viewHolder.mPreviewLayout.visibility = View.GONE

        val galleryIconUrl = blockContent!!.galleryIconUrl
        val resolvedGalleryIconUrl = optionalRender(galleryIconUrl)
        if (!TextUtils.isEmpty(resolvedGalleryIconUrl))
            ImageLoader.loadImageWithCallback(resolvedGalleryIconUrl, viewHolder.mGalleryIcon, null)

        val cameraIconUrl = blockContent!!.cameraIconUrl
        val resolvedCameraIconUrl = optionalRender(cameraIconUrl)
        if (!TextUtils.isEmpty(resolvedCameraIconUrl))
            ImageLoader.loadImageWithCallback(resolvedCameraIconUrl, viewHolder.mCameraIcon, null)

        // Resolves the theme's borderless ripple and uses its resource id as the background of
        // both buttons.
        val outValue = TypedValue()
        viewHolder.blockView.context.theme.resolveAttribute(android.R.attr.selectableItemBackgroundBorderless,
            outValue, true)
        viewHolder.rlGallery.setBackgroundResource(outValue.resourceId)
        viewHolder.rlCamera.setBackgroundResource(outValue.resourceId)

        if (Camera.getNumberOfCameras() > 0) {
            viewHolder.rlCamera.visibility = View.VISIBLE
            // Clicks go through a debounced listener with a 2000 ms window, and the dialog opens
            // only after requestCameraPermission runs its callback.
            viewHolder.rlCamera.setDebouncedClickListener(2000L) {
                try {
                    // FragmentManager.findFragment throws when the view has no fragment, and the
                    // typed assignment fails when the fragment is not a BlocksNavFragment; both
                    // are caught below and logged.
                    val camerFragment: BlocksNavFragment =
                        FragmentManager.findFragment(viewHolder.itemView)
                    camerFragment.requestCameraPermission {
                            val args = Bundle()
                            // Centre of the camera button on screen
                            val position = IntArray(2)
                            viewHolder.rlCamera.getLocationOnScreen(position)
                            // Example: a button at x 100 with a measured width of 80 gives a
                            // centre x of 140; y is worked the same way with the height.
                            position[0] = position[0] + viewHolder.rlCamera.measuredWidth / 2
                            position[1] = position[1] + viewHolder.rlCamera.measuredHeight / 2
                            args.putInt("FeedCameraDialogFragment#EVENT_X", position[0])
                            args.putInt("FeedCameraDialogFragment#EVENT_Y", position[1])
                            args.putInt("FeedCameraDialogFragment#MAX_VIDEO_RECORDING_LENGTH", blockContent!!.videoMaxLength)
                            args.putStringArrayList("FeedCameraDialogFragment#MEDIA_SUPPORTED_TYPES_ARG", blockContent!!.supportedTypes)
                            val activity = viewHolder.itemView.getActivity()!!
                            // A capture of the activity's root view is passed to the dialog as its
                            // clipping background.
                            args.putParcelable("CameraDialogFragment#ClippingBackground", BitmapUtils.captureView(activity.window.decorView.rootView))
                            val cameraFragment = CameraDialogFragment()
                            cameraFragment.arguments = args
                            cameraFragment.setCameraDialogCallbacks(object : CameraDialogCallbacks {
                                // A null image URI is ignored; otherwise it is stored in mediaUri
                                // before previewing, as placePreviewImage needs it.
                                override fun onImageAvailable(uri: Uri?) = uri?.let { mediaUri = it; showPreviewImage(it) } ?: Unit

                                // The camera's thumbnail is not used; prepareVideo makes its own
                                // from the URI, and mediaUri is left unchanged for video.
                                override fun onVideoAvailable(uri: Uri, thumbnail: Bitmap?) = showPreviewVideo(uri)
                            })
                            cameraFragment.show(activity.supportFragmentManager, "FeedCameraDialog")
                    }
                } catch (ex: Exception) {
                    ErrorLogger.logException(ex)
                }
            }
        } else {
            viewHolder.rlCamera.visibility = View.GONE
        }

        viewHolder.rlGallery.setOnClickListener { requestMediaFromGallery() }
    }

    /**
     * Also serves as the retry action of the image error dialog. mediaUri is overwritten even with
     * null, and a type that is neither image nor video leaves the preview unchanged.
     */
    private fun requestMediaFromGallery() {
        try {
            val galleryFragment: BlocksNavFragment =
                FragmentManager.findFragment(viewHolder.itemView)
            galleryFragment.requestMediaFromGallery {
                mediaUri = it
                if (it != null){
                    val mimeType = FileUriResolver.getMimeType(it)

                    if (isImageMimeType(mimeType)) {
                        showPreviewImage(it)
                    } else if (isVideoMimeType(mimeType)) {
                        showPreviewVideo(it)
                    }
                }
            }
        } catch (ex: Exception) {
            ErrorLogger.logException(ex)
        }
    }

    /**
     * Null fields are stored as null entries. restoreFromBundle reads these same keys from the
     * nested bundle under "blocks_nav_" plus blockInputKey.
     */
    override fun getBundleToRestore(): Bundle {
        val savedInstanceState = Bundle()

        savedInstanceState.putParcelable("imageUri", viewHolder.imageUri)
        savedInstanceState.putParcelable("videoUri", viewHolder.videoUri)
        savedInstanceState.putParcelable("videoThumbnail", viewHolder.videoThumbnail)
        return savedInstanceState
    }

    /**
     * A saved image goes through showPreviewImage again, so it is recompressed. A saved video is
     * placed directly from its path, with no length check or compression, after its thumbnail is
     * restored. When both URIs are present, both paths run.
     */
    override fun restoreFromBundle(bundle: Bundle) {
        bundle.let { saved ->
            val savedConfig = saved.getBundle("blocks_nav_$blockInputKey")
            savedConfig?.let {
                val imageUri: Uri? = savedConfig.getParcelable("imageUri")
                if (imageUri != null) {
                    mediaUri = imageUri
                    showPreviewImage(imageUri)
                }

                val videoUri: Uri? = savedConfig.getParcelable("videoUri")
                if (videoUri != null) {
                    viewHolder.videoThumbnail = savedConfig.getParcelable("videoThumbnail")
                    placePreviewVideo(videoUri.encodedPath)
                }
            }
        }
    }

    /**
     * Loads the rendered url into the image view when it is non-empty. The remove button clears
     * all media state before the picker is rebuilt.
     */
    private fun setImagePreviewMode() {
        viewHolder.mPickerLayout.visibility = View.GONE
        viewHolder.mPreviewLayout.visibility = View.VISIBLE

        val imagePreviewUrl = url
        imagePreviewUrl?.let {
            val resolvedImageUrl = optionalRender(it)
            if (!TextUtils.isEmpty(resolvedImageUrl)) {
                ImageLoader.loadImageWithCallback(resolvedImageUrl, viewHolder.mImage, null)
            }
        }

        viewHolder.mRemoveBtn.text = optionalRender(getRemoveImageLabel(blockContent!!))

        viewHolder.mRemoveBtn.setOnClickListener {
            clearPreviewStatus()
            setPickerMode()
        }
    }

    /**
     * Unlike the image mode, it loads no image, and its remove action releases the player before
     * clearing state.
     */
    private fun setVideoPreviewMode() {
        viewHolder.mPickerLayout.visibility = View.GONE
        viewHolder.mPreviewLayout.visibility = View.VISIBLE

        viewHolder.mRemoveBtn.text = optionalRender(getRemoveVideoLabel(blockContent!!))

        viewHolder.mRemoveBtn.setOnClickListener {
            releaseExoVideoPlayer()
            clearPreviewStatus()
            setPickerMode()
        }
    }

    /**
     * With blockContent.url and mediaUri both null, the url getter returns null, and imageInput
     * returns an empty map because the drawable is gone.
     */
    private fun clearPreviewStatus() {
        viewHolder.mImage.setImageDrawable(null)
        blockContent!!.url = null
        mediaUri = null

        viewHolder.isVideoPost = false
        viewHolder.videoThumbnail = null
        // getBundleToRestore saves these, so removed media is not restored with the screen.
        viewHolder.imageUri = null
        viewHolder.videoUri = null
    }

    /**
     * An empty removePhotoLabel falls back to removeLabel, e.g. "" and "Remove" give "Remove"; the
     * video label below works the same way.
     */
    fun getRemoveImageLabel(attachmentContent: AttachmentContent): String {
        return attachmentContent.removePhotoLabel.ifEmpty { attachmentContent.removeLabel }
    }

    fun getRemoveVideoLabel(attachmentContent: AttachmentContent): String {
        return attachmentContent.removeVideoLabel.ifEmpty { attachmentContent.removeLabel }
    }

    /**
     * The label color is rendered with renderValues before parsing, and the !! throws when it does
     * not parse. The gravity cast needs a LinearLayout parent, and any value other than right or
     * center gives left.
     */
    override fun themeBlockView(): AttachmentBlockCreator {
        val directives = blockDirectives
        if (directives.has(THEME_LABEL_COLOR)) {
            val rawLabelColor = directives.path(THEME_LABEL_COLOR).asText()
            val labelColorInt = ThemeHelper.getInstance()
                .parseColorOrNull(TemplateRenderer.render(rawLabelColor, renderValues))
            viewHolder.mRemoveBtn.setTextColor(labelColorInt!!)
        }
        if (directives.has(THEME_BUTTON_GRAVITY)) {
            val labelAlign = directives.path(THEME_BUTTON_GRAVITY).asText()
            val layoutParams = viewHolder.mRemoveBtn.layoutParams as LinearLayout.LayoutParams
            layoutParams.gravity = when (labelAlign) {
                "right" -> Gravity.RIGHT
                "left" -> Gravity.LEFT
                "center" -> Gravity.CENTER_HORIZONTAL
                else -> Gravity.LEFT
            }
            viewHolder.mRemoveBtn.layoutParams = layoutParams
        }
        return this
    }

    /**
     * Resumes the player only if one was loaded; otherwise the call does nothing.
     */
    override fun onBlockVisible() {
        super.onBlockVisible()
        resumeVideoEventually()
    }

    private fun resumeVideoEventually() {
        controller?.resume()
    }

    /**
     * Pauses the player only if one was loaded.
     */
    override fun onBlockHidden() {
        super.onBlockHidden()
        pauseVideoEventually()
    }

    private fun pauseVideoEventually() {
        controller?.pause()
    }

    /**
     * Looks up every child view once at construction; the mutable fields hold the media state that
     * inputValue and getBundleToRestore read.
     */
    class AttachmentViewHolder(blockView: ViewGroup) : BlockCreator.BlockViewHolder(blockView) {
        val mPickerLayout: RelativeLayout = blockView.findViewById(R.id.rlPicker)
        val mPreviewLayout: LinearLayout = blockView.findViewById(R.id.llPreview)
        val rlGallery: RelativeLayout = blockView.findViewById(R.id.rlGallery)
        val rlCamera: RelativeLayout = blockView.findViewById(R.id.rlCamera)

        val mGalleryIcon: ImageView = blockView.findViewById(R.id.ivGallery)
        val mCameraIcon: ImageView = blockView.findViewById(R.id.ivCamera)
        val mImage: ImageView = blockView.findViewById(R.id.ivImage)

        val mRemoveBtn: Button = blockView.findViewById(R.id.btnRemove)

        val playerView: PlayerControlView = blockView.findViewById(R.id.pvVideo)


        var videoThumbnail: Bitmap? = null
        var videoUri: Uri? = null
        var imageUri: Uri? = null

        var isVideoPost = false

        /**
         * Chooses between the two maps by isVideoPost, which only placePreviewVideo sets and
         * clearPreviewStatus resets.
         */
        override val inputValue: Any
            get() {
            return when (isVideoPost) {
                true -> videoInput
                false -> imageInput
            }
        }

        /**
         * Returns an empty map without a thumbnail. Otherwise the longer side is set to 1200 and
         * the other keeps the ratio. E.g. 1920x1080 gives a ratio of 1.777, so 1200x675; 1080x1920
         * gives 675x1200; a square gives 1200x1200. The thumbnail and video entries share this
         * size.
         */
        private val videoInput: Any
            get() {
                val resultParams = HashMap<String, Any>()

                val thumbnail = videoThumbnail ?: return resultParams
                val rawWidth = thumbnail.width
                val rawHeight = thumbnail.height
                val sizeRatio = rawWidth.toDouble() / rawHeight
                // The longer side is scaled to this size, keeping the aspect ratio
                val maxSize = 1200
                var width: Int
                var height: Int

                if (rawHeight > rawWidth) {
                    height = maxSize
                    width = (height * sizeRatio).toInt()
                } else {
                    width = maxSize
                    height = (width / sizeRatio).toInt()
                }

                // The thumbnail is written to the cache under a fixed name. If compression or
                // saving throws, the error is logged and the data becomes an empty string.
                val uploadResult = try {
                    val compressedThumbnail = BitmapUtils.compressToJpeg(thumbnail)
                    BitmapUtils.saveToCache(ByteArrayInputStream(compressedThumbnail.toByteArray()), "video_thumbnail.jpg")
                } catch (ex: Exception) {
                    ErrorLogger.logException(ex)
                    ""
                }

                resultParams["thumbnail"] = HashMap<String, Any>().apply {
                    this["contentType"] = "image/jpeg"
                    this["data"] = uploadResult
                    this["size"] = hashMapOf(
                        "width" to width,
                        "height" to height
                    )
                }

                try {
                    resultParams["data"] = videoUri.toString()
                    resultParams["contentType"] = "video/mp4"
                    resultParams["size"] = hashMapOf(
                        "width" to width,
                        "height" to height
                    )
                } catch (ex: Exception) {
                    ErrorLogger.logException(ex)
                }

                return resultParams
            }

        /**
         * Returns an empty map when there is no drawable or the tag is missing or empty, e.g.
         * after clearPreviewStatus, or when the preview came from setupBlockView's url, which sets
         * no tag. The cast assumes the drawable is a BitmapDrawable.
         */
        private val imageInput: Any
            get() {
                if (mImage.drawable == null || mImage.tag == null || mImage.tag.toString().isEmpty())
                    return HashMap<String, Any>()

                val bitmap = (mImage.drawable as BitmapDrawable).bitmap
                val imageUrl = mImage.tag.toString()

                return generateImageInputParams(bitmap, imageUrl)
            }

        /**
         * Unlike the video map, the size holds the bitmap's own dimensions under image_height and
         * image_width, without scaling.
         */
        fun generateImageInputParams(bitmap: Bitmap, savedImagePath: String): HashMap<String, Any> {
            val params = HashMap<String, Any>()
            params["contentType"] = "image/jpeg"
            params["data"] = savedImagePath
            params["size"] = HashMap<String, Any>().also {
                it["image_height"] = bitmap.height
                it["image_width"] = bitmap.width
            }
            return params
        }

        override val blockTitleId: Int
            get() = 0
    }

    /**
     * Keys read from blockDirectives in themeBlockView.
     */
    companion object {
        private const val THEME_BUTTON_GRAVITY = "button_gravity"
        private const val THEME_LABEL_COLOR = "color_label"
    }
}
