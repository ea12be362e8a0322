/*
 * Groups the login page's UI event lambdas: the field-change handlers receive the new string,
 * while send-code, submit and agreement-change take no arguments.
 */
package com.renvivo.vshare.ui.login

data class LoginPageActions(
    val onBack: () -> Unit,
    val onModeChange: (String) -> Unit,
    val onMobileChange: (String) -> Unit,
    val onCodeChange: (String) -> Unit,
    val onPasswordChange: (String) -> Unit,
    val onSendCode: () -> Unit,
    val onResetPassword: () -> Unit,
    val onSubmit: () -> Unit,
    val onAgreementChange: () -> Unit,
    val onWechatLogin: () -> Unit,
    val onEnvironmentClick: () -> Unit
)
