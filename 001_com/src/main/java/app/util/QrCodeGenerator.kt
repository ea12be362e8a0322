package app.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

/** QR codes for the invite posters. */
object QrCodeGenerator {

    /**
     * Encodes [content] at the highest error-correction level, [qrSize] pixels per module on a
     * white ground, and draws the logo in the middle over logoSize/16 of the code's side, which the
     * error correction still reads through.
     */
    fun createQrBitmapWithLogo(
        context: Context,
        content: String,
        @DrawableRes logoResId: Int,
        qrSize: Int,
        logoSize: Int,
        @ColorInt foregroundColor: Int,
    ): Bitmap {
        val hints = mapOf(EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.H, EncodeHintType.MARGIN to 1)
        val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 0, 0, hints)
        val side = matrix.width * qrSize
        val pixels = IntArray(side * side)
        for (y in 0 until side) {
            for (x in 0 until side) {
                pixels[y * side + x] = if (matrix.get(x / qrSize, y / qrSize)) foregroundColor else Color.WHITE
            }
        }
        val bitmap = Bitmap.createBitmap(pixels, side, side, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, true)
        BitmapFactory.decodeResource(context.resources, logoResId)?.let { logo ->
            val logoSide = side * logoSize / 16
            val left = (side - logoSide) / 2
            Canvas(bitmap).drawBitmap(logo, null, Rect(left, left, left + logoSide, left + logoSide), null)
            logo.recycle()
        }
        return bitmap
    }
}
