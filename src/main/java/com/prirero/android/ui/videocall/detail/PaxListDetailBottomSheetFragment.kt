/*
 * Shows the video call's participant list in a bottom sheet. onCreateView inflates the binding.
 * onViewCreated then attaches an adapter built on the presenter, sets the title and close button,
 * and observes the presenter's participants and loading state for as long as the view lives. The
 * binding exists only between onCreateView and onDestroyView.
 */
package com.prirero.android.ui.videocall.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.prirero.android.R
import com.prirero.android.databinding.DialogVideoCallPaxListBinding
import app.OpenTokHandler
import app.ServiceLocator
import o.PaxVideoCallPresenter
import o.VideoCallPaxAdapter
import o.VideoCallActivity

class PaxListDetailBottomSheetFragment(
        private val coordinator: OpenTokHandler = ServiceLocator.getVideoCallManager()
) : BottomSheetDialogFragment() {

    private var _binding: DialogVideoCallPaxListBinding? = null
    /**
     * Non-null accessor, so any read after onDestroyView clears _binding throws.
     */
    private val binding
        get() = _binding!!

    private val viewModel by viewModels<PaxVideoCallPresenter>()
    private lateinit var adapter: VideoCallPaxAdapter


    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? = super.onCreateView(inflater, container, savedInstanceState).also {
        // The view from super is thrown away, and the inflated binding root is returned in its
        // place.
        _binding = DialogVideoCallPaxListBinding.inflate(inflater, container, false)
    }.let {
        binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter outlives the view, so a recreated view reuses the same adapter instead of
        // building a new one.
        if (!::adapter.isInitialized) {
            adapter = VideoCallPaxAdapter(viewModel)
        }

        binding.list.adapter = adapter

        // Keeps a recreated list from stacking a second divider. If the drawable lookup returns
        // null, the decoration keeps its default divider.
        if (binding.list.itemDecorationCount == 0) {
            val decorator = DividerItemDecoration(requireContext(), RecyclerView.VERTICAL).also {
                ContextCompat.getDrawable(requireContext(), R.drawable.divider_line_pax_list)?.let { drawable ->
                    it.setDrawable(drawable)
                }
            }
            binding.list.addItemDecoration(decorator)
        }

        binding.title.text = ServiceLocator.trHelper().getString("video_calls.labels.participants")

        binding.close.setOnClickListener {
            findNavController().navigateUp()
        }

        viewModel.participants.observe(viewLifecycleOwner) {
            adapter.differ.submitList(it)
        }

        // Leaving the sheet hands the call over to picture-in-picture mode.
        viewModel.loadingState.observe(viewLifecycleOwner) {
            // Any loadingState emission closes the sheet, whatever its value.
            dismiss()
            enterPictureInPicture()
        }
    }


    /**
     * Does nothing when the host activity is not a VideoCallActivity.
     */
    private fun enterPictureInPicture() {
        (activity as? VideoCallActivity)?.enterPipMode()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the listener before the binding reference is dropped.
        binding.close.setOnClickListener(null)
        _binding = null
    }
}
