package app.telemetry

import com.renvivo.vshare.app.common.track.TrackerDelegate
import app.logupload.AppLogger

/**
 * 事件统一埋点中心。
 *
 * 所有业务事件的上报入口。
 *
 * 使用方式：
 *  1. 适配层实现 [TrackerDelegate] 并调用 [setDelegate] 注入；
 *  2. 业务点直接调用 `EventTracker.track("event_id", mapOf("key" to value))`，
 *     或使用类型安全的具体事件方法（如 [trackSigninMineClick]）。
 */
object EventTracker {

    @Volatile private var delegate: TrackerDelegate? = null

    /**
     * 注入统计委托。业务埋点全部经此路由。
     */
    fun setDelegate(tracker: TrackerDelegate?) {
        // Passing null detaches the delegate. Later events are then only logged.
        delegate = tracker
    }

    /**
     * 上报统计事件。无委托时仅打印日志。
     * @param name 事件 ID
     * @param params 附加参数
     */
    fun track(name: String, params: Map<String, Any> = emptyMap()) {
        AppLogger.debug("Tracker", "event: $name $params")
        // Without a delegate the event is dropped after logging.
        delegate?.onEvent(name, params)
    }

    /**
     * 以 Pair 形式传参的便捷方法：`EventTracker.trackWithPairs(event, "k" to v, ...)`。
     * Kotlin 侧请优先使用 [track] + mapOf()。
     */
    fun trackWithPairs(name: String, vararg params: Pair<String, Any>) {
        // On duplicate keys, toMap keeps the last value.
        track(name, params.toMap())
    }

    // region 类型安全的具体事件方法（按需增量补充）

    fun trackSigninMineClick() = track("signin_mine_click")
    fun trackSigninPopupShow() = track("signin_popup_show")

    // endregion
}
