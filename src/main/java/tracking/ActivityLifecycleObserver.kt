package tracking

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Counts the started activities and tells [onAppStateChanged] when the app goes to the background
 * (true: the last one stopped) or comes to the foreground (false: the first one started).
 */
class ActivityLifecycleObserver(private val onAppStateChanged: (Boolean) -> Unit) : Application.ActivityLifecycleCallbacks {
    private var startedActivities = 0

    override fun onActivityStarted(activity: Activity) {
        if (startedActivities++ == 0) onAppStateChanged(false)
    }

    override fun onActivityStopped(activity: Activity) {
        if (--startedActivities == 0) onAppStateChanged(true)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
