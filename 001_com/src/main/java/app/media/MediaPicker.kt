/*
 * Opens the selector's album or camera from Compose or a plain Activity and hands the chosen media
 * back through a callback, optionally passing a single image through UCrop to produce an avatar or
 * ID-card crop. Each remember function finds its Activity when the returned lambda runs and uses
 * rememberUpdatedState, so the stable lambda still reaches the newest onResult. A crop source is
 * turned into a FileProvider URI, with content URIs copied into the cache directory first, and the
 * crop writes to a timestamped cache file whose path is returned. Most failures are logged and
 * reported as null or an empty list.
 */
package app.media

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.FileProvider
import app.logupload.AppLogger
import com.renvivo.vshare.common.permission.createInterceptor
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.yalantis.ucrop.UCrop
import java.io.File
import java.io.IOException

/**
 * Returns a launcher lambda that survives recomposition and is rebuilt only when the context,
 * limit or mime type changes.
 */
@Composable
fun rememberMediaPicker(
    maxSelectNum: Int = 9,
    mimeType: Int = SelectMimeType.ofAll(),
    onResult: (List<LocalMedia>) -> Unit,
): () -> Unit {
    val context = LocalContext.current
    // Holds the newest onResult, so the remembered lambda never calls a stale callback.
    val callback = rememberUpdatedState(onResult)
    return remember(context, maxSelectNum, mimeType) {
        {
            // With no Activity the selector cannot start, so only a warning is logged and onResult
            // is not called.
            context.findActivity()?.let { activity -> openMediaPicker(activity, maxSelectNum, mimeType) { callback.value(it) } }
                ?: AppLogger.logger.warn(LOG_TAG, "rememberMediaPicker: host activity not found")
        }
    }
}

/** The album of [rememberMediaPicker], opened from a screen that is not written in Compose. */
fun openMediaPicker(
    activity: Activity,
    maxSelectNum: Int,
    mimeType: Int,
    onResult: (List<LocalMedia>) -> Unit,
) {
    // The same limit is applied to videos and to the whole selection.
    try {
        PictureSelector.create(activity)
            .openGallery(mimeType)
            .setImageEngine(GlideImageEngine)
            .setMaxVideoSelectNum(maxSelectNum)
            .setMaxSelectNum(maxSelectNum)
            .setPermissionsInterceptListener(createInterceptor())
            .forResult(createResultListener(onResult))
    } catch (error: Exception) {
        AppLogger.logger.error(LOG_TAG, "openGallery failed", error)
        // A failure to open reports an empty list, the same value a cancel produces.
        onResult(emptyList())
    }
}

@Composable
fun rememberAvatarImagePicker(
    onResult: (String?) -> Unit,
): () -> Unit {
    val startCrop = rememberAvatarCropper(onResult)
    // An empty list (cancel or failure) ends with no callback. A picked item with no usable path
    // reports null. Otherwise the path goes to the square cropper, whose result then reaches
    // onResult.
    return rememberMediaPicker(
        maxSelectNum = 1,
        mimeType = SelectMimeType.ofImage(),
        onResult = { medias ->
            if (medias.isEmpty()) return@rememberMediaPicker
            medias.firstOrNull()?.getMediaPath()
                ?.takeIf { it.isNotBlank() }
                ?.also(startCrop)
                ?: onResult(null)
        },
    )
}

@Composable
fun rememberIdCardImagePicker(
    onResult: (String?) -> Unit,
): () -> Unit {
    val startCrop = rememberIdCardCropper(onResult)
    // Same flow as the avatar picker, except that the path goes to the ID-card cropper.
    return rememberMediaPicker(
        maxSelectNum = 1,
        mimeType = SelectMimeType.ofImage(),
        onResult = { medias ->
            if (medias.isEmpty()) return@rememberMediaPicker
            medias.firstOrNull()?.getMediaPath()
                ?.takeIf { it.isNotBlank() }
                ?.also(startCrop)
                ?: onResult(null)
        },
    )
}

@Composable
fun rememberCameraCapture(
    onResult: (LocalMedia?) -> Unit,
): () -> Unit {
    val context = LocalContext.current
    val callback = rememberUpdatedState(onResult)
    return remember(context) {
        {
            // Camera capture calls the selector directly rather than through openMediaPicker. It
            // delivers only the first item, or null on cancel or when opening fails.
            context.findActivity()?.let { activity ->
                try {
                    PictureSelector.create(activity)
                        .openCamera(SelectMimeType.ofImage())
                        .setPermissionsInterceptListener(createInterceptor())
                        .forResult(createResultListener { medias -> callback.value(medias.firstOrNull()) })
                } catch (error: Exception) {
                    AppLogger.logger.error(LOG_TAG, "openCamera failed", error)
                    callback.value(null)
                }
            } ?: AppLogger.logger.warn(LOG_TAG, "rememberCameraCapture: host activity not found")
        }
    }
}

