/*
 * Immutable state for the invite-binding screen; eligible defaults to null, not false.
 */
package com.renvivo.vshare.ui.login

data class InviteBindUiState(
    val loading: Boolean = false,
    val eligible: Boolean? = null,
    val message: String = ""
)
