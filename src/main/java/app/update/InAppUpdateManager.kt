/*
 * Picks a flexible or immediate Play in-app update from a remote config value, starts that flow
 * when an update is available, and offers a restart once a flexible download finishes.
 * Construction applies config settings and defaults and starts an asynchronous fetch whose success
 * overwrites updateType. checkForUpdate runs at most once per process, guarded by the shared
 * updateChecked flag, while onResume re-queries update info to resume an interrupted flow or
 * finish a completed download. Flexible downloads report through installStateListener, which leads
 * to completeFlexibleUpdate and the restart dialog.
 */
package app.update

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.tasks.Task
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.pelveno.new_fles.R
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings

class InAppUpdateManager(private val activity: AppCompatActivity) {

    /**
     * Replaced only after a successful fetch, so a checkForUpdate call made before the fetch
     * completes takes the flexible path.
     */
    private var updateType = "flexible"
    private val remoteConfig: FirebaseRemoteConfig = Firebase.remoteConfig
    private val configSettings = remoteConfigSettings {
        // Fetches within 120 seconds of the last one are served from cached values.
        minimumFetchIntervalInSeconds = 120
    }
    private val appUpdateManagerLazy = lazy { AppUpdateManagerFactory.create(activity) }
    /**
     * Kept in one field so registerListener and unregisterListener receive the same object; a
     * fresh lambda per call could never be removed.
     */
    private val installStateListener = InstallStateUpdatedListener { installState ->
        onInstallStateChanged(installState)
    }

    init {
        remoteConfig.setConfigSettingsAsync(configSettings)
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        // Passing activity drops the callback when the activity stops, so a late fetch leaves
        // updateType unchanged.
        remoteConfig.fetchAndActivate().addOnCompleteListener(activity) { onConfigFetched(it) }
        // A flow that is declined, cancelled or fails never reaches DOWNLOADED, so the install
        // listener is also released with the activity.
        activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) getUpdateManager().unregisterListener(installStateListener)
        })
    }

    private fun getUpdateManager(): AppUpdateManager = appUpdateManagerLazy.value

    private fun onConfigFetched(task: Task<Boolean>) {
        if (task.isSuccessful) {
            // Matched case-sensitively later, so a value such as "Immediate" sends checkForUpdate
            // and onResume to their invalid branch.
            val params = remoteConfig.getString("in_app_update_type")
            updateType = params
            log("Config params: $params")
        } else {
            // updateType keeps its previous value, the initial "flexible" unless an earlier fetch
            // succeeded.
            log("Config params update failed")
        }
    }

    private fun checkFlexibleUpdate() {
        log("checkForFlexibleInappUpdate")
        val appUpdateManager = getUpdateManager()
        appUpdateManager.appUpdateInfo
            .addOnSuccessListener { appUpdateInfo ->
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                    appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
                ) {
                    // Registered before the flow starts; it is removed in completeFlexibleUpdate
                    // or on ON_DESTROY.
                    appUpdateManager.registerListener(installStateListener)
                    appUpdateManager.startUpdateFlowForResult(
                        appUpdateInfo,
                        AppUpdateType.FLEXIBLE,
                        activity,
                        FLEXIBLE_UPDATE_REQUEST_CODE
                    )
                }
            }
            .addOnFailureListener {
                log("checkForImmediateAppUpdate error $it")
            }
    }

    private fun checkImmediateUpdate() {
        val appUpdateManager = getUpdateManager()
        appUpdateManager.appUpdateInfo
            .addOnSuccessListener { appUpdateInfo ->
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                    appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
                ) {
                    // No install listener here; if this flow is interrupted, onResume restarts it
                    // through DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS.
                    appUpdateManager.startUpdateFlowForResult(
                        appUpdateInfo,
                        AppUpdateType.IMMEDIATE,
                        activity,
                        IMMEDIATE_UPDATE_REQUEST_CODE
                    )
                }
            }
            .addOnFailureListener {
                log("checkForImmediateAppUpdate error $it")
            }
    }

    private fun onInstallStateChanged(installState: InstallState) {
        // Statuses such as DOWNLOADING or FAILED are ignored, leaving the listener registered.
        if (installState.installStatus() == InstallStatus.DOWNLOADED) {
            completeFlexibleUpdate()
        }
    }

    private fun completeFlexibleUpdate() {
        val appUpdateManager = getUpdateManager()
        // onResume also reaches this method when the download finished while the listener was not
        // registered.
        appUpdateManager.unregisterListener(installStateListener)
        // The dialog waits until the activity is at least STARTED, so an event arriving in the
        // background shows it on return.
        activity.lifecycleScope.launchWhenStarted {
            showRestartDialog()
        }
    }

    private fun showRestartDialog() {
        RestartDialog(activity)
            .setOnRestartListener {
                // Installs the downloaded update, which restarts the app.
                getUpdateManager().completeUpdate()
            }
            .show()
    }

    fun checkForUpdate() {
        // updateChecked lives in the companion object, so only the first call in the process runs
        // a check, even across recreated activities.
        if (!updateChecked) {
            when (updateType) {
                "flexible" -> checkFlexibleUpdate()
                "immediate" -> checkImmediateUpdate()
                else -> log("Config params invalid")
            }
            // Set even in the invalid case: with updateType "Immediate" the else branch runs and
            // no later call retries.
            updateChecked = true
        }
    }

    /**
     * Not gated by updateChecked; each call queries update info afresh.
     */
    fun onResume() {
        val appUpdateManager = getUpdateManager()
        appUpdateManager.appUpdateInfo
            .addOnSuccessListener { appUpdateInfo ->
                log("OnResume update status: ${appUpdateInfo.updateAvailability()}")
                // A finished flexible download takes priority over resuming any flow.
                if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                    log("InstallStatus.DOWNLOADED")
                    completeFlexibleUpdate()
                } else if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                    // A flow started by the app is still running, so it is restarted with the type
                    // currently in updateType.
                    log("UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS")
                    when (updateType) {
                        "flexible" -> {
                            appUpdateManager.registerListener(installStateListener)
                            appUpdateManager.startUpdateFlowForResult(
                                appUpdateInfo,
                                AppUpdateType.FLEXIBLE,
                                activity,
                                FLEXIBLE_UPDATE_REQUEST_CODE
                            )
                        }
                        "immediate" -> {
                            appUpdateManager.startUpdateFlowForResult(
                                appUpdateInfo,
                                AppUpdateType.IMMEDIATE,
                                activity,
                                IMMEDIATE_UPDATE_REQUEST_CODE
                            )
                        }
                        else -> log("Config params invalid")
                    }
                }
            }
    }

    companion object {
        /**
         * Distinguish the two flows' results in the activity's result callback.
         */
        private const val FLEXIBLE_UPDATE_REQUEST_CODE = 1003
        private const val IMMEDIATE_UPDATE_REQUEST_CODE = 1004
        private var updateChecked = false

        // No-op.
        private fun log(message: String) {}
    }
}
