/*
 * Holds the login actions that can wait to be continued; only Submit exists.
 */
package com.renvivo.vshare.ui.login

/**
 * 待继续执行的登录动作类型。
 */
private enum class LoginPendingAction {
    Submit,
}
