/*
 * Holds the login screen's loading flag and message text.
 */
package com.renvivo.vshare.ui.login

data class LoginUiState(
  val loading: Boolean = false,
  val message: String = "",
)
