/*
 * Creates ToPon feed loaders for configured ad positions, starts loading, and wraps the caller's
 * listener so the first ad view fills a layout and is cleared on close. loadFeed only converts the
 * scene and trigger enums to their int values and hands off to buildFeedLoader. buildFeedLoader
 * looks up the rule, adjusts the trigger and scene id by ad type, configures the loader and starts
 * it. preloadFeeds fills the cache for four fixed positions.
 */
package com.renvivo.vshare.ad

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import app.ad.topon.ToponFeedLoader
import app.view.hideViews
import com.renvivo.vshare.ad.base.AdSceneType
import com.renvivo.vshare.ad.base.AdTriggerType
import com.renvivo.vshare.ad.base.BaseAdLoader
import com.renvivo.vshare.ad.base.BaseFeedLoader
import com.renvivo.vshare.ad.interfaces.InformationFlowListener
import com.renvivo.vshare.common.ext.lifecycle.KtxActivityManger

/**
 * 信息流广告工具类
 */
object FeedAdUtils {

    /**
     * 创建信息流广告加载器
     */
    fun createLoader(): BaseFeedLoader {
        return ToponFeedLoader()
    }

    /**
     * 加载信息流广告
     */
    fun loadFeed(
        context: Activity?,
        adLayout: ViewGroup,
        adWidth: Int,
        position: Int,
        pageName: AdSceneType?,
        trigger: AdTriggerType?,
        listener: InformationFlowListener?
    ): BaseFeedLoader? {
        // A null scene or trigger enum is passed on as a null id.
        return buildFeedLoader(
            context, adLayout, adWidth, position, pageName?.value, trigger?.value, listener
        )

    }


    fun buildFeedLoader(
        context: Activity?,
        adLayout: ViewGroup,
        adWidth: Int,
        position: Int,
        pageName: Int?,
        trigger: Int?,
        listener: InformationFlowListener?
    ): BaseFeedLoader? {
        val rule = AdRuleManager.findRuleByPosition(position)
        if (rule == null) {
            listener?.onAdFailedLoad()
            return null
        }
        var finalTrigger = trigger

        // For special positions, the passed trigger, even a null one, is replaced with the task
        // trigger value before the scene id is looked up.
        if (AdTypeHelper.INSTANCE.isSpecialAdType(position)) {
            // 特殊广告位统一按任务广告触发
            finalTrigger = AdTriggerType.AD_TASK.value
        }
        var sceneId: String? = null
        // Custom positions always get a null scene id. Other positions get one only when a trigger
        // is present; for example, a special, non-custom position looks its scene id up with
        // AD_TASK.value.
        if (!AdTypeHelper.INSTANCE.isCustomAdType(position)) {
            sceneId = finalTrigger?.let { AdRuleManager.getSceneId(position, it) }
        }
        val viewController = createLoader()
            .withActivity(context ?: KtxActivityManger.currentActivity)
            .withAdWidth(adWidth)
            .withPlacementId(rule.adPlacementId)
            .withPosition(position)
            .withSceneTypeId(pageName)
            .withTriggerTypeId(finalTrigger)
            .withSceneId(sceneId)
            .withListener(ContainerFeedListener(adLayout, listener))
        // Loading starts before the loader is returned to the caller.
        viewController.loadFeed()
        return viewController
    }


    /**
     * 预加载信息流广告到缓存
     */
    fun preloadFeeds() {
        // Each position gets its own new loader, and only the placement id found for that position
        // is passed to it.
        createLoader().preloadFeed(AdRuleManager.getPlacementId(5))
        createLoader().preloadFeed(AdRuleManager.getPlacementId(8))
        createLoader().preloadFeed(AdRuleManager.getPlacementId(9))
        createLoader().preloadFeed(AdRuleManager.getPlacementId(10))

    }

    class ContainerFeedListener(
        private val adLayout: ViewGroup,
        private val listener: InformationFlowListener?
    ) : InformationFlowListener {
        override fun onAdLoaderReady(adLoader: BaseAdLoader<*>) {
            listener?.onAdLoaderReady(adLoader)
        }

        override fun onAdShowed() {
            listener?.onAdShowed()
        }

        override fun onAdClicked() {
            listener?.onAdClicked()
        }

        /**
         * The layout is emptied and hidden through hideViews before the outer listener is told.
         */
        override fun onAdClosed() {
            adLayout.removeAllViews()
            hideViews(adLayout)
            listener?.onAdClosed()
        }

        override fun onAdFailedLoad() {
            listener?.onAdFailedLoad()
        }

        /**
         * A null or empty list leaves the layout untouched. Otherwise any existing content is
         * replaced by the first view only, while the full list is still forwarded.
         */
        override fun onAdLoaded(views: MutableList<out View>?) {
            if (!views.isNullOrEmpty()) {
                adLayout.removeAllViews()
                adLayout.visibility = View.VISIBLE
                adLayout.addView(views[0])
            }
            listener?.onAdLoaded(views)
        }
    }
}
