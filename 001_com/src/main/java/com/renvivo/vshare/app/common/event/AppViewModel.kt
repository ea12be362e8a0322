/*
 * Holds app-wide session state (token, user id, mobile, profile, avatar) as LiveData, and seeds
 * token, id and mobile from MmkvStore when the object is built. The setters for these three write
 * each change back to MmkvStore. Setting a non-blank token runs a chain of login notifications.
 * Logout clears the state and resets the IM, ad, Sentry and risk-reporting modules. LiveData is
 * written with setValue on the main thread and posted from other threads. The request helpers go
 * through launchHttpWithCallback and return results to caller callbacks, while the APK download
 * reports through downloadResult.
 */
package com.renvivo.vshare.app.common.event

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import auth.UserProfile
import com.renvivo.vshare.R
import com.renvivo.vshare.ad.AdSdkManager
import com.renvivo.vshare.app.common.ad.AdConfigManager
import com.renvivo.vshare.app.common.ext.launchHttpWithCallback
import com.renvivo.vshare.app.common.ext.showToastRes
import com.renvivo.vshare.app.common.network.ApiServiceProvider
import com.renvivo.vshare.app.common.risk.RiskDeviceReporter
import com.renvivo.vshare.app.common.risk.RiskMobileWhitelist
import com.renvivo.vshare.app.im.OpenImSessionCoordinator
import com.renvivo.vshare.common.download.DownLoadManager
import com.renvivo.vshare.common.download.DownloadListenerFactory
import com.renvivo.vshare.common.download.DownloadResultState
import com.renvivo.vshare.common.log.LogUploadManager
import com.renvivo.vshare.common.network.AppException
import com.renvivo.vshare.common.viewmodel.BaseViewModel
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import app.format.ImAccessStatusResponse
import app.format.ImTokenResponse
import kotlinx.coroutines.launch
import quicklogin.QuickLoginHelper
import store.MmkvStore
import app.telemetry.SentryHelper
import app.update.ProductVersion
import app.update.ProductVersionResponse
import app.util2.FileUtils
import app.util2.ResourceUtils

// 应用级全局 VM：登录态 token 与用户信息的全局状态管理，通过 MmkvStore 持久化。
class AppViewModel : BaseViewModel() {
    /**
     * Bound to the main looper so that setters called from background threads can still run
     * setValue on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Built into the listener in downLoadApk, and set back to idle by resetDownloadState and
     * cancelDownload.
     */
    val downloadResult = UnPeekLiveData<DownloadResultState>()

    // 登录 token，非空表示已登录；初始值读取自 MmkvStore。
    val userToken = MutableLiveData<String?>(MmkvStore.getString("user_token"))
    val badgeCount = MutableLiveData(0)

    // 消息中心红点：系统消息有未读、活动公告有未读
    val messageRedDot = MutableLiveData(false)
    val interactionRedDot = MutableLiveData(false)

    /**
     * Profile and avatar live only in memory: logout nulls them, but nothing here writes them to
     * MmkvStore.
     */
    val userInfo = MutableLiveData<UserProfile?>(null)
    val userAvatar = MutableLiveData<String?>(null)

    // 用户 ID，初始值读取自 MmkvStore，拉取用户资料后更新。
    val userId = MutableLiveData<String?>(MmkvStore.getString("user_id"))

    /**
     * Null and empty both count as logged out, so the empty string written by logout and
     * setUserToken("") reads as logged out.
     */
    fun isLoggedIn(): Boolean = !userToken.value.isNullOrEmpty()

    /**
     * Reads the stored mobile again on each call and returns the whitelist check on it, so the
     * result follows the latest setUserMobile or logout.
     */
    fun isMobileRisky(): Boolean {
        val mobile = MmkvStore.getString(KEY_USER_MOBILE)
        return RiskMobileWhitelist.isWhitelisted(mobile)
    }

