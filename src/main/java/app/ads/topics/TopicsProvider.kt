/*
 * Exposes the platform Topics API through a future-returning interface, so callers that do not use
 * coroutines can still fetch ad topics. create returns null when TopicsManager.obtain gives no
 * manager for the context. Otherwise it returns a private provider that runs the suspending
 * getTopics and hands its result back as a ListenableFuture.
 */
package app.ads.topics

import android.content.Context
import androidx.privacysandbox.ads.adservices.topics.GetTopicsRequest
import androidx.privacysandbox.ads.adservices.topics.GetTopicsResponse
import androidx.privacysandbox.ads.adservices.topics.TopicsManager
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.guava.asListenableFuture

/** Topics provider abstract class for the topic manager, [TopicsManager].  */
abstract class TopicsProvider {
    companion object {
        @JvmStatic
        fun create(context: Context): TopicsProvider? {
            TopicsManager.obtain(context)
                ?.let { return TopicsManagerProvider(it) }
            return null
        }
    }



    abstract fun fetchTopics(
        request: GetTopicsRequest
    ): ListenableFuture<GetTopicsResponse>

    private class TopicsManagerProvider(
        private val topicsManager: TopicsManager
    ) : TopicsProvider() {
        override fun fetchTopics(
            request: GetTopicsRequest
        ): ListenableFuture<GetTopicsResponse> {
            // Each call builds a fresh main-dispatcher scope and starts getTopics in it, then
            // converts the Deferred to a ListenableFuture, so the response or exception of the
            // suspend call completes the returned future.
            return CoroutineScope(Dispatchers.Main)
                .async { topicsManager.getTopics(request) }
                .asListenableFuture()
        }
    }
}
