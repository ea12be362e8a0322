/*
 * Names the two login page modes, SMS login and password login.
 */
package com.renvivo.vshare.ui.login

/**
 * 登录页只有短信登录和密码登录两种模式。
 */
enum class LoginMode {
    Sms,

    Password,
}
