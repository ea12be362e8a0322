/*
 * Pairs the file to upload with an optional directory to delete.
 */
package com.renvivo.vshare.ui.wallet

import java.io.File

data class UploadFile(
    val file: File,
    val temporaryDir: File? = null
)
