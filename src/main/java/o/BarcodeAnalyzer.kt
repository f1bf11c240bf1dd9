/*
 * Sends each camera frame to an ML Kit scanner limited to QR codes, and passes the first decoded
 * value to onResult only while the shared ScanState is active and not closed. A new scanner client
 * is made for each frame. It is closed with the frame once processing completes, whether it
 * succeeded or failed, and failures go to ErrorLogger.
 */
package o

import androidx.camera.core.ExperimentalGetImage
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage

class BarcodeAnalyzer(@JvmField val state: ScanState, @JvmField val onResult: (String) -> Unit) :
    ImageAnalysis.Analyzer {
    @ExperimentalGetImage
    override fun analyze(actual: ImageProxy) {
        // Set options for barcode formats
        val options = BarcodeScannerOptions.Builder()
            .setBarcodeFormats(Barcode.FORMAT_QR_CODE)
            .build()

        // Get a BarcodeScanner with options
        val scanner = BarcodeScanning.getClient(options)
        // A frame without a media image gives null, and the else branch then releases the frame
        // and scanner at once. The frame's rotation is passed along so the detector reads the
        // image upright.
        val inputImage = actual.image?.let { InputImage.fromMediaImage(it, actual.imageInfo.rotationDegrees) }
        if (inputImage != null) {
            scanner.process(inputImage)
                .addOnSuccessListener { barcodes: MutableList<Barcode> ->
                    if (!state.isClosed && state.isActive) {
                        // If several codes are found, only the first is reported, and a code with
                        // no raw value is reported as an empty string.
                        if (barcodes.size > 0) {
                            val barcode = barcodes.first()
                            onResult(barcode.rawValue ?: "")
                        }
                    }
                }
                .addOnFailureListener { ErrorLogger.logThrowable(it, "Barcode scanning failed") }
                // the frame is handed back to the camera once it is read
                .addOnCompleteListener {
                    actual.close()
                    scanner.close()
                }
        } else {
            actual.close()
            scanner.close()
        }
    }

}
