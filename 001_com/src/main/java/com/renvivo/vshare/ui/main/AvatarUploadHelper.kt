/*
 * Turns an avatar value (a plain path, a file URI or a content URI) into a local file that can be
 * uploaded, and cleans up after it. Content URIs are copied into a fresh cache subdirectory that
 * is recorded as temporaryDir, so deleteAvatarTemp should run after the upload to remove that
 * copy. avatarObjectKey builds a random object key that keeps the file's extension.
 * newAvatarUploadException supplies the single error raised for every failed avatar copy.
 */
package com.renvivo.vshare.ui.main

import android.net.Uri
import android.webkit.MimeTypeMap
import com.renvivo.vshare.R
import com.renvivo.vshare.common.AppContexts
import com.renvivo.vshare.common.network.AppException
import com.renvivo.vshare.common.upload.TosMediaUploader
import app.logupload.AppLogger
import app.util2.ResourceUtils
import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import java.util.UUID

/**
 * Tries the value as an existing non-empty path, then as a file URI, then copies a content URI;
 * anything else falls back to the unchecked original path.
 */
internal fun resolveAvatarSource(value: String): AvatarUploadFile {
    val inputFile = File(value)
    if (inputFile.exists() && inputFile.length() > 0L) return AvatarUploadFile(inputFile)

    val uri = value.toAvatarUri()
    if (uri?.scheme == "file") {
        val file = File(uri.path.orEmpty())
        if (file.exists() && file.length() > 0L) return AvatarUploadFile(file)
    }
    return if (uri?.scheme == "content") {
        copyUriToAvatarTemp(uri)
    } else {
        AvatarUploadFile(inputFile)
    }
}

/**
 * A random directory under cacheDir keeps copies from colliding; it throws if the stream cannot be
 * opened or the copy ends up empty.
 */
private fun copyUriToAvatarTemp(uri: Uri): AvatarUploadFile {
    val resolver = AppContexts.application().contentResolver
    val extension = resolver.getType(uri).mimeTypeToExtension()
    val sourceDir = File(
        AppContexts.application().cacheDir,
        "avatar_upload_${UUID.randomUUID()}",
    )
    sourceDir.mkdirs()
    val source = File(sourceDir, "source.$extension")
    resolver.openInputStream(uri)?.use { input ->
        FileOutputStream(source).use { output -> input.copyTo(output) }
    } ?: throw newAvatarUploadException()
    if (!source.exists() || source.length() == 0L) throw newAvatarUploadException()
    return AvatarUploadFile(source, temporaryDir = sourceDir)
}

/**
 * Null, blank or unmapped MIME types fall back to "jpg", while "image/png" gives "png".
 */
private fun String?.mimeTypeToExtension(): String {
    if (isNullOrBlank()) return "jpg"
    return MimeTypeMap.getSingleton().getExtensionFromMimeType(this)
        .orEmpty()
        .ifBlank { "jpg" }
}

// Repairs content URIs whose "//" after the scheme was collapsed, then accepts only content/file URIs.
private fun String.toAvatarUri(): Uri? {
    val raw = trim().takeIf(String::isNotBlank) ?: return null
    val fixed = when {
        raw.startsWith("/content:/") -> raw.removePrefix("/").let { if (it.startsWith("content://")) it else it.replace("content:/", "content://") }
        raw.startsWith("content:/") && !raw.startsWith("content://") -> raw.replace("content:/", "content://")
        else -> raw
    }
    return Uri.parse(fixed).takeIf { it.scheme == "content" || it.scheme == "file" }
}

internal fun avatarObjectKey(file: File): String {
    // For example, "PHOTO.JPEG" yields "jpeg", and a file with no extension yields "jpg".
    val extension = file.extension.lowercase(Locale.US).ifBlank { "jpg" }
    return TosMediaUploader.buildUserObjectKey("avatar/${UUID.randomUUID()}.$extension")
}

/**
 * Only copies that carry a temporaryDir are removed, so the user's own files stay untouched; the
 * directory delete succeeds only once it is empty.
 */
internal fun deleteAvatarTemp(uploadFile: AvatarUploadFile) {
    val directory = uploadFile.temporaryDir ?: return
    if (!uploadFile.file.exists()) return
    val fileDeleted = uploadFile.file.delete()
    val directoryDeleted = directory.delete()
    AppLogger.log("MineProfile", "avatar temp cleanup, fileDeleted=$fileDeleted, dirDeleted=$directoryDeleted")
}

internal fun newAvatarUploadException(): AppException =
    AppException(
        46002,
        ResourceUtils.getFormattedString(R.string.mine_profile_avatar_upload_failed),
    )
