/*
 * Immutable registration form input; all five fields default to empty strings.
 */
package com.renvivo.vshare.ui.login

data class RegisterFormValues(
    val mobile: String = "",
    val code: String = "",
    val password: String = "",
    val confirmPassword: String = "",
    val inviteCode: String = ""
)