    /**
     * Resets the IM connection first, then clears the session in LiveData and storage, and
     * notifies the other SDKs. checkLogin runs last, with isLoggedIn as its check.
     */
    fun logout() {
        OpenImSessionCoordinator.resetConnection()
        // On the main thread the token is cleared synchronously, so isLoggedIn inside the
        // checkLogin call below already returns false.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            userToken.value = ""
        } else {
            userToken.postValue("")
        }
        // The other fields use postValue, so observers see them cleared on a later main-loop pass
        // than the token.
        userId.postValue("")
        userMobile.postValue("")
        userInfo.postValue(null)
        userAvatar.postValue(null)
        // Logged-out state is stored as empty strings rather than removed keys, and the LiveData
        // initializers read these back on the next start.
        MmkvStore.putString(KEY_USER_TOKEN, "")
        MmkvStore.putString(KEY_USER_ID, "")
        MmkvStore.putString(KEY_USER_MOBILE, "")
        // 清空广告用户标识
        AdSdkManager.setUserId("")
        // 清空 Sentry 用户上下文
        SentryHelper.clearUserData()
        // 重置风控上报状态
        RiskDeviceReporter.reset()
        QuickLoginHelper.checkLogin { isLoggedIn() }
    }

    fun resetDownloadState() {
        // postValue lets this be called from any thread.
        downloadResult.postValue(DownloadResultState.idle())
    }

    // 登录成功后依次通知各模块
    private fun onLoginSuccess() {
        // Reached only from updateToken with a non-blank token, so it runs on the main thread;
        // setting a token twice runs this sequence twice.
        QuickLoginHelper.onLoggedIn()
        OpenImSessionCoordinator.onBusinessLoginReady()
        AdConfigManager.preloadOnce()
        LogUploadManager.uploadAfterLogin()
    }

    // 拉取用户资料，更新本地 userId 与手机号后连接 IM
    fun restoreUserProfileAndConnectIm() {
        // Skips the request when logged out. onBusinessLoginReady is signalled on success and on
        // failure alike. A blank userId or mobile in the profile leaves the stored value
        // unchanged.
        if (!isLoggedIn()) return
        launchHttpWithCallback(
            block = { ApiServiceProvider.getApiService().getUserProfile() },
            showToast = false,
            onFail = { OpenImSessionCoordinator.onBusinessLoginReady() },
            onSuccess = { profile ->
                profile.userId.takeIf { it.isNotBlank() }?.let { setUserId(it) }
                profile.mobile.takeIf { it.isNotBlank() }?.let { setUserMobile(it) }
                SentryHelper.setUserData(profile)
                OpenImSessionCoordinator.onBusinessLoginReady()
            }
        )
    }

    /**
     * Declared after the methods, but property initializers run in declaration order when the
     * object is built, before any method can run.
     */
    val userMobile = MutableLiveData<String?>(MmkvStore.getString(KEY_USER_MOBILE))

    companion object {
        // These keys must match the literal strings in the userToken and userId initializers.
        // Otherwise restored state is read from a different key than the one it is written to.
        private const val KEY_USER_ID = "user_id"
        private const val KEY_USER_MOBILE = "user_mobile"
        private const val KEY_USER_TOKEN = "user_token"
    }

    fun setUserMobile(value: String) {
        // On the main thread this sets the value directly; otherwise it posts through the main
        // handler. Storage is written at once either way, so MmkvStore can briefly be ahead of the
        // LiveData.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            userMobile.value = value
        } else {
            handler.post { userMobile.value = value }
        }
        MmkvStore.putString(KEY_USER_MOBILE, value)
    }

    // 写入 token 并持久化，空字符串表示未登录。
    // LiveData.setValue() 只能在主线程调用，非主线程时切回主线程执行。
    fun setUserToken(value: String) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            updateToken(value)
        } else {
            handler.post { updateToken(value) }
        }
        // Runs on the caller's thread right away, before any posted updateToken.
        MmkvStore.putString(KEY_USER_TOKEN, value)
    }

    fun setUserId(value: String) {
        // Unlike the token and mobile setters, this posts even on the main thread, so userId
        // observers update on a later loop pass.
        userId.postValue(value)
        MmkvStore.putString(KEY_USER_ID, value)
        // 同步设置广告用户标识
        AdSdkManager.setUserId(value)
    }

    /**
     * Runs only on the main thread. Blank here means empty or whitespace only, and blank takes the
     * quick-login recheck branch instead of onLoginSuccess.
     */
    private fun updateToken(token: String) {
        userToken.value = token
        if (token.isNotBlank()) {
            onLoginSuccess()
        } else {
            QuickLoginHelper.checkLogin { isLoggedIn() }
        }
    }

    // 取消文件下载并重置状态
    fun cancelDownload(tag: String = "downloadApk") {
        // The default tag equals the key used in downLoadApk, so cancelDownload() with no argument
        // stops the APK download.
        DownLoadManager.cancel(tag)
        resetDownloadState()
    }

    fun checkImAccessStatus(
        onSuccess: (ImAccessStatusResponse) -> Unit,
        onFail: (AppException) -> Unit,
    ) {
        launchHttpWithCallback(
            block = { ApiServiceProvider.getApiService().getImAccessStatus() },
            showToast = false,
            onFail = onFail,
            onSuccess = onSuccess,
        )
    }

    // 检查 APP 版本更新
    fun checkUpgrade(
        showLatestToast: Boolean = false,
        onComplete: ((Boolean) -> Unit)? = null,
        onSuccess: (ProductVersion) -> Unit,
    ) {
        // Resolved before the request. The loading dialog and error toast appear only when
        // showLatestToast is true.
        val loadingMessage = ResourceUtils.getFormattedString(R.string.update_version_checking)
        launchHttpWithCallback(
            block = { ApiServiceProvider.getApiService().checkUpgrade() },
            showDialog = showLatestToast,
            loadingMessage = loadingMessage,
            showToast = showLatestToast,
            onFail = {
                onComplete?.invoke(false)
            },
            onSuccess = { response -> handleUpgradeResponse(onSuccess, onComplete, showLatestToast, response) }
        )
    }

    // 处理升级检查响应，有新版本则回调给上层，没有则按需提示用户
    private fun handleUpgradeResponse(
        onSuccess: (ProductVersion) -> Unit,
        onComplete: ((Boolean) -> Unit)?,
        showLatestToast: Boolean,
        response: ProductVersionResponse,
    ) {
        // onComplete gets true only when a new version exists. For example, a null
        // newProductVersion with showLatestToast true shows the toast and then calls
        // onComplete(false).
        val newVersion = response.newProductVersion
        when {
            newVersion != null -> {
                onSuccess(newVersion)
                onComplete?.invoke(true)
            }
            showLatestToast -> {
                showToastRes(R.string.update_version_last_version)
                onComplete?.invoke(false)
            }
            else -> onComplete?.invoke(false)
        }
    }

    // 下载新版本 APK
    fun downLoadApk(downloadUrl: String) {
        // The coroutine belongs to viewModelScope. The listener is built around downloadResult,
        // which is what observers watch for download progress and results.
        viewModelScope.launch {
            val listener = DownloadListenerFactory.create(downloadResult)

            // Overwrites any file of the same name, and uses the key that matches cancelDownload's
            // default tag.
            DownLoadManager.download(
                key = "downloadApk",
                downloadUrl = downloadUrl,
                targetDir = java.io.File(FileUtils.getDownloadDirPath()),
                filename = FileUtils.getNewVersionFileName(),
                overwriteIfExists = true,
                listener = listener
            )
        }
    }

    fun fetchImUserToken(
        onSuccess: (ImTokenResponse) -> Unit,
        onFail: (AppException) -> Unit,
    ) {
        launchHttpWithCallback(
            block = { ApiServiceProvider.getApiService().getImUserToken() },
            showToast = false,
            onFail = onFail,
            onSuccess = onSuccess,
        )
    }
}
