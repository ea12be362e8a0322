/*
 * Process-wide state around the QuickLogin SDK's number prefetch and auth page. preFetch starts a
 * request tagged with a new counter value; its result comes back through notifyPreFetchResult,
 * which retries up to MAX_RETRY times before handing success or failure to the single callback
 * stored by awaitPreFetch. A prefetch counts as valid while preFetched is set and elapsedRealtime
 * is below expireTime, and scheduleExpiry clears it later on the main thread. showAuthPage spends
 * the prefetch on a token, and onLoggedIn clears all pending state.
 */
package quicklogin

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import app.logupload.AppLogger
import com.blankj.utilcode.util.NetworkUtils
import com.netease.nis.quicklogin.QuickLogin
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicInteger

/**
 * 一键登录（运营商预取号）的状态：预取号进度与有效期、当前页面、授权页是否在显示。
 * 预取号结果由 [PreMobileListener] 写回；每次新的预取号请求使 [getPreFetchCounter] 加一，旧请求的回调被忽略。
 */
object QuickLoginHelper {
    private const val TAG = "QuickLoginHelper"
    private const val MAX_RETRY = 2

    /** The error [LoginFlowHandler][com.renvivo.vshare.ui.login.LoginFlowHandler] closes the login on. */
    private const val USER_CANCELLED = "USER_CANCELLED"

    private val handler = Handler(Looper.getMainLooper())
    private val preFetchCounter = AtomicInteger(0)
    private val expiryTask = Runnable { resetPreFetchState() }

    @Volatile
    private var activityRef: WeakReference<Activity>? = null

    @Volatile
    private var preFetching = false

    @Volatile
    private var preFetched = false

    @Volatile
    private var retryCount = 0

    @Volatile
    private var loginInProgress = false

    @Volatile
    private var carrierVerified = false

    /**
     * Compared with SystemClock.elapsedRealtime, so setExpireTime must get a time on that clock:
     * with the clock at 50,000 and expireTime 170,000, the prefetch stays valid for 120 seconds.
     */
    @Volatile
    private var expireTime = 0L

    /** 等待预取号结果的登录页。 */
    private var preFetchWaiter: ((Boolean) -> Unit)? = null

    /** 一键登录授权页是否正在显示。 */
    @Volatile
    var isQuickLoginShowing = false
        private set

    fun getHandler(): Handler = handler

    fun getPreFetchCounter(): AtomicInteger = preFetchCounter

    fun getActivityRef(): WeakReference<Activity>? = activityRef

    fun setActivityRef(ref: WeakReference<Activity>?) {
        activityRef = ref
    }

    /** 跟踪所有未在结束中的页面，用于在其上显示登录加载框。 */
    fun shouldTrack(activity: Activity): Boolean = !activity.isFinishing

    fun currentActivity(): Activity? = activityRef?.get()?.takeUnless { it.isFinishing }

    /** 页面切换到前台：授权页不在栈顶时视为已关闭。 */
    fun onActivityChanged(activity: Activity) {
        // With no current page this always clears the flag, since the given activity is never
        // identical to null.
        if (activity !== currentActivity()) isQuickLoginShowing = false
    }

    fun hasShowingPreOverlay(): Boolean = isQuickLoginShowing

    fun quitAuthPage() {
        isQuickLoginShowing = false
        // The waiting callback is dropped without being called.
        preFetchWaiter = null
        QuickLogin.getInstance().quitActivity()
    }

    fun setPreFetching(value: Boolean) {
        preFetching = value
    }

    fun setPreFetched(value: Boolean) {
        preFetched = value
    }

    fun setRetryCount(value: Int) {
        retryCount = value
    }

    fun setLoginInProgress(value: Boolean) {
        loginInProgress = value
    }

    fun setCarrierVerified(value: Boolean) {
        carrierVerified = value
    }

    fun setExpireTime(value: Long) {
        expireTime = value
    }

    /** 预取号结果在 [delayMs] 后过期。 */
    fun scheduleExpiry(delayMs: Long) {
        // Removing first keeps at most one expiry pending, so a later schedule replaces the
        // earlier deadline.
        handler.removeCallbacks(expiryTask)
        handler.postDelayed(expiryTask, delayMs)
    }

    fun resetPreFetchState() {
        preFetched = false
        expireTime = 0L
    }

    fun clearPendingState() {
        loginInProgress = false
    }

    /** 预取号是否仍有效。 */
    private fun isPreFetchValid(): Boolean = preFetched && SystemClock.elapsedRealtime() < expireTime

