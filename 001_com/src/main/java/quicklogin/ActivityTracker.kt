/*
 * Reports created and resumed activities to QuickLoginHelper as the current one. It keeps a weak
 * reference to each tracked activity until that same activity is destroyed.
 */
package quicklogin

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

class ActivityTracker : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (QuickLoginHelper.shouldTrack(activity)) {
            QuickLoginHelper.setActivityRef(WeakReference(activity))
        }
        QuickLoginHelper.onActivityChanged(activity)
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        QuickLoginHelper.onActivityChanged(activity)
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        // The identity check clears the reference only for the stored activity, so a newer tracked
        // one is kept.
        if (QuickLoginHelper.getActivityRef()?.get() === activity) {
            QuickLoginHelper.setActivityRef(null)
        }
    }
}
