/*
 * Declares the types for watching activities. There is an event record, a listener whose callbacks
 * all default to doing nothing so implementers override only what they need, and a tracker that
 * holds activities through weak references so it never keeps one alive.
 */
package v2

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import java.lang.ref.WeakReference

/** One activity lifecycle callback, by the activity's class name. */
data class ActivityEvent(val activityName: String, val eventType: EventType)

enum class EventType { ON_CREATE, ON_START, ON_RESUME, ON_PAUSE, ON_STOP, ON_DESTROY }

/** Told of every activity callback and of the process lifecycle. */
interface AppLifecycleListener : Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}

/** The live activities and the current one, held weakly. */
class ActivityTracker {
    private var current: WeakReference<Activity>? = null
    private val activities = mutableListOf<WeakReference<Activity>>()

    fun getCurrentActivity(): Activity? = current?.get()

    fun setCurrentActivity(activity: Activity?) {
        // Null clears the current activity.
        current = activity?.let { WeakReference(it) }
    }

    fun addActivity(activity: Activity) {
        activities.add(WeakReference(activity))
    }

    fun removeActivity(activity: Activity) {
        // Removes the given activity and also prunes entries whose activity has been collected;
        // the match is by identity, not equals.
        activities.removeAll { it.get() == null || it.get() === activity }
    }
}
