package com.renvivo.vshare.app.im

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.format.ImTokenResponse
import app.logupload.AppLogger
import com.renvivo.vshare.AppHelper
import com.renvivo.vshare.app.common.network.ApiService
import io.openim.android.ouicore.base.BaseApp
import io.openim.android.ouicore.entity.LoginCertificate
import io.openim.android.ouicore.im.IM
import io.openim.android.ouicore.utils.Obs
import io.openim.android.ouicore.vm.ContactListVM
import io.openim.android.sdk.listener.OnBase

/**
 * 应用与 OpenIM 的会话衔接：业务登录后检查 IM 准入、换取 IM token 并登录 OpenIM，
 * 对外发布会话状态与未读数；退出登录时断开。
 */
object OpenImSessionCoordinator {
    private const val TAG = "openIM-Session"

    /** SDK 登录状态：已登录。 */
    private const val LOGGED_IN = 3

    /** 切换环境的结果码：已切换 / 环境未被接受。 */
    const val SWITCH_OK = 0
    const val SWITCH_REJECTED = 1

    private val state = MutableLiveData(ImSessionUiState())
    val sessionState: LiveData<ImSessionUiState> get() = state

    /** 一次准入检查 + 换 token + 登录正在进行。 */
    @Volatile
    private var connecting = false

    /** 业务登录就绪（登录成功或启动时已登录）后连接 IM；已连接或连接中时不重复发起。 */
    fun onBusinessLoginReady() {
        val app = AppHelper.appViewModel
        if (!app.isLoggedIn() || connecting) return
        if (!IM.isInited()) {
            post(ImSessionStatus.CONNECT_ERROR, "")
            return
        }
        if (IM.getLoginStatus() == LOGGED_IN && BaseApp.inst().loginCertificate != null) {
            restoreSession()
            return
        }
        connecting = true
        markConnecting()
        app.checkImAccessStatus(
            onSuccess = { status ->
                if (status.canJoin) {
                    fetchTokenAndLogin()
                } else {
                    connecting = false
                    post(ImSessionStatus.ACCESS_DENIED, status.reason)
                }
            },
            onFail = { e ->
                connecting = false
                post(ImSessionStatus.CONNECT_ERROR, e.errorMsg)
            },
        )
    }

    private fun fetchTokenAndLogin() {
        AppHelper.appViewModel.fetchImUserToken(
            onSuccess = ::login,
            onFail = { e ->
                connecting = false
                post(ImSessionStatus.CONNECT_ERROR, e.errorMsg)
            },
        )
    }

    private fun login(token: ImTokenResponse) {
        val certificate = LoginCertificate().apply {
            userID = token.imUserId
            imToken = token.imUserToken
        }
        IM.login(certificate, object : OnBase<String> {
            override fun onError(code: Int, error: String?) {
                connecting = false
                onConnectFailed(code, error.orEmpty())
            }

            override fun onSuccess(data: String?) {
                connecting = false
                BaseApp.inst().loginCertificate = certificate
                certificate.cache(BaseApp.inst())
                AppLogger.info(TAG, "OpenIM 登录成功")
                restoreSession()
            }
        })
    }

    /** SDK 已连上：会话可用，刷新会话列表。 */
    fun restoreSession() {
        if (IM.getLoginStatus() != LOGGED_IN) return
        post(ImSessionStatus.READY, "")
        refreshConversationsIfReady()
    }

    fun markConnecting() {
        post(ImSessionStatus.CONNECTING, "")
    }

    fun markConnectFailed() {
        post(ImSessionStatus.CONNECT_ERROR, "")
    }

    fun onConnectFailed(errCode: Int, errMsg: String) {
        AppLogger.warn(TAG, "OpenIM 连接失败. code=$errCode")
        post(ImSessionStatus.CONNECT_ERROR, errMsg)
    }

    /** token 被拒：退出 IM，等待用户重试。 */
    fun onTokenRejected(errMsg: String?) {
        BaseApp.inst().loginCertificate = null
        IM.logout()
        post(ImSessionStatus.CONNECT_ERROR, errMsg.orEmpty())
    }

    /** token 过期：退出后重新换取 token 登录。 */
    fun onTokenInvalid() {
        BaseApp.inst().loginCertificate = null
        IM.logout()
        onBusinessLoginReady()
    }

    /** 会话可用时重新加载正在显示的会话列表。 */
    fun refreshConversationsIfReady() {
        if (state.value?.status != ImSessionStatus.READY) return
        BaseApp.inst().getVMByCache(ContactListVM::class.java)?.getConversationList()
    }

    fun updateBadgeForCount(count: Int) {
        AppHelper.appViewModel.badgeCount.postValue(count)
    }

    /** 切到消息页：未连接或连接失败时重连，否则刷新列表。 */
    fun onMessageTabSelected() {
        when (state.value?.status) {
            ImSessionStatus.UNKNOWN, ImSessionStatus.CONNECT_ERROR, null -> reconnect()
            else -> refreshConversationsIfReady()
        }
    }

    fun reconnect() {
        onBusinessLoginReady()
    }

    /** 退出登录：断开 IM，清空未读数与会话状态。 */
    fun resetConnection() {
        connecting = false
        BaseApp.inst().loginCertificate = null
        IM.logout()
        updateBadgeForCount(0)
        post(ImSessionStatus.UNKNOWN, "")
    }

    /** 切换接口环境并按新环境重建 IM，完成后回传结果码。 */
    fun switchEnvironment(environment: Int, onResult: (Int) -> Unit) {
        resetConnection()
        OpenImInitializer.release()
        ApiService.environment = environment
        val accepted = ApiService.environment == environment
        OpenImInitializer.init(AppHelper.getApplication())
        onBusinessLoginReady()
        onResult(if (accepted) SWITCH_OK else SWITCH_REJECTED)
    }

    /** 资料修改后同步到 IM 登录信息，并通知资料页刷新。 */
    fun syncSelfInfo(nickname: String, avatar: String) {
        val certificate = BaseApp.inst().loginCertificate ?: return
        certificate.nickname = nickname
        certificate.faceURL = avatar
        certificate.cache(BaseApp.inst())
        Obs.newMessage(10004)
    }

    /** 主线程上立即生效，使随后的状态判断读到新值。 */
    private fun post(status: ImSessionStatus, reason: String) {
        val value = ImSessionUiState(status, reason)
        if (Looper.myLooper() == Looper.getMainLooper()) state.value = value else state.postValue(value)
    }
}
