/*
 * Lists where the login flow can navigate next. Three of the four results carry the LoginResponse;
 * the WeChat mobile-binding step carries only a bind token and its lifetime.
 */
package com.renvivo.vshare.ui.login

import auth.LoginResponse

sealed interface LoginNavigation {
    data class Onboarding(val response: LoginResponse) : LoginNavigation
    data class Complete(val response: LoginResponse) : LoginNavigation
    data class BindInviter(val response: LoginResponse) : LoginNavigation

    /**
     * 微信登录后需先绑定手机号，携带微信绑定令牌及其有效期，没有 LoginResponse。
     */
    data class BindWechatMobile(
        val wechatBindToken: String,
        val expiresIn: Int,
    ) : LoginNavigation
}
