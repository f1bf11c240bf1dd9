package com.prirero.android.modules.qrscanner

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.launch
import o.BarcodeAnalyzer
import o.ErrorLogger
import o.ScanState
import o.ScannerViewModel
import o.SheetAction

/**
 * The camera behind the scanner's pages (CameraX): its preview, and its frames read for QR codes
 * (o.BarcodeAnalyzer, ML Kit) while the Scan page is shown; each code read goes to the view model.
 */
class ScannerCameraFragment : Fragment() {
    private var viewModel: ScannerViewModel? = null

    private var onCode: (String) -> Unit = { code -> viewModel?.onAction(SheetAction.ScanData(code)) }

    private val scanState = ScanState()

    private val analysisExecutor: ExecutorService = Executors.newSingleThreadExecutor()

    fun withViewModel(viewModel: ScannerViewModel) {
        this.viewModel = viewModel
    }

    /** Each code read goes to [listener] instead of a view model (the activation's scan page). */
    fun withCodeListener(listener: (String) -> Unit) {
        onCode = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        PreviewView(inflater.context)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        scanState.isClosed = false
        val providerFuture = ProcessCameraProvider.getInstance(requireContext())
        providerFuture.addListener({
            try {
                val preview = Preview.Builder().build()
                preview.setSurfaceProvider((view as PreviewView).surfaceProvider)
                val analysis = ImageAnalysis.Builder()
                    .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                    .build()
                analysis.setAnalyzer(analysisExecutor, BarcodeAnalyzer(scanState) { code ->
                    view.post { onCode(code) }
                })
                val provider = providerFuture.get()
                provider.unbindAll()
                provider.bindToLifecycle(viewLifecycleOwner, CameraSelector.DEFAULT_BACK_CAMERA, preview, analysis)
            } catch (e: Exception) {
                ErrorLogger.logThrowable(e, "Couldn't open the scanner's camera")
            }
        }, ContextCompat.getMainExecutor(requireContext()))
        // frames are read only while the Scan page is the one shown
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel?.scanTabSelected?.collect { scanState.isActive = it }
        }
    }

    override fun onDestroyView() {
        scanState.isClosed = true
        super.onDestroyView()
    }

    override fun onDestroy() {
        analysisExecutor.shutdown()
        super.onDestroy()
    }
}