@Composable
fun rememberIdCardCameraCapture(
    onResult: (String?) -> Unit,
): () -> Unit {
    val startCrop = rememberIdCardCropper(onResult)
    return rememberCameraCapture { media ->
        val sourcePath = media?.getMediaPath().orEmpty()
        // A null media (cancel or error) produces no callback, while a capture without a usable
        // path reports null.
        if (sourcePath.isNotBlank()) startCrop(sourcePath) else if (media != null) onResult(null)
    }
}

@Composable
fun rememberAvatarCameraCapture(
    onResult: (String?) -> Unit,
): () -> Unit {
    val startCrop = rememberAvatarCropper(onResult)
    return rememberCameraCapture { media ->
        val sourcePath = media?.getMediaPath().orEmpty()
        // Only a usable path leads anywhere; a null media or a blank path produces no callback.
        if (sourcePath.isNotBlank()) startCrop(sourcePath)
    }
}

@Composable
private fun rememberAvatarCropper(
    onResult: (String?) -> Unit,
): (String) -> Unit {
    val context = LocalContext.current
    val callback = rememberUpdatedState(onResult)
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val croppedPath = result.data?.let(UCrop::getOutput)?.getUriPath()
            callback.value(croppedPath)
        } else {
            // A result that is not OK reports null only when UCrop attached an error; a plain back
            // press with no error produces no callback.
            result.data?.let(UCrop::getError)?.let { error ->
                AppLogger.logger.error(LOG_TAG, "crop avatar failed", error)
                callback.value(null)
            }
        }
    }

    // The crop lambda is rebuilt only when the context or launcher changes. Any exception from
    // copying the source, the FileProvider lookup or the launch is logged and reported as null.
    return remember(context, launcher) {
        { sourcePath ->
            context.findActivity()?.let { activity ->
                try {
                    // The timestamp gives each crop output its own cache file, so a later crop
                    // does not overwrite a file whose path was already handed out.
                    val targetFile = File(
                        activity.cacheDir,
                        "avatar_crop_${System.currentTimeMillis()}.jpg",
                    )
                    val sourceUri = sourcePath.toAvatarSourceUri(activity)
                    val destinationUri = targetFile.getUri(activity)
                    // Fixes a square ratio, and UCrop scales the output down to at most 500 by 500
                    // pixels. The grant flags let the crop activity read the source and write the
                    // destination through their FileProvider URIs.
                    val intent = UCrop.of(sourceUri, destinationUri)
                        .withAspectRatio(1f, 1f)
                        .withMaxResultSize(
                            500,
                            500,
                        )
                        .getIntent(activity)
                        .addFlags(
                            Intent.FLAG_GRANT_READ_URI_PERMISSION or
                                Intent.FLAG_GRANT_WRITE_URI_PERMISSION,
                        )
                    // Launching through the Compose launcher routes the crop result to the result
                    // handler above.
                    launcher.launch(intent)
                } catch (error: Exception) {
                    AppLogger.logger.error(LOG_TAG, "open avatar crop failed", error)
                    callback.value(null)
                }
            } ?: run {
                AppLogger.logger.warn(LOG_TAG, "rememberAvatarCropper: host activity not found")
                callback.value(null)
            }
        }
    }
}

@Composable
private fun rememberIdCardCropper(
    onResult: (String?) -> Unit,
): (String) -> Unit {
    val context = LocalContext.current
    val callback = rememberUpdatedState(onResult)
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val croppedPath = result.data?.let(UCrop::getOutput)?.getUriPath()
            callback.value(croppedPath)
        } else {
            result.data?.let(UCrop::getError)?.let { error ->
                AppLogger.logger.error(LOG_TAG, "crop id card failed", error)
                callback.value(null)
            }
        }
    }

    return remember(context, launcher) {
        { sourcePath ->
            context.findActivity()?.let { activity ->
                try {
                    val targetFile = File(
                        activity.cacheDir,
                        "id_card_crop_${System.currentTimeMillis()}.jpg",
                    )
                    val sourceUri = sourcePath.toIdCardSourceUri(activity)
                    val destinationUri = targetFile.getUri(activity)
                    // Fixes the ratio at 856:540 and caps the output at 1600 by 1010 pixels.
                    val intent = UCrop.of(sourceUri, destinationUri)
                        .withAspectRatio(
                            856f,
                            540f,
                        )
                        .withMaxResultSize(
                            1600,
                            1010,
                        )
                        .withOptions(
                            UCrop.Options().apply {
                                // Output is always JPEG at quality 92, whatever the source format.
                                setCompressionFormat(Bitmap.CompressFormat.JPEG)
                                setCompressionQuality(92)
                            },
                        )
                        .getIntent(activity)
                        .addFlags(
                            Intent.FLAG_GRANT_READ_URI_PERMISSION or
                                Intent.FLAG_GRANT_WRITE_URI_PERMISSION,
                        )
                    launcher.launch(intent)
                } catch (error: Exception) {
                    AppLogger.logger.error(LOG_TAG, "open id card crop failed", error)
                    callback.value(null)
                }
            } ?: run {
                AppLogger.logger.warn(LOG_TAG, "rememberIdCardCropper: host activity not found")
                callback.value(null)
            }
        }
    }
}

