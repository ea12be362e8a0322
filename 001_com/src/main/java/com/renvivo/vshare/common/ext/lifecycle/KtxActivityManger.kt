/*
 * Keeps live activities as weak references in creation order, and guards every read and write with
 * the list's own lock. Lookups walk from the newest entry and skip cleared, finishing or destroyed
 * ones.
 */
package com.renvivo.vshare.common.ext.lifecycle

import android.app.Activity
import android.app.Application
import com.blankj.utilcode.util.Utils
import java.lang.ref.WeakReference

/**
 * 已创建且未销毁的 Activity 栈（由 KtxLifecycleCallbacks 维护），栈顶为最近创建的页面。
 */
object KtxActivityManger {

    private val activities = mutableListOf<WeakReference<Activity>>()

    fun addActivity(activity: Activity) = synchronized(activities) {
        // Removing any earlier entry for the same activity first means that re-adding an activity
        // moves it to the top instead of listing it twice.
        activities.removeAll { it.get() == null || it.get() === activity }
        activities.add(WeakReference(activity))
    }

    fun removeActivity(activity: Activity) = synchronized(activities) {
        activities.removeAll { it.get() == null || it.get() === activity }
    }

    /** 栈顶且未在结束中的 Activity。 */
    val currentActivity: Activity?
        get() = synchronized(activities) {
            // A stack [A, B] with B finishing returns A; an empty stack returns null.
            activities.asReversed().mapNotNull { it.get() }.firstOrNull { !it.isFinishing && !it.isDestroyed }
        }

    fun currentActivity(): Activity? = currentActivity

    fun topActivity(): Activity? = currentActivity

    fun getTopActivity(): Activity? = currentActivity

    fun getApplication(): Application = Utils.getApp()
}
