/*
 * Holds a session status and a reason text, defaulting to UNKNOWN with no reason.
 */
package com.renvivo.vshare.app.im

data class ImSessionUiState(
    val status: ImSessionStatus = ImSessionStatus.UNKNOWN,
    val reason: String = ""
)
