/*
 * Applies the result of one phone-number pre-fetch to QuickLoginHelper's state and ignores results
 * from superseded requests.
 */
package quicklogin

import android.os.SystemClock
import app.logupload.AppLogger
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener

class PreMobileListener(private val requestId: Int) : QuickLoginPreMobileListener {
    override fun onGetMobileNumberSuccess(ydToken: String, mobileNumber: String) {
        // A requestId that no longer matches the helper's counter belongs to an older pre-fetch,
        // so its result is dropped.
        if (requestId != QuickLoginHelper.getPreFetchCounter().get()) {
            return
        }
        QuickLoginHelper.setPreFetching(false)
        QuickLoginHelper.setPreFetched(true)
        QuickLoginHelper.setRetryCount(0)
        QuickLoginHelper.setLoginInProgress(false)
        QuickLoginHelper.setCarrierVerified(false)
        // The token stays valid for 90000 ms of elapsedRealtime: fetched at 10000, it expires at
        // 100000. scheduleExpiry uses the same delay.
        QuickLoginHelper.setExpireTime(SystemClock.elapsedRealtime() + 90000L)
        AppLogger.info(
            "QuickLoginHelper",
            "预取号成功: ydToken=${QuickLoginHelper.maskToken(ydToken)}"
        )
        QuickLoginHelper.scheduleExpiry(90000L)
        QuickLoginHelper.refreshPreFetch(true)
    }

    override fun onGetMobileNumberError(ydToken: String, code: Int, msg: String) {
        if (requestId != QuickLoginHelper.getPreFetchCounter().get()) {
            return
        }
        QuickLoginHelper.setPreFetching(false)
        QuickLoginHelper.resetPreFetchState()
        AppLogger.warn(
            "QuickLoginHelper",
            "预取号失败: ydToken=${QuickLoginHelper.maskToken(ydToken)}, code=${code}, msg=${msg}"
        )
        // The failure message is reported before pending state is cleared.
        QuickLoginHelper.notifyPreFetchResult(false, msg)
        QuickLoginHelper.clearPendingState()
    }
}
