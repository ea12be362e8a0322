/*
 * Places a feed ad inside a chat view and keeps one wrapper FrameLayout per ad key, so a rebind
 * reuses the loaded ad instead of requesting it again. bindFeedAd either reattaches a cached
 * wrapper or calls performLoad. performLoad caches a new wrapper and waits for its first pre-draw
 * before loadFeedAd asks FeedAdUtils for the ad. A failed load or a missing placement goes to
 * scheduleRetryOrGiveUp, which drops the wrapper, retries once after 500 ms and reports
 * onAdFailedLoad on the second failure. clearCache and removeFromCache undo all of the per-key
 * state.
 */
package com.renvivo.vshare.app.im.ad

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.view.OneShotPreDrawListener

import com.alibaba.android.arouter.facade.annotation.Route
import com.renvivo.vshare.ad.FeedAdUtils
import com.renvivo.vshare.ad.base.AdSceneType
import com.renvivo.vshare.ad.base.AdTriggerType
import com.renvivo.vshare.ad.base.BaseAdLoader
import com.renvivo.vshare.ad.interfaces.InformationFlowListener
import com.blankj.utilcode.util.SizeUtils

import io.openim.android.ouicore.services.ChatAdService

import app.logupload.AppLogger
import app.util2.ClipboardUtils

/**
 * IM 聊天页信息流广告服务实现。
 *
 * 广告容器按广告标识缓存以避免重复加载，
 * 失败时延迟重试一次，仍失败则通知加载失败。
 */
@Route(path = "/ChatAdService/ChatAdServiceImpl")
class ChatAdServiceImpl : ChatAdService {

    /** 按广告标识存放已创建的广告容器的缓存 */
    private val adWrapperCache = mutableMapOf<String, FrameLayout>()

    /** 正在加载中的广告标识标记，避免重复触发 */
    private val loadingKeys = mutableSetOf<String>()
    /**
     * Keys that have already used their single retry. The delayed retry also checks this set, so
     * removing a key here cancels that retry.
     */
    private val retriedKeys = mutableSetOf<String>()
    private val pendingPreDrawListeners = mutableMapOf<String, OneShotPreDrawListener>()
    /**
     * Main-looper handler that runs the delayed retries; clearCache drops every pending one at
     * once.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun init(context: Context?) = Unit

    /**
     * 确保容器内存在广告视图，并在尺寸可用时触发加载与绑定。
     *
     * @param activity 用于广告 SDK 请求的 Activity 上下文
     * @param container 广告内容要放置的容器
     * @param adKey 广告位唯一标识
     * @param listener 广告事件回调，可为空
     */
    override fun bindFeedAd(activity: Activity?, container: ViewGroup?, adKey: String?, listener: ChatAdService.ChatAdListener?) {
        if (container == null || adKey.isNullOrBlank()) return
        val cached = adWrapperCache[adKey]
        if (cached != null) {
            attachWrapper(container, cached)
            return
        }
        // A key can be loading with no cached wrapper while a retry waits out its delay, so a bind
        // during that window does nothing.
        if (loadingKeys.contains(adKey)) return
        performLoad(activity, container, adKey, listener)
    }

    /**
     * 清理所有缓存的广告视图和加载状态。
     */
    override fun clearCache() {
        // Pending pre-draw listeners are cancelled first, so no load starts for a wrapper that is
        // being dropped.
        pendingPreDrawListeners.values.forEach { it.removeListener() }
        pendingPreDrawListeners.clear()
        adWrapperCache.values.forEach { wrapper ->
            (wrapper.parent as? ViewGroup)?.removeView(wrapper)
        }
        adWrapperCache.clear()
        loadingKeys.clear()
        retriedKeys.clear()
        mainHandler.removeCallbacksAndMessages(null)
    }

    override fun removeFromCache(adKey: String?) {
        if (adKey == null) return
        pendingPreDrawListeners.remove(adKey)?.removeListener()
        adWrapperCache.remove(adKey)?.let { wrapper ->
            (wrapper.parent as? ViewGroup)?.removeView(wrapper)
        }
        loadingKeys.remove(adKey)
        retriedKeys.remove(adKey)
    }

    private fun attachWrapper(target: ViewGroup, wrapper: FrameLayout) {
        val parentGroup = wrapper.parent as? ViewGroup
        if (parentGroup == target) return
        parentGroup?.removeView(wrapper)
        // Removes every other child of the target, so the container holds only this ad wrapper.
        target.removeAllViews()
        target.addView(wrapper)
    }

