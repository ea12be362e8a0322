/*
 * Sends events handed to this TrackerDelegate to Umeng, first dropping entries whose value is
 * null. If any entries remain it uses onEventObject; otherwise it uses plain onEvent.
 */
package app.telemetry

import android.content.Context
import com.renvivo.vshare.app.common.track.TrackerDelegate
import com.umeng.analytics.MobclickAgent
import app.logupload.AppLogger

/**
 * 友盟 [TrackerDelegate] 实现。
 *
 *  - 仅上报值非空的参数；无参数时上报普通事件。
 */
class UmengTracker(private val context: Context) : TrackerDelegate {

    override fun onEvent(event: String, params: Map<*, *>) {
        // 上报失败时静默忽略
        runCatching {
            // Example: {"a" to 1, "b" to null} becomes {"a" to 1} and goes to onEventObject; {"b"
            // to null} becomes empty and goes to onEvent.
            @Suppress("UNCHECKED_CAST")
            val nonNullParams = params.filterValues { it != null }
                .mapValues { it.value as Any } as Map<String, Any>

            AppLogger.debug("UmengHelper", "event: $event $nonNullParams")
            if (nonNullParams.isNotEmpty()) {
                MobclickAgent.onEventObject(context.applicationContext, event, nonNullParams)
            } else {
                MobclickAgent.onEvent(context.applicationContext, event)
            }
        }
    }
}
