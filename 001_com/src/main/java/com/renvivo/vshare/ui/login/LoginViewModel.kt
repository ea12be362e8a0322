/*
 * Drives the phone, SMS, WeChat and one-click login screens and the password reset screen against
 * the API, reporting progress through LiveData that the UI observes. Each action first posts a
 * loading state, then runs one request through launchHttpWithCallback, and on failure posts the
 * error message or a toast. Successful logins, including WeChat responses with the "loggedIn"
 * status, go through completeLogin. That method stores the token, user id and mobile in
 * AppHelper.appViewModel before any navigation event is posted. New users need one more
 * invite-info request before their destination is known.
 */
package com.renvivo.vshare.ui.login

import androidx.lifecycle.MutableLiveData
import com.renvivo.vshare.AppHelper
import com.renvivo.vshare.R
import com.renvivo.vshare.ad.AdSdkManager
import com.renvivo.vshare.app.common.ext.launchHttpWithCallback
import com.renvivo.vshare.app.common.network.ApiServiceProvider
import com.renvivo.vshare.app.common.risk.RiskMobileWhitelist
import com.renvivo.vshare.app.im.OpenImSessionCoordinator
import app.telemetry.SentryHelper
import app.util2.ResourceUtils
import com.renvivo.vshare.common.viewmodel.BaseViewModel
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import app.invite.InviteInfoResponse
import auth.LoginResponse
import auth.MessageResponse
import auth.OneClickLoginRequest
import auth.PasswordLoginRequest
import auth.ResetPasswordRequest
import auth.SendSmsCodeRequest
import auth.SmsLoginRequest
import auth.WechatBindMobileRequest
import auth.WechatBindSmsCodeRequest
import auth.WechatLoginRequest
import auth.WechatLoginResponse

/**
 * 手机号登录/重置密码共用
 */
class LoginViewModel : BaseViewModel() {

    /**
     * Every post replaces the whole LoginUiState, so a message or loading flag survives only if
     * the new instance repeats it.
     */
    val uiState = MutableLiveData(LoginUiState())
    /**
     * Plain MutableLiveData keeps the last login response for later observers, unlike the
     * UnPeekLiveData event fields below.
     */
    val loginResult = MutableLiveData<LoginResponse?>()
    val resetSuccess = MutableLiveData<Boolean>()
    /**
     * Each event carries the scene and a timestamp, so two sends for the same scene still produce
     * distinct values.
     */
    val smsCodeSent = UnPeekLiveData<SmsCodeSentEvent>()
    val toastMessage = UnPeekLiveData<String?>()
    /** 环境切换完成后由 [OpenImSessionCoordinator] 回传的结果码。 */
    val sessionSwitchEvent = UnPeekLiveData<Int?>()
    val navigationEvent = UnPeekLiveData<LoginNavigation?>()

    /** 最近一次提交的微信 code，同一 code 不重复提交。 */
    private var lastWechatCode: String? = null

    /**
     * 密码登录。
     *
     * @param mobile 手机号。
     * @param password 登录密码。
     */
    fun loginByPassword(mobile: String, password: String) {
        setLoading(true)
        launchHttpWithCallback(
            { ApiServiceProvider.getApiService().loginByPassword(PasswordLoginRequest(mobile, password)) },            onFail = { e -> uiState.postValue(LoginUiState(message = e.errorMsg)) },
            onSuccess = this::completeLogin
        )
    }

    /**
     * 验证码登录。
     *
     * @param mobile 手机号。
     * @param code 短信验证码。
     */
    fun loginBySms(mobile: String, code: String) {
        setLoading(true)
        launchHttpWithCallback(
            { ApiServiceProvider.getApiService().loginBySms(SmsLoginRequest(mobile, code)) },            onFail = { e -> uiState.postValue(LoginUiState(message = e.errorMsg)) },
            onSuccess = this::completeLogin
        )
    }

