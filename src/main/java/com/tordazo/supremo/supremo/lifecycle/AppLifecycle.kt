/*
 * Tracks the app's activities and relays their lifecycle to three consumers. On construction it
 * registers for activity callbacks on the Application, when the context yields one, and observes
 * ProcessLifecycleOwner. It also publishes itself as the companion's instance. Each activity
 * callback except save-state updates ActivityTracker where needed, records an ActivityEvent in
 * eventHistory, emits it on events, then forwards it to the listener. Process callbacks go only to
 * the listener.
 */
package com.tordazo.supremo.supremo.lifecycle

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import v2.ActivityEvent
import v2.ActivityTracker
import v2.AppLifecycleListener
import v2.EventType

/**
 * Registers itself for activity callbacks on the application and observes the process lifecycle as well. Every
 * activity callback updates the tracker, records an event, then forwards to the listener.
 */
class AppLifecycle(private val context: Context) : Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {
    private var listener: AppLifecycleListener? = null
    /**
     * A context whose applicationContext is not an Application gives null here, so only
     * process-level callbacks arrive.
     */
    private val application = context.applicationContext as? Application
    private val activityTracker = ActivityTracker()

    init {
        application?.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        // Each construction overwrites instance, so the most recently built object wins.
        instance = this
    }

    /**
     * As a getter this builds a new scope with its own SupervisorJob on every access, so each emit
     * runs in a separate scope.
     */
    private val scope: CoroutineScope get() = CoroutineScope(Dispatchers.Main + SupervisorJob())

    companion object {
        // With no replay and no buffer, emit suspends until every current collector takes the
        // event and returns at once when none collect, so a collector that starts later never sees
        // earlier events.
        val events = MutableSharedFlow<ActivityEvent>()
        // Holds only the latest event; observers added later receive that value first.
        val eventHistory = MutableLiveData<ActivityEvent>()

        /** The last one created, for the ad units that show over the top activity. */
        var instance: AppLifecycle? = null
            private set
    }

    fun getTopActivity(): Activity? {
        return activityTracker.getCurrentActivity()
    }

    fun setListener(listener: AppLifecycleListener) {
        this.listener = listener
    }

    private fun dispatchEvent(eventType: EventType, activity: Activity) {
        val event = ActivityEvent(activity.javaClass.name, eventType)
        // setValue needs the main thread, which is where activity callbacks are delivered.
        eventHistory.value = event
        scope.launch {
            events.emit(event)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Creation both makes the activity current and adds it to the tracked set; pause and stop
        // leave the current activity unchanged.
        activityTracker.setCurrentActivity(activity)
        activityTracker.addActivity(activity)
        dispatchEvent(EventType.ON_CREATE, activity)
        listener?.onActivityCreated(activity, savedInstanceState)
    }

    override fun onActivityStarted(activity: Activity) {
        activityTracker.setCurrentActivity(activity)
        dispatchEvent(EventType.ON_START, activity)
        listener?.onActivityStarted(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        activityTracker.setCurrentActivity(activity)
        dispatchEvent(EventType.ON_RESUME, activity)
        listener?.onActivityResumed(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        dispatchEvent(EventType.ON_PAUSE, activity)
        listener?.onActivityPaused(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        dispatchEvent(EventType.ON_STOP, activity)
        listener?.onActivityStopped(activity)
    }

    /**
     * No event is recorded for saved state; only the listener hears of it.
     */
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        listener?.onActivitySaveInstanceState(activity, outState)
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Clears the current activity only when it is this one; another activity that became
        // current meanwhile stays current.
        if (activityTracker.getCurrentActivity() === activity) activityTracker.setCurrentActivity(null)
        activityTracker.removeActivity(activity)
        dispatchEvent(EventType.ON_DESTROY, activity)
        listener?.onActivityDestroyed(activity)
    }

    /**
     * These come from the process-wide lifecycle, not from any single activity, and are only
     * forwarded.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        listener?.onCreate(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        listener?.onStart(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        listener?.onResume(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        listener?.onPause(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        listener?.onStop(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        listener?.onDestroy(owner)
    }


}
