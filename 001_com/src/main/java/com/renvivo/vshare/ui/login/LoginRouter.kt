/*
 * Routes a completed login to its next screen. Complete and Onboarding both end in finishLogin,
 * and only Onboarding passes a flag. The two binding cases jump to a route and then finish this
 * activity.
 */
package com.renvivo.vshare.ui.login

import android.content.Intent
import com.renvivo.vshare.AppHelper
import com.renvivo.vshare.app.common.base.BaseActivity
import com.renvivo.vshare.app.common.risk.RiskMobileWhitelist
import com.renvivo.vshare.ui.main.MainActivity
import app.util.JumpUtils

fun BaseActivity.navigate(destination: LoginNavigation) {
    when (destination) {
        is LoginNavigation.Complete -> finishLogin()
        is LoginNavigation.Onboarding -> finishLogin(showOnboarding = destination.response.onboarding?.shouldAutoShow == true)
        is LoginNavigation.BindInviter -> {
            JumpUtils.jump("/app/login/inviteBind", arrayOf("fromLogin" to true), context = this)
            finish()
        }
        is LoginNavigation.BindWechatMobile -> {
            JumpUtils.jump("/app/login/wechatBindMobile", arrayOf("wechatBindToken" to destination.wechatBindToken, "expiresIn" to destination.expiresIn), context = this)
            finish()
        }
    }
}

fun BaseActivity.finishLogin(showOnboarding: Boolean = false) {
    if (isTaskRoot) {
        // Clearing the task puts MainActivity in place of this root activity, so the finish() call
        // below does not leave the task empty.
        startActivity(Intent(this, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }
    if (showOnboarding) {
        val cookie = AppHelper.appViewModel.userToken.value.orEmpty()
        val familyId = AppHelper.appViewModel.userMobile.value.orEmpty()
        // Onboarding opens only when it was requested and canReport accepts the stored token and
        // mobile; each of these becomes an empty string when null.
        if (RiskMobileWhitelist.canReport(cookie, familyId)) {
            JumpUtils.jump("/app/onboarding/v14", context = this)
        }
    }
    finish()
}
