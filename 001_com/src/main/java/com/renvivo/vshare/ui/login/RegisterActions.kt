/*
 * Gathers the register screen's callbacks into one value. Data-class equality compares the lambda
 * references.
 */
package com.renvivo.vshare.ui.login

data class RegisterActions(
    val onBack: () -> Unit,
    val onMobileChange: (String) -> Unit,
    val onCodeChange: (String) -> Unit,
    val onPasswordChange: (String) -> Unit,
    val onConfirmPasswordChange: (String) -> Unit,
    val onInviteCodeChange: (String) -> Unit,
    val onSendCode: () -> Unit,
    val onAgreementChange: () -> Unit,
    val onSubmit: () -> Unit,
)
