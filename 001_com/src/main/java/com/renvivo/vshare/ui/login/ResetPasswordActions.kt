/*
 * Reset-password screen handlers: four field-change lambdas receive the new text, while send-code,
 * submit and back take none.
 */
package com.renvivo.vshare.ui.login

data class ResetPasswordActions(
    val onBack: () -> Unit,
    val onMobileChange: (String) -> Unit,
    val onCodeChange: (String) -> Unit,
    val onPasswordChange: (String) -> Unit,
    val onConfirmPasswordChange: (String) -> Unit,
    val onSendCode: () -> Unit,
    val onSubmit: () -> Unit
)