    /**
     * 微信 OAuth 登录。
     */
    fun loginByWechat(code: String) {
        // The code is trimmed before both checks, so " abc" and "abc" count as the same
        // submission.
        val normalizedCode = code.trim()
        if (normalizedCode.isEmpty()) return
        if (normalizedCode == lastWechatCode) {
            return
        }
        // The code is recorded before the request and is not cleared on failure, so resubmitting
        // that exact code after an error is also ignored.
        lastWechatCode = normalizedCode
        setLoading(true)
        launchHttpWithCallback(
            { ApiServiceProvider.getApiService().loginByWechat(WechatLoginRequest(normalizedCode)) },            onFail = { e -> showError(e.errorMsg) },
            onSuccess = this::handleWechatLoginResponse
        )
    }

    /**
     * 一键登录。
     */
    fun oneClickLogin(accessToken: String, token: String) {
        // Unlike the other logins, a failure here clears the loading flag explicitly and reports
        // the error as a toast rather than as a uiState message.
        setLoading(true)
        launchHttpWithCallback(
            { ApiServiceProvider.getApiService().oneClickLogin(OneClickLoginRequest(accessToken, token = token)) },            onFail = { e ->
                uiState.postValue(LoginUiState(loading = false))
                toastMessage.postValue(e.errorMsg)
            },
            onSuccess = { response -> completeLogin(response) }
        )
    }

    /**
     * 重置登录密码。
     *
     * @param mobile 手机号。
     * @param code 短信验证码。
     * @param password 新密码。
     * @param confirmPassword 确认密码。
     */
    fun resetPassword(mobile: String, code: String, password: String, confirmPassword: String) {
        setLoading(true)
        launchHttpWithCallback<MessageResponse>(
            { ApiServiceProvider.getApiService().resetPassword(ResetPasswordRequest(mobile, code, password, confirmPassword)) },            onFail = { e -> uiState.postValue(LoginUiState(message = e.errorMsg)) },
            onSuccess = { response ->
                uiState.postValue(LoginUiState(message = response.message))
                resetSuccess.postValue(true)
            }
        )
    }

    /**
     * 发送短信验证码。
     *
     * @param mobile 手机号。
     * @param scene 验证码场景。
     */
    fun sendSmsCode(mobile: String, scene: String) {
        setLoading(true)
        launchHttpWithCallback<MessageResponse>(
            { ApiServiceProvider.getApiService().sendSmsCode(SendSmsCodeRequest(mobile, scene)) },            onFail = { e -> uiState.postValue(LoginUiState(message = e.errorMsg)) },
            onSuccess = { response ->
                uiState.postValue(LoginUiState(message = response.message))
                smsCodeSent.postValue(SmsCodeSentEvent(scene, System.currentTimeMillis()))
            }
        )
    }

    /**
     * 发送微信绑定手机号验证码。
     */
    fun sendWechatBindSmsCode(mobile: String) {
        setLoading(true)
        launchHttpWithCallback<MessageResponse>(
            { ApiServiceProvider.getApiService().sendWechatBindSmsCode(WechatBindSmsCodeRequest(mobile)) },            onFail = { e -> uiState.postValue(LoginUiState(message = e.errorMsg)) },
            onSuccess = { response ->
                uiState.postValue(LoginUiState(message = response.message))
                smsCodeSent.postValue(SmsCodeSentEvent("wechat_bind", System.currentTimeMillis()))
            }
        )
    }

    /**
     * 切换 OpenIM 环境，完成后广播结果码。
     */
    fun switchEnvironment(environment: Int) {
        // Because loading is set through postValue, this check sees only states that have already
        // been delivered to the main thread.
        if (uiState.value?.loading == true) return
        setLoading(true)
        OpenImSessionCoordinator.switchEnvironment(environment) { result ->
            uiState.postValue(LoginUiState())
            sessionSwitchEvent.postValue(result)
        }
    }

    /**
     * 更新加载状态。
     */
    private fun setLoading(value: Boolean) {
        uiState.postValue(LoginUiState(loading = value))
    }

    /**
     * A null error becomes an empty message, so the state is still replaced and loading is
     * cleared.
     */
    private fun showError(error: String?) {
        uiState.postValue(LoginUiState(message = error.orEmpty()))
    }

