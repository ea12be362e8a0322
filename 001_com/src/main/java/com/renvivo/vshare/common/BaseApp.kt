/*
 * Application base that owns one app-wide ViewModelStore, created in onCreate and returned as this
 * object's viewModelStore. It also registers KtxLifecycleCallbacks for every activity.
 */
package com.renvivo.vshare.common

import android.app.Application
import android.content.Context

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

import app.lifecycle.KtxLifecycleCallbacks

/**
 * 模块级 [Application] 基类。
 *
 * 主要职责：
 * 1. 维护一个应用级别的 [ViewModelStore]，使得可以脱离 Activity/Fragment 生命周期存放全局 ViewModel。
 * 2. 在应用创建时注册自定义 [Activity] 生命周期回调 [KtxLifecycleCallbacks]。
 */
open class BaseApp : Application(), ViewModelStoreOwner, AppViewModelProviderHost {
    /** 应用级别的 ViewModelStore，全局共享一个实例 */
    lateinit var mAppViewModelStore: ViewModelStore

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
    }

    /**
     * Reading this before onCreate has run throws, because the lateinit store is not assigned yet.
     */
    override val viewModelStore: ViewModelStore
        get() = mAppViewModelStore

    override fun onCreate() {
        super.onCreate()
        mAppViewModelStore = ViewModelStore()
        registerActivityLifecycleCallbacks(KtxLifecycleCallbacks())
    }
}
