/*
 * onDocumentDetected and onNothingDetected are called once per frame and step a small state
 * machine, which setWorkflowState starts and stops. Every state change is published to
 * workflowState, and each reported document to detectionResult. Both are set directly on the main
 * thread and through postValue elsewhere. The synchronized methods share the state, autoMode and
 * the confirmation count.
 */
package camera

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import detection.DetectionResult

/**
 * State of the scanner's detection. The frame processor reports each frame here, from its own
 * thread; detected documents reach the screen through [detectionResult]. In auto mode a document is
 * reported once, after it has been found in a few frames in a row.
 */
class WorkflowModel : ViewModel() {

    enum class State { NOT_STARTED, DETECTING, DETECTED, CONFIRMING, CONFIRMED }

    private val workflowState = MutableLiveData<State>()
    val detectionResult = MutableLiveData<DetectionResult>()

    /**
     * Mirrors the last published state. Comparisons use this field because a posted LiveData value
     * arrives later.
     */
    private var state = State.NOT_STARTED
    private var cameraLive = false
    private var autoMode = false
    private var confirmations = 0

    fun getWorkflowState(): LiveData<State> = workflowState

    @Synchronized
    fun isCameraLive(): Boolean = cameraLive

    /** Any state but NOT_STARTED means the camera is running. */
    @Synchronized
    fun setWorkflowState(newState: State) {
        cameraLive = newState != State.NOT_STARTED
        // Any state change from outside starts the confirmation count over.
        confirmations = 0
        update(newState)
    }

    @Synchronized
    fun setAutoMode(isAutoMode: Boolean) {
        autoMode = isAutoMode
        confirmations = 0
    }

    fun reset() = setWorkflowState(State.NOT_STARTED)

    fun stop() = setWorkflowState(State.NOT_STARTED)

    @Synchronized
    fun onDocumentDetected(result: DetectionResult) {
        // Once CONFIRMED, only setWorkflowState leaves that state, so auto mode reports one
        // document until the next reset.
        if (state == State.NOT_STARTED || state == State.CONFIRMED) return
        if (!autoMode) {
            update(State.DETECTED)
            post(result)
        } else if (++confirmations < CONFIRMATION_FRAMES) {
            update(State.CONFIRMING)
        } else {
            update(State.CONFIRMED)
            post(result)
        }
    }

    @Synchronized
    fun onNothingDetected() {
        if (state == State.NOT_STARTED || state == State.CONFIRMED) return
        confirmations = 0
        update(State.DETECTING)
    }

    private fun update(newState: State) {
        // An unchanged state is not published again, but manual mode still posts every result.
        if (state == newState) return
        state = newState
        if (Looper.myLooper() == Looper.getMainLooper()) workflowState.value = newState else workflowState.postValue(newState)
    }

    private fun post(result: DetectionResult) {
        if (Looper.myLooper() == Looper.getMainLooper()) detectionResult.value = result else detectionResult.postValue(result)
    }

    private companion object {
        const val CONFIRMATION_FRAMES = 3
    }
}
