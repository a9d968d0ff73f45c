/*
 * Serialises coroutine blocks for a scope. The dispatcher sits in the coroutine context under its
 * own key so that launchSerial finds it, and each block runs under one mutex. It remembers every
 * block it was given: cancel stops the running jobs and holds back new ones, and reset launches
 * every remembered block again. When a scope's context has no dispatcher, launchSerial makes a new
 * one per call and does not add it to the scope, so those calls don't wait for one another.
 */
package app.ads.dispatch

import app.ads.factory.SerialFactory
import callbacks.AdCallback
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * A scope's serial runner: the blocks launched through it (launchSerial) run one after another
 * under its job. cancel() pauses it, stopping the running blocks; reset() runs them all again.
 */
class SerialDispatcher(private val job: Job, private val factory: SerialFactory) :
    AbstractCoroutineContextElement(SerialDispatcher), AdCallback {

    companion object Key : CoroutineContext.Key<SerialDispatcher>

    private val mutex = Mutex()
    /**
     * Never cleared, so reset also reruns blocks that had already finished.
     */
    private val blocks = mutableListOf<Pair<CoroutineScope, suspend CoroutineScope.() -> Unit>>()
    private val running = mutableListOf<Job>()
    private var paused = false

    internal fun launch(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): SerialDispatcher {
        blocks.add(scope to block)
        // While paused, a block is only recorded; it first runs at the next reset.
        if (!paused) run(scope, block)
        return this
    }

    private fun run(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit) {
        // Holding the mutex for the whole block keeps two blocks from overlapping.
        running.add(factory.launch(scope, job) { mutex.withLock { block() } })
    }

    fun cancel() {
        paused = true
        running.forEach { it.cancel() }
        running.clear()
    }

    fun reset() {
        paused = false
        blocks.forEach { (scope, block) -> run(scope, block) }
    }
}

/** Runs the block through the scope's SerialDispatcher (a new one when it has none) and returns it. */
fun CoroutineScope.launchSerial(block: suspend CoroutineScope.() -> Unit): SerialDispatcher =
    (coroutineContext[SerialDispatcher] ?: SerialDispatcher(Job(), SerialFactory())).launch(this, block)
