/*
 * Gates ad display on the consent flow from Google's User Messaging Platform (UMP).
 * checkConsentAndShow runs the show action at once when consent is disabled or the controller's
 * gdpr state already allows ads. Otherwise it starts a timeout and a main-thread job that requests
 * consent info and then watches the state flow. A successful info update loads the consent form,
 * and its result sets the state; if ads may then be requested, a session flag is stored so later
 * requests skip UMP. The timeouts in scope, showJob, consentJob and actionCompleted decide which
 * path runs the action first.
 */
package app.ads

import android.app.Activity
import android.content.Context
import app.ads.config.AdConfig
import app.config.ConsentState
import app.logging.AppRuntime
import app.logging.SupremoLogger.INSTANCE as SupremoLogger
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Callers read state or collect stateFlow to follow progress, and pass the show action to
 * checkConsentAndShow.
 */
class ConsentManager(private val context: Context) {
    /**
     * Built on first read, by requestParams or the consent request's log, both after construction.
     */
    private val debugSettingsLazy = lazy { buildDebugSettingsIfAllowed() }

    private val scope = CoroutineScope(Dispatchers.Default)
    private var showJob: Job? = null
    /**
     * Set only by the timeout, so a consent info update that arrives after it no longer opens the
     * form; each checkConsentAndShow call resets it.
     */
    private var actionCompleted = false

    /**
     * As a StateFlow it re-emits only when the value changes, so setting the current state again
     * does not wake collectors.
     */
    private val consentState = MutableStateFlow(ConsentState.GET_CONSENT_INFO_START)

    /**
     * Assigned only in requestConsentInfo, before the update request; onShowContentResult reads it
     * from a callback that comes after that assignment.
     */
    private lateinit var consentInformation: ConsentInformation
    private var consentJob: Job? = null

    /**
     * Built on the first consent request, once AdController.init has set the instance whose context
     * isDebugMode reads; the manager itself is constructed before that.
     */
    private val requestParams by lazy {
        ConsentRequestParameters.Builder()
            .setTagForUnderAgeOfConsent(false)
            .setConsentDebugSettings(debugSettings)
            .build()
    }

    private val debugSettings: ConsentDebugSettings? get() = debugSettingsLazy.value

    private fun buildDebugSettingsIfAllowed(): ConsentDebugSettings? {
        // Debug settings are built only in debug builds, where they apply unless gdprOverride
        // returns false.
        if (!AppRuntime.INSTANCE.isDebugMode()) return null
        // A null override falls back to isDebugMode, which is true at this point, so a missing
        // override means the debug settings are built.
        val debugEnabled = AdConfig.settings.gdprOverride() ?: AppRuntime.INSTANCE.isDebugMode()
        return if (debugEnabled) buildDebugSettings() else null
    }

    private fun buildDebugSettings(): ConsentDebugSettings {
        val builder = ConsentDebugSettings.Builder(context).setDebugGeography(1)
        // A hashed test device id is added only when one is configured.
        AdConfig.settings.testDeviceId()?.let { builder.addTestDeviceHashedId(it) }
        return builder.build()
    }

    val state: ConsentState get() = consentState.value
    val stateFlow: StateFlow<ConsentState> get() = consentState

    private fun setState(state: ConsentState) {
        consentState.value = state
    }

    private fun cancelScope(){
        // Cancels the pending timeouts only; the scope stays open for later ones.
        scope.coroutineContext.cancelChildren()
    }

