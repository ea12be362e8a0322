/*
 * Groups a submitted withdrawal's review and transfer status codes with its display text.
 */
package com.renvivo.vshare.ui.mine

data class WithdrawSubmissionResult(
    val reviewStatus: Int,
    val transferStatus: Int,
    val statusText: String
)
