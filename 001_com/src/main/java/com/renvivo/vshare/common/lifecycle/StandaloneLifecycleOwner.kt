/*
 * Holds a LifecycleRegistry that is already RESUMED at construction, so observers start at once,
 * and destroy() moves it to DESTROYED.
 */
package com.renvivo.vshare.common.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

/**
 * 不依附 Activity 的独立生命周期，供挂在 WindowManager 上的视图使用，[destroy] 后结束。
 */
class StandaloneLifecycleOwner : LifecycleOwner {

    private val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }

    override val lifecycle: Lifecycle get() = registry

    fun destroy() {
        registry.currentState = Lifecycle.State.DESTROYED
    }
}