private fun createResultListener(
    callback: (List<LocalMedia>) -> Unit,
): OnResultCallbackListener<LocalMedia> =
    object : OnResultCallbackListener<LocalMedia> {
        override fun onResult(result: ArrayList<LocalMedia>?) {
            // A null result list becomes an empty list, so callers always receive a non-null list.
            callback(result?.toList() ?: emptyList())
        }

        override fun onCancel() {
            // Cancel is reported as an empty list, the same as a selection that returns nothing.
            callback(emptyList())
        }
    }

/**
 * This returns the first non-blank candidate, with the sandbox copy preferred over the compressed,
 * real, original and available paths. It returns an empty string when all are blank or unset (the
 * picker leaves the sandbox and compressed paths null when it makes no such copy).
 */
fun LocalMedia.getMediaPath(): String =
    listOf(sandboxPath, compressPath, realPath, path, availablePath)
        .firstOrNull { !it.isNullOrBlank() }
        .orEmpty()

/**
 * LocalContext can be a wrapper such as a themed context, so this follows baseContext until an
 * Activity appears, and returns null if the chain ends first.
 */
private fun Context.findActivity(): Activity? {
    var current: Context? = this
    while (current is ContextWrapper) {
        if (current is Activity) return current
        current = current.baseContext
    }
    return null
}

private fun Uri.getUriPath(): String =
    if (scheme == "file") path.orEmpty() else toString()

private fun String.toAvatarSourceUri(context: Context): Uri {
    val sourceUri = parseMediaUri()
    // Plain paths and file URIs are used in place. The file must exist and be non-empty, and it is
    // then exposed through the FileProvider.
    if (sourceUri.scheme != "content") {
        val sourceFile = when (sourceUri.scheme) {
            "file" -> File(sourceUri.path.orEmpty())
            else -> File(this)
        }
        if (!sourceFile.exists() || sourceFile.length() == 0L) {
            throw IOException("Avatar source file is empty")
        }
        return sourceFile.getUri(context)
    }

    // A content URI is first copied into a timestamped cache file, so the crop works on a local
    // copy exposed through this app's FileProvider.
    val targetFile = File(
        context.cacheDir,
        "avatar_source_${System.currentTimeMillis()}.jpg",
    )
    val inputStream = context.contentResolver.openInputStream(sourceUri)
        ?: throw IOException(
            "Avatar source input stream is null",
        )
    inputStream.use { input ->
        targetFile.outputStream().use { outputStream ->
            input.copyTo(outputStream)
        }
    }
    // An empty copy throws, which the cropper catches and reports as null.
    if (!targetFile.exists() || targetFile.length() == 0L) {
        throw IOException("Avatar source cache file is empty")
    }
    return targetFile.getUri(context)
}

private fun String.toIdCardSourceUri(context: Context): Uri {
    // Follows the same steps as the avatar variant, with ID-card file names and error messages.
    val sourceUri = parseMediaUri()
    if (sourceUri.scheme != "content") {
        val sourceFile = when (sourceUri.scheme) {
            "file" -> File(sourceUri.path.orEmpty())
            else -> File(this)
        }
        if (!sourceFile.exists() || sourceFile.length() == 0L) {
            throw IOException("ID card source file is empty")
        }
        return sourceFile.getUri(context)
    }

    val targetFile = File(
        context.cacheDir,
        "id_card_source_${System.currentTimeMillis()}.jpg",
    )
    val inputStream = context.contentResolver.openInputStream(sourceUri)
        ?: throw IOException(
            "ID card source input stream is null",
        )
    inputStream.use { input ->
        targetFile.outputStream().use { outputStream ->
            input.copyTo(outputStream)
        }
    }
    if (!targetFile.exists() || targetFile.length() == 0L) {
        throw IOException("ID card source cache file is empty")
    }
    return targetFile.getUri(context)
}

// Repairs content URIs whose "//" got collapsed or that carry a leading slash.
private fun String.parseMediaUri(): Uri = when {
    startsWith("/content:/") -> Uri.parse(
        removePrefix("/")
            .let { if (it.startsWith("content://")) it else it.replace("content:/", "content://") },
    )
    startsWith("content:/") && !startsWith("content://") -> Uri.parse(
        replace("content:/", "content://"),
    )
    startsWith("content://") || startsWith("file://") -> Uri.parse(this)
    else -> Uri.fromFile(File(this))
}

/**
 * The authority is the package name followed by ".FileProvider". FileProvider throws
 * IllegalArgumentException when the file lies outside its configured paths, which the croppers
 * catch and report as null.
 */
private fun File.getUri(context: Context): Uri =
    FileProvider.getUriForFile(
        context,
        context.packageName + ".FileProvider",
        this,
    )

private const val LOG_TAG = "MediaPicker"
