package com.tordazo.supremo.supremo.lifecycle

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.F_2
import androidx.lifecycle.L_2
import androidx.lifecycle.g_2
import androidx.lifecycle.w_2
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
 * Registers itself for activity callbacks on the application and observes L_2 as well. Every
 * activity callback updates the tracker, records an event, then forwards to the listener.
 */
class AppLifecycle(private val context: Context) : Application.ActivityLifecycleCallbacks, g_2 {
    private var listener: AppLifecycleListener? = null
    /**
     * Null when the application context is not an Application; activity callbacks are then never
     * registered.
     */
    private val application = context.applicationContext as? Application
    private val activityTracker = ActivityTracker()

    init {
        application?.registerActivityLifecycleCallbacks(this)
        L_2.m().z().a(this)
    }

    /**
     * Each access builds a new Main-thread scope with its own SupervisorJob, so every dispatch
     * gets a separate scope.
     */
    private val scope: CoroutineScope get() = CoroutineScope(Dispatchers.Main + SupervisorJob())

    companion object {
        // Shared by all instances. With no replay or buffer, emit waits for active collectors;
        // with none, the event is dropped.
        val events = MutableSharedFlow<ActivityEvent>()
        val eventHistory = F_2<ActivityEvent>()
    }

    fun getTopActivity(): Activity? {
        return activityTracker.getCurrentActivity()
    }

    fun setListener(listener: AppLifecycleListener) {
        this.listener = listener
    }

    private fun dispatchEvent(eventType: EventType, activity: Activity) {
        val event = ActivityEvent(activity.javaClass.name, eventType)
        // History is written synchronously, before the launched emit reaches flow collectors.
        eventHistory.m(event)
        scope.launch {
            events.emit(event)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Tracker state is updated before dispatch, so collectors and the listener already see
        // this activity as current.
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

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        listener?.onActivitySaveInstanceState(activity, outState)
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Clears the current activity even if another activity was current when this one was
        // destroyed.
        activityTracker.setCurrentActivity(null)
        activityTracker.removeActivity(activity)
        dispatchEvent(EventType.ON_DESTROY, activity)
        listener?.onActivityDestroyed(activity)
    }

    override fun d(owner: w_2) {
        super.d(owner)
        listener?.d(owner)
    }

    override fun onStart(owner: w_2) {
        super.onStart(owner)
        listener?.onStart(owner)
    }

    override fun i(owner: w_2) {
        super.i(owner)
        listener?.i(owner)
    }

    override fun e(owner: w_2) {
        super.e(owner)
        listener?.e(owner)
    }

    override fun onStop(owner: w_2) {
        super.onStop(owner)
        listener?.onStop(owner)
    }

    override fun onDestroy(owner: w_2) {
        super.onDestroy(owner)
        listener?.onStop(owner)
    }


}
