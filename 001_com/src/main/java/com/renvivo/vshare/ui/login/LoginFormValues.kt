/*
 * Immutable login form input; every field defaults to an empty string.
 */
package com.renvivo.vshare.ui.login

data class LoginFormValues(
    val mobile: String = "",
    val code: String = "",
    val password: String = ""
)
