/*
 * A subclass supplies ComposeContent. show() calls onCreateWindow to wrap that content in a
 * full-screen ComposeView inside an EasyWindow, and keeps the result in window, which isShowing()
 * and dismissWindow() consult. The host activity's lifecycle, view-model and saved-state owners
 * are set on the ComposeView and on its topmost ancestor, so Compose can resolve them outside the
 * activity's view tree.
 */
package com.renvivo.vshare.common.base

import android.app.Activity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import com.hjq.window.EasyWindow
import com.renvivo.vshare.common.ext.lifecycle.KtxActivityManger

/**
 * 以 Compose 绘制内容的悬浮窗口（基于 EasyWindow）。
 *
 * activity 为 null 时在当前最顶层 Activity 上显示。窗口铺满屏幕并带半透明遮罩；
 * isCancelable 为 true 时返回键关闭窗口。无论以何种方式关闭，都会回调 onDismissed。
 */
abstract class BaseComposeWindow(val activity: Activity? = null) {

    /**
     * Read at each back key-up, so a change made while the window is shown takes effect at once.
     */
    var isCancelable: Boolean = true

    private var window: EasyWindow<*>? = null

    @Composable
    abstract fun ComposeContent()

    /**
     * 创建窗口；没有可用的 Activity 时返回 null，show() 此时什么也不做。
     */
    open fun onCreateWindow(): EasyWindow<*>? {
        val host = activity ?: KtxActivityManger.currentActivity ?: return null
        val composeView = ComposeView(host).apply {
            // The window is not inside the activity's view tree, so Compose needs the owners set on
            // its own root.
            (host as? ComponentActivity)?.let { owner ->
                setViewTreeLifecycleOwner(owner)
                setViewTreeViewModelStoreOwner(owner)
                setViewTreeSavedStateRegistryOwner(owner)
            }
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // Lets the view take focus when the window shows, which it needs in order to receive
            // the back key at all.
            isFocusableInTouchMode = true
            // Consumes both the down and the up event of back even when not cancelable, so the key
            // is never passed on. Dismissing only on ACTION_UP makes one press close the window
            // once.
            setOnKeyListener { _, keyCode, event ->
                if (keyCode != KeyEvent.KEYCODE_BACK) return@setOnKeyListener false
                if (isCancelable && event.action == KeyEvent.ACTION_UP) dismissWindow()
                true
            }
            setContent { ComposeContent() }
        }
        val easyWindow = EasyWindow.with(host).setContentView(composeView)
        // Compose looks the owners up from the window's root view (the window's own frame around
        // composeView), so the root gets them too.
        var root: View = composeView
        // Stops at the highest ancestor that is a View. If composeView has no parent yet, root
        // stays composeView itself.
        while (root.parent is View) root = root.parent as View
        (host as? ComponentActivity)?.let { owner ->
            root.setViewTreeLifecycleOwner(owner)
            root.setViewTreeViewModelStoreOwner(owner)
            root.setViewTreeSavedStateRegistryOwner(owner)
        }
        return easyWindow
            .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
            .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
            .setBackgroundDimAmount(0.5f)
            .setOnWindowLifecycle(object : EasyWindow.OnWindowLifecycle {
                override fun onWindowShow(easyWindow: EasyWindow<*>) {
                    composeView.requestFocus()
                    this@BaseComposeWindow.onWindowShow(easyWindow)
                }

                override fun onWindowCancel(easyWindow: EasyWindow<*>) {
                    // Cleared before onDismissed runs, so isShowing() is false there and a show()
                    // called from onDismissed builds a fresh window.
                    window = null
                    onDismissed()
                }
            })
    }

    fun isShowing(): Boolean = window?.isShowing == true

    /** 显示窗口；已显示时不重复创建。 */
    fun show() {
        if (isShowing()) return
        // A null from onCreateWindow leaves window null, so show() does nothing and isShowing()
        // stays false.
        window = onCreateWindow()
        window?.show()
    }

    /** 关闭窗口；未显示时什么也不做。 */
    fun dismissWindow() {
        window?.cancel()
    }

    open fun onWindowShow(easyWindow: EasyWindow<*>) {}

    /** 窗口关闭后回调。 */
    open fun onDismissed() {}
}
