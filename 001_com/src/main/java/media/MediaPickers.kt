package media

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext
import app.media.GlideImageEngine
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

/**
 * Opens the album (PictureSelector) for one image; the picked media arrive in onResult.
 */
@Composable
fun rememberMediaPicker(onResult: (List<LocalMedia>) -> Unit): () -> Unit {
    val context = LocalContext.current
    val latest by rememberUpdatedState(onResult)
    return remember(context) {
        {
            PictureSelector.create(context)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideImageEngine)
                .setMaxSelectNum(1)
                .forResult(resultListener { latest(it) })
        }
    }
}

/**
 * Opens the camera (PictureSelector) for one photo; the photo, or null when none came back,
 * arrives in onResult.
 */
@Composable
fun rememberCameraCapture(onResult: (LocalMedia?) -> Unit): () -> Unit {
    val context = LocalContext.current
    val latest by rememberUpdatedState(onResult)
    return remember(context) {
        {
            PictureSelector.create(context)
                .openCamera(SelectMimeType.ofImage())
                .forResult(resultListener { latest(it.firstOrNull()) })
        }
    }
}

private fun resultListener(onResult: (List<LocalMedia>) -> Unit) = object : OnResultCallbackListener<LocalMedia> {
    override fun onResult(result: ArrayList<LocalMedia>?) = onResult(result.orEmpty())

    override fun onCancel() = Unit
}

