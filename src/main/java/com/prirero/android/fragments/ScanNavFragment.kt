package com.prirero.android.fragments

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import com.prirero.android.R
import com.prirero.android.models.navdoc.WebViewNavDoc
import com.prirero.android.modules.qrscanner.ScannerCameraFragment
import app.ScanNavPresenter

/**
 * The camera scan screen: its page shows the camera (the QR scanner's camera, ScannerCameraFragment)
 * in camera_container, and each code that the camera reads goes to [runScanEvents] once (the
 * camera reads a code in every frame while it is in view).
 */
abstract class ScanNavFragment : NavFragment<WebViewNavDoc, ScanNavPresenter>() {
    @JvmField
    var isActivationScanFragment = false

    /**
     * The page's older camera preview task (ScanNavPresenter.CameraPreviewTask) posts 1 here once
     * its camera is open; this page's camera is the scanner's, which runs its own preview, so
     * nothing is rescheduled.
     */
    val reschedulePreviewHandler = Handler(Looper.getMainLooper())

    private var lastCode: String? = null

    protected abstract fun runScanEvents(qrString: String)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navView?.setupViews()
        val camera = if (savedInstanceState == null) ScannerCameraFragment()
            else childFragmentManager.findFragmentById(R.id.camera_container) as? ScannerCameraFragment
        camera?.withCodeListener { code ->
            if (code != lastCode) {
                lastCode = code
                runScanEvents(code)
            }
        }
        if (savedInstanceState == null && camera != null) {
            childFragmentManager.beginTransaction().add(R.id.camera_container, camera).commit()
        }
    }
}