    /** 开始新一轮预取号（正在预取或已有有效结果时不重复），结果由 [PreMobileListener] 写回。 */
    fun preFetch() {
        // A call while a request is running, or while a valid result exists, starts nothing;
        // preFetching must be cleared through setPreFetching for the next call to go through.
        if (preFetching || isPreFetchValid()) return
        preFetching = true
        val requestId = preFetchCounter.incrementAndGet()
        AppLogger.debug(TAG, "preFetch: requestId=$requestId, retry=$retryCount")
        QuickLogin.getInstance().prefetchMobileNumber(PreMobileListener(requestId))
    }

    /** 把预取号结果交给等待中的登录页。 */
    fun refreshPreFetch(success: Boolean) {
        val waiter = preFetchWaiter ?: return
        // Cleared before the call, so each waiter runs at most once and may register a new one
        // from inside.
        preFetchWaiter = null
        waiter(success)
    }

    /** 预取号失败时先重试（至多 [MAX_RETRY] 次），仍失败再告知登录页。 */
    fun notifyPreFetchResult(success: Boolean, message: String) {
        AppLogger.info(TAG, "preFetch result: success=$success, message=$message")
        // With MAX_RETRY 2, failures at retryCount 0 and 1 each start another request, and a third
        // failure reaches the waiter; retryCount is not reset here. The retry goes through
        // preFetch, so it starts only if preFetching was already cleared.
        if (!success && retryCount < MAX_RETRY) {
            retryCount++
            preFetch()
            return
        }
        refreshPreFetch(success)
    }

    /** 登录页取预取号结果：有有效结果时立即回调，否则等本轮（或新开始的）预取号。 */
    fun awaitPreFetch(onResult: (Boolean) -> Unit) {
        if (isPreFetchValid()) return onResult(true)
        // Replaces any earlier waiter, which is then never called; if a request is already
        // running, preFetch returns and this waiter gets that request's result.
        preFetchWaiter = onResult
        preFetch()
    }

    /**
     * 打开运营商授权页。用户确认后以运营商的 accessToken 与 SDK 的 token 回调 [onToken]（令牌只用一次，
     * 预取号随之作废）；失败时以错误信息、取消时以 USER_CANCELLED 回调 [onError]。
     */
    fun showAuthPage(context: Context, onToken: (accessToken: String, token: String) -> Unit, onError: (String) -> Unit) {
        loginInProgress = true
        isQuickLoginShowing = true
        QuickLogin.getInstance().onePass(context, object : QuickLoginTokenListener {
            override fun onGetTokenSuccess(ydToken: String, accessCode: String) {
                carrierVerified = true
                resetPreFetchState()
                // The SDK's accessCode becomes accessToken and ydToken becomes token, in that
                // order.
                onToken(accessCode, ydToken)
            }

            override fun onGetTokenError(ydToken: String, code: Int, msg: String) {
                // Only the masked token is logged; clearing loginInProgress lets handleNetworkType
                // prefetch again.
                AppLogger.warn(TAG, "取号失败: ydToken=${maskToken(ydToken)}, code=$code, msg=$msg")
                clearPendingState()
                onError(msg)
            }

            override fun onCancelGetToken() {
                clearPendingState()
                onError(USER_CANCELLED)
            }
        })
    }

    /** 网络恢复时，未登录且无有效预取结果则重新预取。 */
    fun handleNetworkType(networkType: NetworkUtils.NetworkType?) {
        if (networkType == null || networkType == NetworkUtils.NetworkType.NETWORK_NO) return
        // Once a token was obtained, carrierVerified stays true, so network changes no longer
        // prefetch until setCarrierVerified(false).
        if (!loginInProgress && !carrierVerified) preFetch()
    }

    /** 未登录时准备一键登录；已登录时清理一键登录状态。 */
    fun checkLogin(isLoggedIn: () -> Boolean) {
        if (isLoggedIn()) onLoggedIn() else preFetch()
    }

    fun onLoggedIn() {
        handler.removeCallbacks(expiryTask)
        clearPendingState()
        resetPreFetchState()
        // This also drops any waiting callback uncalled and asks the SDK to close its page.
        quitAuthPage()
    }

    /** 日志中只保留首尾各 4 位。 */
    fun maskToken(token: String?): String {
        if (token.isNullOrEmpty()) return ""
        if (token.length <= 8) return "****"
        // A 10-character token abcdefghij becomes abcd****ghij; 1 to 8 characters become ****.
        return token.take(4) + "****" + token.takeLast(4)
    }
}
