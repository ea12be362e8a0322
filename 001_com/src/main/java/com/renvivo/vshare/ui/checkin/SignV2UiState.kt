package com.renvivo.vshare.ui.checkin

import sign.SignV2Info
import sign.SignV2Status
import sign.VideoPrepareResult

data class SignV2UiState(
    val status: SignV2Status? = null,
    val loading: Boolean = true,
    val busy: Boolean = false,
    val loadError: String = "",
    val creditedAmount: Long? = null,
    val videoFailure: VideoPrepareResult? = null
) {
    val statusInfo: SignV2Info? get() = status?.today
    /**
     * True only when today is not yet signed and videoDone; a missing status or day gives false.
     */
    val canSign: Boolean
        get() = statusInfo?.let { !it.isSigned && it.videoDone } == true
    /**
     * A null status fails the participation check, so rejoin stays off until status loads.
     */
    val canRejoin: Boolean
        get() =
            !loading &&
                !busy &&
                status?.accountMode != "MIGRATING" &&
                status?.participation?.allowed == true &&
                statusInfo != null
}
