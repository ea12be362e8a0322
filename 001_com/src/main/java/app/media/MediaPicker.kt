package app.media

import android.content.Context
import android.graphics.Bitmap
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import java.io.File
import java.util.UUID

/**
 * ID card photo sources for the contract page. Each returns a launcher; the picked photo arrives as
 * a path (a content URI for the album, a cache file for the camera), or null when cancelled.
 */
object MediaPicker {

    @Composable
    fun rememberIdCardImagePicker(onPhotoPicked: (String?) -> Unit): () -> Unit {
        val launcher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            onPhotoPicked(uri?.toString())
        }
        return { launcher.launch("image/*") }
    }

    @Composable
    fun rememberIdCardCameraCapture(onPhotoCaptured: (String?) -> Unit): () -> Unit {
        val context = LocalContext.current
        val launcher = rememberLauncherForActivityResult(ActivityResultContracts.TakePicturePreview()) { bitmap ->
            onPhotoCaptured(bitmap?.let { saveToCache(context, it) })
        }
        return { launcher.launch(null) }
    }

    private fun saveToCache(context: Context, bitmap: Bitmap): String? = runCatching {
        val file = File(context.cacheDir, "id_card_${UUID.randomUUID()}.jpg")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        file.absolutePath
    }.getOrNull()
}
