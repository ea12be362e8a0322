/*
 * Turns an ID card image path into a local file, keeps it at or under 2 MB as JPEG if needed, and
 * builds its storage key. resolveUploadFile yields an UploadFile, compressImage takes that
 * UploadFile and may replace it, and releaseTemporary deletes the scratch directory afterwards.
 * Any directory created here travels in UploadFile.temporaryDir, so compressImage writes into the
 * same directory the copy step made and one delete removes both. On failure, most steps delete
 * their directory and throw an AppException from toUploadException.
 */
package com.renvivo.vshare.ui.wallet

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.annotation.StringRes
import app.logupload.AppLogger
import com.renvivo.vshare.R
import com.renvivo.vshare.common.AppContexts
import com.renvivo.vshare.common.network.AppException
import com.renvivo.vshare.common.upload.TosMediaUploader
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.Locale
import java.util.UUID

private const val IdCardUploadPrefix = "id-card"

/**
 * Tries, in order, the raw path as an existing non-empty file, then a file URI, then a content URI
 * copied into cache. Otherwise it returns the raw path as a File even if it does not exist.
 */
internal fun resolveUploadFile(path: String): UploadFile {
    val source = File(path)
    if (source.exists() && source.length() > 0L) {
        return UploadFile(file = source)
    }
    val uri = parseContentUri(path)
    if (uri?.scheme == "file") {
        val fileFromUri = File(uri.path.orEmpty())
        if (fileFromUri.exists() && fileFromUri.length() > 0L) {
            return UploadFile(file = fileFromUri)
        }
    }
    if (uri?.scheme == "content") {
        return copyUriToFile(uri)
    }
    return UploadFile(file = source)
}

private fun parseContentUri(path: String): Uri? {
    val trimmed = path.trim()
    if (trimmed.isBlank()) return null
    // Restores the "content://" prefix when the double slash was collapsed
    val normalized = when {
        trimmed.startsWith("/content:/") -> {
            trimmed.removePrefix("/").let { if (it.startsWith("content://")) it else it.replace("content:/", "content://") }
        }

        trimmed.startsWith("content:/") && !trimmed.startsWith("content://") -> {
            trimmed.replace("content:/", "content://")
        }

        else -> trimmed
    }
    val uri = Uri.parse(normalized)
    // Other schemes, such as http, give null, so the caller falls back to the raw path.
    return uri.takeIf {
        it.scheme == "content" || it.scheme == "file"
    }
}

private fun copyUriToFile(uri: Uri): UploadFile {
    val resolver = AppContexts.application().contentResolver
    val extension = extensionFromMimeType(resolver.getType(uri))
    // A random directory name keeps concurrent copies apart. It is returned as temporaryDir, so
    // the caller owns its deletion.
    val tempDir = File(AppContexts.application().cacheDir, "upload_${UUID.randomUUID()}").also { it.mkdirs() }
    val target = File(tempDir, "source.$extension")
    // A null stream from the resolver deletes the new directory and throws instead of returning a
    // missing file.
    resolver.openInputStream(uri)?.use { input ->
        target.outputStream().use { output -> input.copyTo(output) }
    } ?: run {
        tempDir.deleteRecursively()
        throw toUploadException(R.string.alipay_bind_photo_upload_failed_tip)
    }
    // An empty copy is rejected here rather than failing later in upload.
    if (!target.exists() || target.length() == 0L) {
        tempDir.deleteRecursively()
        throw toUploadException(R.string.alipay_bind_photo_upload_failed_tip)
    }
    return UploadFile(file = target, temporaryDir = tempDir)
}

private fun extensionFromMimeType(mimeType: String?): String {
    // Unknown or blank MIME types fall back to "jpg".
    if (mimeType.isNullOrBlank()) return "jpg"
    val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType).orEmpty()
    return extension.ifBlank { "jpg" }
}

internal fun compressImage(uploadFile: UploadFile): UploadFile {
    val sourceFile = uploadFile.file
    val fileSize = sourceFile.length()
    // Files from 1 byte to 2 MB (2,097,152 bytes) pass through unchanged. A zero-length or missing
    // file goes to compression, where decoding fails.
    if (fileSize >= 1L && fileSize <= 1024L * 1024L * 2L) {
        return uploadFile
    }
    // Reuses the copy directory when there is one, so releaseTemporary clears the copy and the
    // compressed file together.
    val targetDir = uploadFile.temporaryDir ?: File(
        AppContexts.application().cacheDir,
        "upload_${UUID.randomUUID()}"
    ).also { it.mkdirs() }
    val targetFile = File(targetDir, "compressed_${UUID.randomUUID()}.jpg")
    runCatching {
        compressToFile(sourceFile, targetFile)
    }.onFailure { throwable ->
        AppLogger.error(
            "SignContract",
            "id card image compress failed, size=${formatBytes(sourceFile.length())}",
            throwable
        )
        targetDir.deleteRecursively()
        throw toUploadException(R.string.alipay_bind_photo_upload_failed_tip, throwable)
    }
    // A result that is still over 2 MB is treated as a failure.
    if (!targetFile.exists() || targetFile.length() == 0L || targetFile.length() > 1024L * 1024L * 2L) {
        AppLogger.warn(
            "SignContract",
            "id card image compress result invalid, sourceSize=${formatBytes(sourceFile.length())}, compressedSize=${formatBytes(targetFile.length())}"
        )
        targetDir.deleteRecursively()
        throw toUploadException(R.string.alipay_bind_photo_upload_failed_tip)
    }
    AppLogger.info(
        "SignContract",
        "id card image compressed, sourceSize=${formatBytes(sourceFile.length())}, compressedSize=${formatBytes(targetFile.length())}"
    )
    return UploadFile(file = targetFile, temporaryDir = targetDir)
}

