package common

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException

/** Draws a code (QR or another ZXing format) as a square bitmap of [size] pixels: dark modules on white. */
class QrCodeEncoder {
    @Throws(WriterException::class)
    fun encodeBitmap(contents: String, format: BarcodeFormat, size: Int): Bitmap {
        val matrix = MultiFormatWriter().encode(contents, format, size, size)
        val pixels = IntArray(matrix.width * matrix.height) {
            if (matrix[it % matrix.width, it / matrix.width]) Color.BLACK else Color.WHITE
        }
        return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
    }
}
