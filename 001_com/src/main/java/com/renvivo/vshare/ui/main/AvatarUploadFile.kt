/*
 * Holds an avatar file to upload plus an optional temporary directory, which defaults to null.
 */
package com.renvivo.vshare.ui.main

import java.io.File

data class AvatarUploadFile(
    val file: File,
    val temporaryDir: File? = null,
)