private fun compressToFile(source: File, target: File) {
    // Quality drops by 8 (92, 84, 76, 68, 60) until the bytes fit. If they are still too large at
    // 60, the bitmap shrinks to 85% with a floor of 720 and quality restarts at 92. For example,
    // 4000x3000 becomes 3400x2550. Once either side is at most 720, the last bytes are written
    // even if oversized.
    var quality = 92
    var bitmap = decodeBitmap(source)
    while (true) {
        val outputBytes = compressBitmapToBytes(bitmap, quality)
        if (outputBytes.size <= 1024 * 1024 * 2 || quality <= 60) {
            if (outputBytes.size <= 1024 * 1024 * 2 ||
                bitmap.width <= 720 ||
                bitmap.height <= 720
            ) {
                target.writeBytes(outputBytes)
                break
            }
            val nextWidth = (bitmap.width * 0.85f).toInt().coerceAtLeast(720)
            val nextHeight = (bitmap.height * 0.85f).toInt().coerceAtLeast(720)
            val scaled = Bitmap.createScaledBitmap(bitmap, nextWidth, nextHeight, true)
            // The old bitmap is recycled before it is replaced, so two full bitmaps are not held
            // at once.
            bitmap.recycle()
            bitmap = scaled
            quality = 92
            continue
        }
        quality -= 8
    }
    bitmap.recycle()
}

private fun compressBitmapToBytes(bitmap: Bitmap, quality: Int): ByteArray {
    return ByteArrayOutputStream().use { output ->
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output)
        output.toByteArray()
    }
}

private fun decodeBitmap(source: File): Bitmap {
    // A bounds-only decode reads the dimensions without allocating pixels. Non-positive dimensions
    // mean the file is not a decodable image.
    val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    BitmapFactory.decodeFile(source.absolutePath, bounds)
    if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
        throw toUploadException(R.string.alipay_bind_photo_upload_failed_tip)
    }
    val options = BitmapFactory.Options().apply {
        inSampleSize = calculateSampleSize(bounds, 2000)
        // RGB_565 uses 2 bytes per pixel instead of 4 and drops alpha, which JPEG output does not
        // need.
        inPreferredConfig = Bitmap.Config.RGB_565
    }
    return BitmapFactory.decodeFile(source.absolutePath, options)
        ?: throw toUploadException(R.string.alipay_bind_photo_upload_failed_tip)
}

/**
 * The size halves while either half stays at or above reqSize. For 4000x3000 with 2000, 2000 is at
 * least 2000, so it becomes 2000x1500 with sample 2. Then 1000 and 750 stop the loop.
 */
private fun calculateSampleSize(options: BitmapFactory.Options, reqSize: Int): Int {
    var width = options.outWidth
    var height = options.outHeight
    var sampleSize = 1
    while ((width / 2) >= reqSize || (height / 2) >= reqSize) {
        width /= 2
        height /= 2
        sampleSize *= 2
    }
    return sampleSize
}

internal fun buildObjectKey(sourceFile: File): String {
    // The extension is lowercased with Locale.US so the key does not depend on device language. A
    // file without an extension gets "jpg".
    val extension = sourceFile.extension.lowercase(Locale.US).ifBlank { "jpg" }
    val key = "$IdCardUploadPrefix/${UUID.randomUUID()}.$extension"
    return TosMediaUploader.buildUserObjectKey(key)
}

internal fun uiStateOrDefault(state: SignContractUiState?): SignContractUiState {
    return state ?: SignContractUiState()
}

internal fun releaseTemporary(uploadFile: UploadFile, side: String) {
    // Only files with a temporary directory are cleaned, and nothing is deleted when the file is
    // already gone.
    val temporaryDir = uploadFile.temporaryDir ?: return
    if (!uploadFile.file.exists()) return
    val deleted = temporaryDir.deleteRecursively()
    AppLogger.info("SignContract", "id card temp cleanup, side=$side, deleted=$deleted")
}

internal fun formatBytes(size: Long): String {
    // Negative sizes print "0 B". For example, 1536 gives "1.5 KB" and 3,145,728 gives "3.00 MB".
    if (size < 0L) return "0 B"
    val kb = size / 1024.0
    return if (kb < 1024.0) {
        String.format(Locale.US, "%.1f KB", kb)
    } else {
        String.format(Locale.US, "%.2f MB", kb / 1024.0)
    }
}

/**
 * Every upload failure here shares error code 46001 and carries a localized message.
 */
internal fun toUploadException(@StringRes messageRes: Int, cause: Throwable? = null): AppException {
    return AppException(
        errCode = 46001,
        error = AppContexts.application().getString(messageRes),
        e = cause
    )
}
