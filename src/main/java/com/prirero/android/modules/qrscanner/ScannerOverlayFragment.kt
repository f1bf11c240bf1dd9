/*
 * Draws the scanner overlay: a translated progress label, a loading group and four border strips
 * coloured from the view model's state. withViewModel must be called before the view starts,
 * because the collector started in onViewCreated returns at once if no view model is set. Each
 * state emission re-lays out the camera frame, shows or hides the loading group and recolours the
 * borders.
 */
package com.prirero.android.modules.qrscanner

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.prirero.android.R
import com.prirero.android.databinding.FragmentScannerAnimationBinding
import common.Translations
import o.ScannerViewModel
import o.ViewNameProvider
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class ScannerOverlayFragment : Fragment(R.layout.fragment_scanner_animation),
    ViewNameProvider {
    private var viewModel: ScannerViewModel? = null

    private var _binding: FragmentScannerAnimationBinding? = null
    /**
     * Throws if read before onViewCreated or after onDestroyView.
     */
    private val binding get() = _binding!!

    fun withViewModel(viewModel: ScannerViewModel) {
        this.viewModel = viewModel
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        _binding = FragmentScannerAnimationBinding.bind(view)
        val overlayBinding = binding
        overlayBinding.scanningLabel.text = Translations.getInstance()
            .translate("scanner_nav.progress")
        // Collection waits until the view is started and ends with the view lifecycle, so binding
        // is only read while the view exists.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            val viewModel = viewModel ?: return@launchWhenStarted
            viewModel.state.onEach {
                (overlayBinding.cameraSurfaceFrame as ViewGroup).requestLayout()
                binding.loadingGroup.visibility = if (it.isLoading) View.VISIBLE else View.GONE
                showBorderColor(it.borderColor)
            }.launchIn(this)
        }
    }

    /**
     * All four borders get the same colour; None is fully transparent, which hides the borders
     * without changing their visibility.
     */
    internal fun showBorderColor(color: BorderColor) {
        val borderViews = listOf(
            binding.bottomQrBorder,
            binding.leftQrBorder,
            binding.rightQrBorder,
            binding.topQrBorder
        )
        borderViews.forEach {
            it.setBackgroundColor(
                Color.parseColor(
                    when (color) {
                        BorderColor.None -> "#00000000"
                        BorderColor.Red -> "#FF3B30"
                        BorderColor.Green -> "#34C759"
                    }
                )
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference once the view is destroyed.
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the view model reference once the fragment itself is destroyed.
        viewModel = null
    }

    override fun getViewName() = "scanner/overlay"
}
