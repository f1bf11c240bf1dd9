/*
 * Shows the user's own QR code and an optional avatar image, both driven by the view model's
 * state. Once the view starts, each state emission encodes the QR string into a bitmap and starts
 * loading the avatar URL. A null value in either field leaves its view unchanged. withViewModel
 * must be called before the view starts, or nothing is collected.
 */
package com.prirero.android.modules.qrscanner

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import common.BitmapUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.zxing.BarcodeFormat
import com.google.zxing.WriterException
import com.prirero.android.R
import com.prirero.android.databinding.FragmentScannerQrBinding
import common.ErrorLogger
import common.QrCodeEncoder
import o.ImageLoader
import o.ScannerViewModel
import o.ViewNameProvider

class ScannerQrFragment : Fragment(R.layout.fragment_scanner_qr), ViewNameProvider {
    private var viewModel: ScannerViewModel? = null

    private var _binding: FragmentScannerQrBinding? = null
    private val binding get() = _binding!!

    /**
     * Takes 70% of the root's smaller measured side. For example, a 1000x1600 root gives 700. The
     * result is 0 if the root has not been measured yet.
     */
    private val qrImageSize: Int
        get() {
            val root = binding.root
            val minDimension = if (root.measuredHeight > root.measuredWidth) root.measuredWidth else root.measuredHeight
            return (minDimension * QR_SIZE_PERCENT).toInt()
        }

    fun withViewModel(viewModel: ScannerViewModel) {
        this.viewModel = viewModel
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        _binding = FragmentScannerQrBinding.bind(view)
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            val viewModel = viewModel ?: return@launchWhenStarted
            viewModel.state.collect {
                setQrImage(it.qr)
                setQrAvatar(it.qrImageUrl)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    internal fun setQrImage(qrCode: String?) {
        if (qrCode == null) return
        val imageView = binding.qrContainer
        // Posting defers encoding to a later pass of the UI thread, so qrImageSize reads the
        // measurements the root has at that point instead of at collection time.
        imageView.post {
            try {
                val bitmap = QrCodeEncoder().encodeBitmap(
                    qrCode,
                    BarcodeFormat.QR_CODE,
                    qrImageSize
                )
                imageView.setImageBitmap(bitmap)
                imageView.setCornerRadius(50f)
            } catch (e: WriterException) {
                ErrorLogger.logError(e, "Failed encoding QR")
            }
        }
    }

    internal fun setQrAvatar(qrAvatarUrl: String?) {
        if (qrAvatarUrl == null) return
        // Throws if the fragment is not attached to a context.
        val context = requireContext()
        ImageLoader.preloadImage(
            qrAvatarUrl,
            context,
            object : ImageLoader.ImageCallback() {
                // These callbacks may arrive after onDestroyView, so they go through the nullable
                // _binding and skip the update when the view is gone.
                override fun onLoadingFailed(exception: Exception?) {
                    _binding?.qrAvatar?.visibility = View.GONE
                }

                override fun onLoadingComplete(loadedImage: Drawable) {
                    _binding?.qrAvatar?.apply {
                        visibility = View.VISIBLE
                        setImageBitmap(BitmapUtils.drawableToBitmap(loadedImage))
                        setBorderColor(Color.WHITE)
                        setBorderWidth(12f)
                        setOval(true)
                    }
                }
            }
        )
    }

    override fun getViewName() = "scanner/qr"

    companion object {
        private const val QR_SIZE_PERCENT = 0.7f
    }
}
