/*
 * A ContentProvider that serves no data and exists to run startup code. In the main process, its
 * onCreate stores the Application in baseApp. It then registers a listener that publishes
 * ConnectionStatus(true) or ConnectionStatus(false) to SharedViewModel's liveData on each
 * connectivity change.
 */
package com.renvivo.vshare.common

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ProcessUtils

import viewmodel.ConnectionStatus
import app.viewmodel.SharedViewModel

/**
 * 通过 ContentProvider 初始化全局 Application
 *
 * 自动监听网络状态，通过 [SharedViewModel.liveData] 广播网络连通状态变更
 */
class BaseContentProvider : ContentProvider() {

    /**
     * Assigned only in the main process, so reading baseApp in any other process throws.
     */
    companion object {
        /** 全局 Application 实例，在 [initApp] 中初始化 */
        lateinit var baseApp: Application
    }

    /**
     * 初始化 App 全局上下文并注册网络状态监听。
     *
     * @param mApplication 目标 Application 实例
     */
    fun initApp(mApplication: Application) {
        baseApp = mApplication
        // Each call registers a new listener, so calling initApp twice would publish every change
        // twice.
        NetworkUtils.registerNetworkStatusChangedListener(NetworkChangeListener())
    }

    /**
     * 网络状态变更监听器，监听网络连通状态的变化并更新 [SharedViewModel.liveData]。
     *
     * 当网络连通时向 LiveData 推送 [ConnectionStatus] 为 true，否则为 false。
     */
    class NetworkChangeListener : NetworkUtils.OnNetworkStatusChangedListener {

        override fun onConnected(networkType: NetworkUtils.NetworkType?) {
            SharedViewModel.getInstance().liveData.setValue(ConnectionStatus(true))
        }

        override fun onDisconnected() {
            SharedViewModel.getInstance().liveData.setValue(ConnectionStatus(false))
        }
    }

    override fun onCreate(): Boolean {
        // initApp runs only in the main process.
        if (ProcessUtils.isMainProcess()) {
            initApp(this.context!!.applicationContext as Application)
        }
        return true
    }

    /**
     * The data operations are stubs: insert, query and getType return null, and update and delete
     * report 0 affected rows.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        return 0
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }
}