    /**
     * 绑定微信与新手机号，成功后进入登录完成流程。
     *
     * @param wechatBindToken 微信绑定票据。
     * @param mobile 手机号。
     * @param code 短信验证码。
     * @param agreementChecked 用户协议勾选状态。
     */
    fun bindWechatMobile(wechatBindToken: String, mobile: String, code: String, agreementChecked: Boolean) {
        // Without agreement the call returns silently: no loading state and no message is posted.
        if (!agreementChecked) {
            return
        }
        setLoading(true)
        launchHttpWithCallback(
            { ApiServiceProvider.getApiService().bindWechatMobile(WechatBindMobileRequest(wechatBindToken = wechatBindToken, mobile = mobile, code = code)) },            onFail = { e -> uiState.postValue(LoginUiState(message = e.errorMsg)) },
            onSuccess = this::handleWechatLoginResponse
        )
    }

    /**
     * Bind-mobile and WeChat login responses share this dispatcher, so a bind attempt can itself
     * return "needMobileBinding" again.
     */
    private fun handleWechatLoginResponse(response: WechatLoginResponse) {
        when (response.loginStatus) {
            "loggedIn" -> completeLogin(
                LoginResponse(
                    token = response.token,
                    user = response.user,
                    isNewUser = response.isNewUser,
                    onboarding = response.onboarding
                )
            )
            "needMobileBinding" -> {
                uiState.postValue(LoginUiState())
                // The bind token and its expiry come from the response and are handed to the bind
                // screen, which later passes the token to bindWechatMobile.
                navigationEvent.postValue(LoginNavigation.BindWechatMobile(response.wechatBindToken, response.expiresIn))
            }
            else -> showError(ResourceUtils.getFormattedString(R.string.login_wechat_response_invalid))
        }
    }

    /**
     * 推送登录结果并根据新老用户分流。
     */
    private fun completeLogin(response: LoginResponse) {
        // Persisting first guarantees the token and user id are set globally before any screen
        // reacts to a navigation event.
        persistLoginResponse(response)
        // A returning user navigates at once, while a new user waits for the invite-info request
        // below.
        if (!response.isNewUser) {
            navigationEvent.postValue(LoginNavigation.Complete(response))
        } else {
            // 新用户：调用邀请人信息接口判断是否已绑定
            resolveNewUserDestination(response)
        }
    }

    /**
     * 推送登录结果并更新全局登录态。
     */
    private fun persistLoginResponse(response: LoginResponse) {
        // This default state is posted before the invite-info request, so no loading indicator
        // shows while a new user's destination is resolved.
        uiState.postValue(LoginUiState())
        val user = response.user
        // A missing user or mobile yields an empty string, which is still stored, overwriting any
        // earlier mobile.
        val rawMobile = user?.mobile.orEmpty().trim()
        AppHelper.appViewModel.setUserMobile(rawMobile)
        if (rawMobile.isNotBlank()) {
            // The ad SDK starts only when a mobile is known, and the whitelist result for that
            // number is passed in as the SDK's flag.
            AdSdkManager.initTakuSdk(RiskMobileWhitelist.isWhitelisted(rawMobile))
        }
        user?.userId?.takeIf { it.isNotBlank() }?.let {
            AppHelper.appViewModel.setUserId(it)
        }
        // isNotEmpty, unlike the isNotBlank check on the user id, stores a whitespace-only token
        // as it is.
        if (response.token.isNotEmpty()) {
            AppHelper.appViewModel.setUserToken(response.token)
        }
        // Telemetry receives the user even when it is null, after the global login state is set.
        SentryHelper.setUserData(user)
        loginResult.postValue(response)
    }

    /**
     * 新用户导航决策：调用 invite-info 判断是否可绑定邀请人。
     * 可绑定(canBindInvite=true) → BindInviter；否则 → Onboarding；请求失败 → Complete。
     */
    private fun resolveNewUserDestination(response: LoginResponse) {
        // This request runs after the login is already persisted, so it is authorised with the new
        // token.
        launchHttpWithCallback<InviteInfoResponse>(
            { ApiServiceProvider.getApiService().getInviteInfo() },            onFail = { navigationEvent.postValue(LoginNavigation.Complete(response)) },
            onSuccess = { inviteInfo ->
                val destination = if (inviteInfo.inviteBinding.canBindInvite) {
                    LoginNavigation.BindInviter(response)
                } else {
                    LoginNavigation.Onboarding(response)
                }
                navigationEvent.postValue(destination)
            }
        )
    }

}
