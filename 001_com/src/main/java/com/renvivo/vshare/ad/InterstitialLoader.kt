/*
 * Creates interstitial loaders for numbered ad positions and tracks, per activity, whether an
 * interstitial is showing. buildLoader looks up the position's rule in AdRuleManager, works out a
 * scene id and chains the values into a new loader; loadInterstitial only turns enum arguments
 * into their ids and delegates. Showing state is kept in a WeakHashMap that setShowing writes on
 * the UI thread and isShowing reads. showingLiveData is a separate flag that nothing in this
 * object writes.
 */
package com.renvivo.vshare.ad

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import app.ad.topon.ToponInterstitialLoader
import app.logupload.AppLogger
import com.renvivo.vshare.ad.base.AdSceneType
import com.renvivo.vshare.ad.base.AdTriggerType
import com.renvivo.vshare.ad.base.BaseInterstitialLoader
import com.renvivo.vshare.ad.interfaces.InterstitialListener
import com.renvivo.vshare.common.ext.lifecycle.KtxActivityManger
import com.blankj.utilcode.util.ThreadUtils
import java.util.WeakHashMap

/**
 * 广告管理工具类
 */
object InterstitialLoader {

    /**
     * Weak keys let destroyed activities drop out of the map. A null key is allowed, but
     * SetShowingTask never stores one, so isShowing(null) returns false.
     */
    private val activityShowingMap = WeakHashMap<Activity?, Boolean>()

    val showingLiveData = MutableLiveData(false)

    /**
     * Every call returns a new ToponInterstitialLoader; nothing is cached or shared between calls.
     */
    fun newBaseLoader(): BaseInterstitialLoader = ToponInterstitialLoader()

    // ==================== 状态管理 ====================

    /**
     * 是否正在显示广告
     */
    fun isShowing(activity: Activity? = KtxActivityManger.currentActivity): Boolean {
        AppLogger.logger.debug("AdUtils", "InterstitialLoader isShowing activity: ${activity?.javaClass?.name}, isShowing: ${activityShowingMap[activity] == true}")
        // An activity with no entry counts as not showing.
        return activityShowingMap[activity] == true
    }

    // ==================== 加载广告 ====================

    /**
     * 构建广告加载器
     *
     * @param activity Activity 上下文
     * @param position 广告位 ID
     * @param sceneTypeId 场景类型ID（nullable）
     * @param triggerTypeId 触发类型ID（nullable）
     * @param listener 广告回调（nullable）
     * @return BaseInterstitialLoader? 加载器实例，null 表示配置不存在
     */
    fun buildLoader(
        activity: Activity?,
        position: Int,
        sceneTypeId: Int?,
        triggerTypeId: Int?,
        listener: InterstitialListener?
    ): BaseInterstitialLoader? {
        // When the position has no rule, the listener still gets onAdLoadStarted and then null is
        // returned.
        val rule = AdRuleManager.findRuleByPosition(position)
        if (rule == null) {
            listener?.onAdLoadStarted()
            return null
        }

        // Custom ad types get no scene id. Otherwise the scene id is looked up by position and
        // trigger id, and it stays null when triggerTypeId is null.
        val scene = if (AdTypeHelper.INSTANCE.isCustomAdType(position)) {
            null
        } else {
            triggerTypeId?.let { AdRuleManager.getSceneId(position, it) }
        }

        // Builder 模式构建
        return newBaseLoader()
            .withActivity(activity ?: KtxActivityManger.currentActivity)
            .withPlacementId(rule.adPlacementId)
            .withPosition(position)
            .withSceneTypeId(sceneTypeId)
            .withTriggerTypeId(triggerTypeId)
            .withSceneId(scene)
            .withListener(listener)
            .also { it.destroyInterstitial() }
    }

    /**
     * Defaults to position 2 and the DEFAULT scene. A null activity is replaced by the current
     * activity inside buildLoader.
     */
    fun loadInterstitial(
        activity: Activity? = null,
        position: Int = 2,
        sceneType: AdSceneType? = AdSceneType.DEFAULT,
        triggerType: AdTriggerType? = null,
        listener: InterstitialListener? = null
    ): BaseInterstitialLoader? {
        return buildLoader(
            activity = activity,
            position = position,
            sceneTypeId = sceneType?.value,
            triggerTypeId = triggerType?.value,
            listener = listener
        )
    }

    // ==================== 预加载 ====================

    fun preloadAds() {
        // Preloads positions 6 and 7 with two separate new loaders. Each receives only a placement
        // id, with no activity or listener.
        newBaseLoader().loadInterstitial(AdRuleManager.getPlacementId(6))
        newBaseLoader().loadInterstitial(AdRuleManager.getPlacementId(7))
    }

    // ==================== 状态管理 ====================

    fun setShowing(activity: Activity?, isShowing: Boolean) {
        // The change is posted to the UI thread with a 100 ms delay. During that time isShowing
        // still returns the previous value.
        ThreadUtils.runOnUiThreadDelayed(SetShowingTask(isShowing, activity), 100L)
    }

    /**
     * Writes the flag for whichever activity is current when the task runs, and also for target.
     * If both are the same activity, the entry is simply written twice. A null target updates only
     * the current activity.
     */
    class SetShowingTask(val showing: Boolean, val target: Activity?) : Runnable {
        override fun run() {
            val currentActivity = KtxActivityManger.currentActivity
            currentActivity?.let {
                activityShowingMap[currentActivity] = showing
                AppLogger.logger.debug("AdUtils", "InterstitialLoader setShowing isShowing: $showing, currentActivity: ${currentActivity.javaClass.name}")
            }
            target?.let {
                activityShowingMap[target] = showing
                AppLogger.logger.debug("AdUtils", "InterstitialLoader setShowing isShowing: $showing, activity: ${target.javaClass.name}")
            }
        }
    }
}