    /**
     * Leaves the loading and retry flags untouched; callers clear those themselves when needed.
     */
    private fun detachAndRemove(key: String) {
        adWrapperCache.remove(key)?.let { (it.parent as? ViewGroup)?.removeView(it) }
    }

    private fun performLoad(
        activity: Activity?,
        target: ViewGroup,
        key: String,
        listener: ChatAdService.ChatAdListener?,
    ) {
        val wrapper = FrameLayout(target.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        // The key is cached and marked as loading before the wrapper is attached, so a second bind
        // for the same key reattaches this wrapper instead of starting another load.
        adWrapperCache[key] = wrapper
        loadingKeys += key
        attachWrapper(target, wrapper)
        // Loading waits for the wrapper's first pre-draw, which comes once it is attached inside
        // the target.
        val preDrawListener = OneShotPreDrawListener.add(wrapper) {
            pendingPreDrawListeners.remove(key)
            // The wrapper may be replaced or removed before the first pre-draw fires;
            // only load when this key is still loading and still owns this wrapper.
            if (loadingKeys.contains(key) && adWrapperCache[key] === wrapper) {
                loadFeedAd(activity, target, key, wrapper, listener)
            }
        }
        pendingPreDrawListeners[key] = preDrawListener
    }

    private fun loadFeedAd(
        activity: Activity?,
        target: ViewGroup,
        key: String,
        wrapper: FrameLayout,
        listener: ChatAdService.ChatAdListener?,
    ) {
        // Screen width minus 100 dp in pixels; for example, 1080 px at density 3 gives 1080 - 300
        // = 780 px.
        val maxHeight = ClipboardUtils.screenWidth() - SizeUtils.dp2px(CHAT_AD_HORIZONTAL_SPACE_DP)
        val placement = FeedAdUtils.loadFeed(activity, wrapper, maxHeight, 5, AdSceneType.DEFAULT, AdTriggerType.CHAT_AD, object : InformationFlowListener {
            override fun onAdLoaded(adViews: MutableList<out View>?) {
                // Only the loading flag is cleared and the wrapper stays cached for later binds. A
                // key that needed its retry stays in retriedKeys, so its next failure gives up at
                // once.
                loadingKeys.remove(key)
                listener?.onAdLoaded()
            }

            override fun onAdLoaderReady(adLoader: BaseAdLoader<*>) {
                listener?.onAdShowed()
            }

            override fun onAdShowed() {
                listener?.onAdShowed()
            }

            override fun onAdFailedLoad() {
                scheduleRetryOrGiveUp(activity, target, key, listener, "onAdFailedLoad")
            }

            // A closed ad forgets its key entirely, so the next bind builds and loads a fresh
            // wrapper.
            override fun onAdClosed() {
                loadingKeys.remove(key)
                retriedKeys.remove(key)
                detachAndRemove(key)
                listener?.onAdClosed()
            }
        })
        if (placement == null) {
            scheduleRetryOrGiveUp(activity, target, key, listener, "missingPlacement")
        }
    }

    private fun scheduleRetryOrGiveUp(
        activity: Activity?,
        target: ViewGroup,
        key: String,
        listener: ChatAdService.ChatAdListener?,
        reason: String,
    ) {
        AppLogger.error(TAG, "聊天广告加载失败. reason=$reason")
        detachAndRemove(key)
        pendingPreDrawListeners.remove(key)?.removeListener()
        // 已经重试过则放弃，并通知加载失败
        if (retriedKeys.contains(key)) {
            retriedKeys.remove(key)
            loadingKeys.remove(key)
            listener?.onAdFailedLoad()
            return
        }
        // On the first failure the key is marked as retried and still loading, and performLoad
        // runs again after 500 ms unless the key was cleared in the meantime.
        retriedKeys += key
        loadingKeys += key
        mainHandler.postDelayed({
            if (retriedKeys.contains(key)) {
                performLoad(activity, target, key, listener)
            }
        }, RETRY_DELAY_MS)
    }

    companion object {
        private const val TAG = "openIM-ChatAdServiceImpl"
        private const val CHAT_AD_HORIZONTAL_SPACE_DP = 100f
        private const val RETRY_DELAY_MS = 500L
    }
}
