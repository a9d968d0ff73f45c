/*
 * Replaces AppUpdateManagerFactory.create with a Robolectric shadow that returns one shared
 * FakeAppUpdateManager, so MainActivity's update check talks to that fake. instrumentedPackages
 * makes Robolectric instrument the Play update package so the shadow can take effect. The test
 * makes an update available, starts the activity and checks that the confirmation dialog is up. It
 * then steps the fake through acceptance, download start and completion, and checks the restart
 * dialog's message.
 */
package com.pelveno.new_fles.ui.activity.main

import android.content.Context
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.pelveno.new_fles.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The main screen's in-app update check (flexible, the in-app default), against the Play library's
 * own FakeAppUpdateManager in place of the Play store.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MainUpdateCheckTest.PlayStore::class], instrumentedPackages = ["com.google.android.play.core.appupdate"])
class MainUpdateCheckTest {

    @Implements(AppUpdateManagerFactory::class)
    class PlayStore {
        companion object {
            /**
             * Held in the companion, so the test and the activity's update check use the same
             * instance.
             */
            val store = FakeAppUpdateManager(RuntimeEnvironment.getApplication())

            @JvmStatic
            @Implementation
            fun create(context: Context): AppUpdateManager = store
        }
    }

    @After
    fun stopApp() = stopKoin()

    @Test
    fun anAvailableUpdateIsOfferedAndOnceDownloadedAsksToRestart() {
        // Offers an update with version code 2.
        PlayStore.store.setUpdateAvailable(2)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // Runs the update check's callbacks so the fake's confirmation dialog gets shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(PlayStore.store.isConfirmationDialogVisible)

        PlayStore.store.userAcceptsUpdate()
        PlayStore.store.downloadStarts()
        PlayStore.store.downloadCompletes()
        // Lets the completed-download callback post the restart dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The cast fails the test if the latest dialog is not an AlertDialog.
        val restart = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.update_downloaded),
            restart.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
    }
}