    private suspend fun loadContent(activity: Activity){
        // Cancels a pending timeout before the form opens; later timeouts still fire.
        cancelScope()
        SupremoLogger.logGdprAction("Star load content dialog:")
        setState(ConsentState.SHOW_CONTENT_START)
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, ::onShowContentResult)
    }

    private fun onShowContentResult(error: FormError?){
        if (error != null) {
            SupremoLogger.logConsentDialogError(error)
            setState(ConsentState.SHOW_CONTENT_ERROR)
        } else {
            SupremoLogger.logGdprAction("Dialog show successfully", "canRequestAds ${consentInformation.canRequestAds()}")
            setState(ConsentState.SHOW_CONTENT_SUCCESSFULLY)
            // When ads still cannot be requested, the state stays at SHOW_CONTENT_SUCCESSFULLY and
            // the session flag is not set.
            if (consentInformation.canRequestAds()){
                AdConfig.settings.setSessionInit(true)
                setState(ConsentState.CAN_REQUEST_AD)
            }
        }
    }

    private fun onConsentInfoUpdated(activity: Activity) {
        if (actionCompleted) return
        SupremoLogger.logGdprAction("Request Consent Info Update successfully")
        setState(ConsentState.GET_CONSENT_INFO_SUCCESSFULLY)
        // Stored so the timeout can cancel the form load; it is launched on the main thread
        // because the form is shown on the activity.
        consentJob = CoroutineScope(Dispatchers.Main).launch {
            loadContent(activity)
        }
    }

    private fun onConsentInfoError(requestConsentError: FormError) {
        SupremoLogger.logConsentInfoUpdateError(requestConsentError)
        setState(ConsentState.GET_CONSENT_INFO_ERROR)
        // The pending timeout is cancelled here, so the waiting show action then runs only if the
        // collected state allows ads.
        cancelScope()
    }

    /**
     * Runs action on the main thread after actionTimeout, unless cancelScope cancels it first.
     */
    private fun launchTimeout(action:() -> Unit) = scope.launch {
        // delay takes milliseconds, so a setting of 3000 holds the action back three seconds.
        val timeOut = AdConfig.settings.actionTimeout()
        delay(timeOut)
        withContext(Dispatchers.Main) {
            SupremoLogger.logGdprAction("Action timeOut", AdConfig.settings.actionTimeout().toString())
            action()
        }
    }

    /**
     * Starts the ad layer this manager belongs to (SupremoAds); consent is asked before the first
     * ad is shown, once a session.
     */
    fun initialize() = SupremoAds.initSdk(SupremoAds.INSTANCE, context)

    suspend fun requestConsentInfo(activity: Activity) {
        val isEnabled = AdConfig.settings.isEnabled()
        SupremoLogger.logGdprAction("Request Consent Info Update start ", "Enable ", "$isEnabled", "consentDebugSettings ${debugSettings}")

        if (!isEnabled) return

        // The flag is set in onShowContentResult once canRequestAds is true, so each later request
        // goes straight to CAN_REQUEST_AD.
        if (AdConfig.settings.isSessionInit()) {
            SupremoLogger.logGdprAction("Session was Init")
            setState(ConsentState.CAN_REQUEST_AD)
            return
        }

    setState(ConsentState.GET_CONSENT_INFO_START)
    consentInformation = UserMessagingPlatform.getConsentInformation(context)
    consentInformation.requestConsentInfoUpdate(activity, requestParams, {
        onConsentInfoUpdated(activity)
    }) { error ->
        onConsentInfoError(error) }
}

    fun checkConsentAndShow(activity: Activity,actionShow: () -> Unit) {
        actionCompleted = false
        val isEnabled = AdConfig.settings.isEnabled()

            SupremoLogger.logGdprAction("Check gdpr before show ad ", "Enable ", "$isEnabled")
            if (!isEnabled){
                actionShow()
                return
            }

            try {
                // If no controller exists, the null assertion throws, and the catch below runs the
                // action.
                val controller = AdController.getInstance()!!
                if (controller.getGdpr().state.canShowAds()){
                   actionShow()
                } else{
                    // Any earlier show job is cancelled so only one collector waits on the state.
                    showJob?.cancel()
                    // Shows the ad anyway if consent is not resolved in time
                    launchTimeout {
                        actionCompleted = true
                        consentJob?.cancel()
                        showJob?.cancel()
                        actionShow()
                    }

                    // The collect call does not end by itself; this job stops when the first state
                    // that allows ads cancels it, or when the timeout does.
                    showJob = CoroutineScope(Dispatchers.Main).launch {
                        requestConsentInfo(activity)
                        controller.getGdpr().stateFlow.collect{state ->
                            SupremoLogger.logGdprAction("State gdpr before show ad ", state.name)
                            if (state.canShowAds()){
                                cancelScope()
                                // Cancelling the timeouts first keeps the timeout from running the
                                // action a second time.
                                showJob?.cancel()
                                actionShow()
                            }
                        }
                    }
                }
            }catch (ex: Exception){
               actionShow()
            }
    }
}
