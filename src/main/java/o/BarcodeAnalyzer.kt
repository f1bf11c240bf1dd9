package o

import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage

class BarcodeAnalyzer(@JvmField val state: ScanState, @JvmField val onResult: (String) -> Unit) :
    ImageAnalysisStage.ImageAnalyzer {
    override fun analyze(actual: ImageHolder) {
        // Set options for barcode formats
        val options = BarcodeScannerOptions.Builder()
            .setBarcodeFormats(Barcode.FORMAT_QR_CODE)
            .build()

        // Get a BarcodeScanner with options
        val scanner = BarcodeScanning.getClient(options)
        // Frames with no media image produce no scan and no callbacks.
        val inputImage = actual.image?.let { InputImage.fromMediaImage(it, actual.imageInfo.rotationDegrees) }
        if (inputImage != null) {
            scanner.process(inputImage)
                .addOnSuccessListener { barcodes: MutableList<Barcode> ->
                    if (!state.isClosed && state.isActive) {
                        if (barcodes.size > 0) {
                            // Only the first barcode is reported; a null raw value is passed as an
                            // empty string.
                            val barcode = barcodes.first()
                            onResult(barcode.rawValue ?: "")
                        }
                    }
                }
                .addOnFailureListener(ScanFailureListener())
                .addOnCompleteListener(ImageCompletionListener(actual))
        }
    }

}
