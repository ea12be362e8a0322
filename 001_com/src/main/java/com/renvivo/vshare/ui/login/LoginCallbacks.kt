/*
 * Bundles the login handlers as lambdas: the send-code and environment handlers each take one
 * string, and both login handlers take two.
 */
package com.renvivo.vshare.ui.login

data class LoginCallbacks(
    val onBack: () -> Unit,
    val onSendCode: (String) -> Unit,
    val onPasswordLogin: (String, String) -> Unit,
    val onSmsLogin: (String, String) -> Unit,
    val onWechatLogin: () -> Unit,
    val onResetPassword: () -> Unit,
    val onEnvironmentSelected: (String) -> Unit
)
