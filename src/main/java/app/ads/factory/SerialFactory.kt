/*
 * Passing a new Job, a child of parent, replaces the scope's own job as the block's parent.
 * Cancelling parent therefore stops the block, while cancelling only the scope's job does not.
 */
package app.ads.factory

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Starts a serial block as a child of the dispatcher's job, so cancelling that job stops it. */
class SerialFactory {
    fun launch(scope: CoroutineScope, parent: Job, block: suspend CoroutineScope.() -> Unit): Job =
        scope.launch(Job(parent)) { block() }
}
