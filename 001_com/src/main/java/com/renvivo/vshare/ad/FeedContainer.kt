package com.renvivo.vshare.ad

import android.widget.FrameLayout
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.renvivo.vshare.ad.base.BaseFeedLoader

/**
 * Feed 广告容器状态
 *
 * 职责：
 * - 管理 Feed 广告的加载状态
 * - 持有 FrameLayout 容器
 * - 持有 FeedLoader 实例
 */
class FeedContainer {

    // ========== 状态属性 ==========

    /** 广告是否已准备好 */
    var loadedFlag by mutableStateOf(false)

    /** 是否正在加载广告 */
    var loadingFlag by mutableStateOf(false)

    /** 广告加载是否失败 */
    var failedFlag by mutableStateOf(false)

    /** 广告是否已关闭 */
    var closedFlag by mutableStateOf(false)

    // ========== 数据持有 ==========

    /** Feed 容器（FrameLayout） */
    var container: FrameLayout? = null

    /** FeedLoader 实例 */
    var feedLoader: BaseFeedLoader? = null

    /**
     * 获取或创建广告容器
     *
     * @param factory 容器工厂方法
     * @return FrameLayout? 容器实例
     */
    fun getOrCreateContainer(factory: () -> FrameLayout): FrameLayout? {
        // The factory runs only while no container is held; later calls return that same instance,
        // so the result is never null.
        return container ?: factory().also { container = it }
    }

    /**
     * 释放所有资源
     */
    fun release() {
        // The hierarchy listener is cleared before removeAllViews, so removing the children does
        // not fire its callbacks.
        container?.setOnHierarchyChangeListener(null)
        feedLoader?.destroyFeed()
        container?.removeAllViews()
        container = null
        feedLoader = null
        // Resetting the Compose-backed flags makes observers recompose into the empty state.
        loadedFlag = false
        loadingFlag = false
        failedFlag = false
        closedFlag = false
    }
}
