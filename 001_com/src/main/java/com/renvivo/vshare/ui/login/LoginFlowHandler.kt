/*
 * Drives the last steps of a login attempt: a loading window, alerts, a fallback to the SMS route
 * and the closing of the activity. The finished flag is shared by every method and is set only
 * once. Whichever of finishActivity, fallBackToSms or completeWith wins the compareAndSet runs its
 * teardown, and the others then return at once. cancelAll sets the flag unconditionally, so it
 * ends the flow without closing the activity or navigating. prepareSmsAutofill must run before
 * autofillCode, because a code is only taken while the flag it sets is armed.
 */
package com.renvivo.vshare.ui.login

import android.app.Activity
import com.renvivo.vshare.AppHelper
import com.renvivo.vshare.app.common.ext.showAlertIfNotEmpty
import com.renvivo.vshare.common.ui.LoadingWindow
import app.util.JumpUtils
import quicklogin.QuickLoginHelper
import app.share.WechatHelper
import java.util.concurrent.atomic.AtomicBoolean

/** 登录流程处理类 */
internal class LoginFlowHandler(
    private val activity: LoginActivity,
    private val viewModel: LoginViewModel,
    private val fallbackTip: String,
) {
    /**
     * Once this is true, every entry point returns early. compareAndSet lets exactly one terminal
     * path do its teardown.
     */
    private val finished = AtomicBoolean(false)
    /**
     * This is a plain field rather than an atomic one, and only the finished flag guards it.
     */
    private var awaitingSmsAutofill = false
    /**
     * The window is non-null only while it is showing, which keeps onLoadingStateChanged from
     * opening a second one.
     */
    private var loadingWindow: LoadingWindow? = null

    fun dismissLoadingWindow() {
        loadingWindow?.dismissWindow()
        loadingWindow = null
    }

    fun cancelAll() {
        finished.set(true)
        awaitingSmsAutofill = false
        dismissLoadingWindow()
        QuickLoginHelper.quitAuthPage()
    }

    fun finishActivity() {
        if (!finished.compareAndSet(false, true)) return
        dismissLoadingWindow()
        QuickLoginHelper.quitAuthPage()
        activity.finish()
    }

    fun handleError(error: String) {
        // Only this exact string closes the activity; any other value, even a blank one, falls
        // back with the tip.
        if (error == "USER_CANCELLED") {
            finishActivity()
        } else {
            fallBackToSms(showTip = true)
        }
    }

    fun fallBackToSms(showTip: Boolean) {
        if (!finished.compareAndSet(false, true)) return
        dismissLoadingWindow()
        QuickLoginHelper.quitAuthPage()
        if (showTip) {
            showAlertIfNotEmpty(fallbackTip)
        }
        // The navigation to the SMS route starts before this activity finishes.
        JumpUtils.jump("/app/login/sms", context = activity)
        activity.finish()
    }

    fun prepareSmsAutofill() {
        if (finished.get()) return
        // While a request is loading, the autofill is not armed.
        if (viewModel.uiState.value?.loading == true) return
        awaitingSmsAutofill = true
        val started = WechatHelper.requestLogin()
        // The flag is disarmed when the request does not start, so a later code is not consumed.
        if (!started) {
            awaitingSmsAutofill = false
        }
    }

    fun autofillCode(rawCode: String?) {
        if (finished.get() || !awaitingSmsAutofill) return
        // A null or blank code leaves the flag armed, so a later call can still go through.
        rawCode?.takeIf(String::isNotBlank) ?: return
        awaitingSmsAutofill = false
        // The raw code is not used; the pending message is consumed instead. If there is none,
        // nothing is sent, but the flag stays cleared.
        AppHelper.eventViewModel.consumePendingMessage()?.let { viewModel.loginByWechat(it) }
    }

    fun onLoadingStateChanged(state: LoginUiState) {
        if (finished.get()) return
        if (state.loading) {
            if (loadingWindow == null) {
                // The window attaches to QuickLoginHelper's current activity. If that is null, no
                // window opens, and the next loading state tries again.
                QuickLoginHelper.currentActivity()?.let { activity: Activity ->
                    loadingWindow = LoadingWindow(activity = activity).also { it.show() }
                }
            }
        } else {
            dismissLoadingWindow()
        }
        // A non-blank message is shown on every state change, even while loading.
        if (state.message.isNotBlank()) {
            showAlertIfNotEmpty(state.message)
        }
    }

    fun showError(error: String) {
        if (finished.get() || error.isBlank()) return
        dismissLoadingWindow()
        showAlertIfNotEmpty(error)
    }

    fun completeWith(onComplete: () -> Unit) {
        if (!finished.compareAndSet(false, true)) return
        dismissLoadingWindow()
        QuickLoginHelper.quitAuthPage()
        // The callback runs only after teardown, and this method does not finish the activity.
        onComplete()
    }
}
