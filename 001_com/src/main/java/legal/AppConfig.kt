/*
 * Reads third-party SDK keys and ids from string resources through the application from
 * Utils.getApp, trimmed. Nothing is cached, so each call reads the resource again, and the
 * property and function forms return the same value.
 */
package legal

import com.blankj.utilcode.util.Utils
import com.renvivo.vshare.R

/** 第三方 SDK 的应用配置，取自字符串资源（未配置时为空字符串，相应 SDK 跳过初始化）。 */
object AppConfig {

    private fun string(resId: Int): String = Utils.getApp().getString(resId).trim()

    fun sentryDsn(): String = string(R.string.sentry_dsn)

    fun umengAppKey(): String = string(R.string.umeng_app_key)

    fun umengChannel(): String = string(R.string.umeng_channel)

    /** 电商联盟 SDK 的 AppKey。 */
    val appKey: String get() = string(R.string.union_app_key)

    fun appKey(): String = appKey

    val wxAppId: String get() = string(R.string.wechat_app_id)

    fun getWechatAppId(): String = wxAppId

    fun getTencentMapKey(): String = string(R.string.tencent_map_key)
}
