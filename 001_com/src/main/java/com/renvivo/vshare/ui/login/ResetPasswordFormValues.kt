/*
 * Immutable reset-password input; all four fields default to empty strings.
 */
package com.renvivo.vshare.ui.login

data class ResetPasswordFormValues(
    val mobile: String = "",
    val code: String = "",
    val password: String = "",
    val confirmPassword: String = ""
)
