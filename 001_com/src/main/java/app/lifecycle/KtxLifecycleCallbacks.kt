/*
 * Counts started activities to tell when the whole app enters the foreground or background, and
 * hands each created activity to KtxActivityManger until it is destroyed. onActivityStarted fires
 * onForeground when the count rises from zero, and onActivityStopped fires onBackground when it
 * falls to zero. A stop caused by a configuration change sets configChanging, so the activity
 * recreated afterwards is not reported as a new foreground entry.
 */
package app.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.logupload.AppLogger
import com.renvivo.vshare.common.ext.lifecycle.KtxActivityManger

/**
 * 使用 App 的生命周期回调来实现热启动判断
 */
open class KtxLifecycleCallbacks(
    private val onForeground:(()->Unit)? = null,
    private val onBackground:(()->Unit)? = null
) : Application.ActivityLifecycleCallbacks {

    /**
     * Number of activities between onStart and onStop, never below zero.
     */
    private var activityCount = 0
    /**
     * Set by a stop during a configuration change such as rotation, and cleared by the next start.
     */
    private var configChanging = false
    private val tag = "KtxLifeCycleCallBack"


    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        AppLogger.instance.log(tag,"onActivityCreated : ${activity.localClassName}")
        KtxActivityManger.addActivity(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        AppLogger.instance.log(tag,"onActivityDestroyed : ${activity.localClassName}")
        KtxActivityManger.removeActivity(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        AppLogger.instance.log(tag,"onActivityPaused : ${activity.localClassName}")
    }

    override fun onActivityResumed(activity: Activity) {
        AppLogger.instance.log(tag,"onActivityResumed : ${activity.localClassName}")
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        AppLogger.instance.log(tag,"onActivitySaveInstanceState : ${activity.localClassName}")
    }

    override fun onActivityStarted(activity: Activity) {
        AppLogger.instance.log(tag,"onActivityStarted : ${activity.localClassName}")
        // Rotation trace: count 1, the stop drops it to 0 and sets the flag, then the recreated
        // start sees count 0 but the flag suppresses onForeground.
        if (activityCount == 0 && !configChanging) {
            AppLogger.instance.log(tag,"应用状态：进入前台")
            onForeground?.invoke()
        }
        activityCount++
        configChanging = false
    }

    override fun onActivityStopped(activity: Activity) {
        AppLogger.instance.log(tag,"onActivityStopped : ${activity.localClassName}")
        // The count drops before the configuration check, so the recreated activity's start brings
        // it back to one.
        activityCount = (activityCount - 1).coerceAtLeast(0)

        // 处理屏幕旋转等配置变化的情况
        if (activity.isChangingConfigurations) {
            configChanging = true
            // Returning here skips onBackground even when the count has reached zero.
            return
        }

        if (activityCount == 0) {
            AppLogger.instance.log(tag,"应用状态：进入后台")
            onBackground?.invoke()
        }
    }
}
