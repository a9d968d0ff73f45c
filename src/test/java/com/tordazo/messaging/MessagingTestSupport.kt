/*
 * Helpers for MessagingTest. startServer runs a MessagingServer on a free port with a temporary
 * folder, and reject writes that folder's properties file. emptyDatabase and off keep Room calls
 * off the main thread. startWorkManager and worker set up either WorkManager or a single worker
 * without scheduling, and waitUntil polls while draining the main looper.
 */
package com.tordazo.messaging

import android.content.Context
import androidx.work.Configuration
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.tordazo.messaging.data.db.MainDatabase
import server.MessagingServer
import java.nio.file.Files
import java.nio.file.Path
import java.util.UUID
import java.util.concurrent.Executor

/** The messaging tests run against the local messaging server stand-in and an emptied main database. */
object MessagingTestSupport {
    /**
     * Runs each task on the calling thread, so work handed to a worker's executors finishes inline
     * during doWork.
     */
    private val direct = Executor { it.run() }

    fun startServer(): Pair<MessagingServer, Path> {
        val dir = Files.createTempDirectory("messaging")
        val server = MessagingServer(dir)
        // Port 0 lets the system pick a free port, and the address start returns is published as
        // messaging.api.url.
        System.setProperty("messaging.api.url", server.start(0))
        return server to dir
    }

    fun reject(dir: Path, name: String) {
        // Overwrites messaging.properties, so only the last rejected name stays in it. For
        // example, "users" writes users.accept=false and users.message=not now.
        Files.writeString(dir.resolve("messaging.properties"), "$name.accept=false\n$name.message=not now\n")
    }

    /**
     * clearAllTables also goes through off, as Room refuses it on the main thread.
     */
    fun emptyDatabase(context: Context): MainDatabase =
        MainDatabase.getDatabase(context).also { db -> off { db.clearAllTables() } }

    /** Room refuses the main thread, where the tests run. */
    fun <T> off(block: () -> T): T = java.util.concurrent.Executors.newSingleThreadExecutor().let { pool ->
        try { pool.submit(block).get() } finally { pool.shutdown() }
    }

    /** A WorkManager of this test's application (the app has no startup provider to make one). */
    fun startWorkManager(context: Context): WorkManager {
        // Clearing the delegate drops the instance made by an earlier test, since
        // WorkManager.initialize refuses to run while one exists.
        WorkManagerImpl.setDelegate(null)
        WorkManager.initialize(context, Configuration.Builder().build())
        return WorkManager.getInstance(context)
    }

    fun <W : ListenableWorker> worker(context: Context, type: Class<W>, input: Data, attempt: Int): W {
        // WorkerParameters takes a random id, no tags, the given attempt as runAttemptCount,
        // generation 0 and the direct executors. Both updaters throw, so any progress or
        // foreground call fails the test.
        val params = WorkerParameters(
            UUID.randomUUID(), input, emptyList(), WorkerParameters.RuntimeExtras(), attempt, 0, direct,
            WorkManagerTaskExecutor(direct), WorkerFactory.getDefaultWorkerFactory(),
            ProgressUpdater { _, _, _ -> error("no progress") }, ForegroundUpdater { _, _, _ -> error("no foreground") },
        )
        // Reflection requires the worker class to have a public (Context, WorkerParameters)
        // constructor.
        return type.getConstructor(Context::class.java, WorkerParameters::class.java).newInstance(context, params)
    }

    fun waitUntil(what: String, condition: () -> Boolean) {
        // Gives the condition 15 seconds before the check throws with the awaited thing's name.
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            // Idling runs tasks posted to the main looper that the condition may be waiting on.
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
