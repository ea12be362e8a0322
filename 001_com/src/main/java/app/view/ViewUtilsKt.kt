package app.view

import android.view.View
import android.view.ViewGroup

/**
 * View 安全处理工具函数
 */

/**
 * 安全地从父容器中移除当前 View
 */
fun View.removeFromParent() {
    val parent = this.parent
    // No-op if the container is null or does not hold the view.
    removeViewSafely(parent as? ViewGroup, this)
}

/**
 * 安全地从容器中移除指定的 View
 */
fun removeViewSafely(group: ViewGroup?, view: View) {
    if (group != null) {
        val index = group.indexOfChild(view)
        if (index != -1) {
            group.removeView(view)
        }
    }
}

/**
 * 批量隐藏视图列表
 */
fun hideViews(vararg views: View?) {
    views.forEach { it?.setVisibility(View.GONE) }
}
