/*
 * Immutable screen state for contract signing, holding the contract, per-side ID card local paths,
 * URLs and upload flags, sign link and error.
 */
package com.renvivo.vshare.ui.wallet

import app.payout.LaborContractResponse

data class SignContractUiState(
    val loading: Boolean = false,
    val contract: LaborContractResponse? = null,
    val idCardFrontUrl: String = "",
    val idCardFrontLocalPath: String = "",
    val idCardFrontUploading: Boolean = false,
    val idCardBackUrl: String = "",
    val idCardBackLocalPath: String = "",
    val idCardBackUploading: Boolean = false,
    val signUrl: String = "",
    val error: String? = null
)
