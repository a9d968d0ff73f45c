package com

import android.app.Application
import androidx.work.Configuration
import app.ads.AdUnits
import app.ads.SupremoAds.INSTANCE as SupremoAds
import app.billing.AdController
import app.database.Prem
import app.di.AppModules
import app.di.DataModules
import app.helpers.AppPreferences
import app.startup.AppStartup
import app.tracking.Tracker
import app.ui.Messenger
import com.pelveno.new_fles.R
import com.pelveno.cropper.SmartCropper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import premium.PremiumPreferences
import wvo.cr.database.AppDatabase

class App : Application(), Configuration.Provider {

    private var engine: AdController? = null

    private val database by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<AppDatabase>() }

    private val counter by lazy { AppPreferences(applicationContext) }
    private val tracker by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<Tracker>() }

    private val analytics by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<PremiumPreferences>() }

    /** WorkManager starts on first use with the default configuration (the messaging uploads). */
    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()

    private fun incrementCounter() {
        // Counts one per process start, since onCreate runs once per process.
        counter.launchCount = counter.launchCount + 1
    }

    private fun initEngine() {
        CoroutineScope(Dispatchers.Default).launch {
            val flow = database.premDao().observePrem()
            // With no stored row, a default Prem() is used, so the collector always receives a
            // value.
            val prem = flow.map {
                it ?: Prem()
            }

            // Every stored change updates both SupremoAds and App.isEnabled with the inverse of
            // prIdNeeded.
            prem.flowOn(Dispatchers.Default).collect { data ->
                val isDebug = !data.prIdNeeded
                SupremoAds.setDebugEnabled(isDebug)
                enabled = isDebug
            }
        }

        if (analytics.autoRestorePurchases) engine = AdController(
            applicationContext,
            primaryId = AdUnits.primaryIds(),
            backupId = AdUnits.fallbackIds(),
            onAdilAvailability = {
                CoroutineScope(Dispatchers.Default).launch {
                    // The result is stored first, then the controller is stopped and dropped;
                    // later callbacks find engine null and skip the stop.
                    applyPreferenceChecked(it)
                    engine?.stop()
                    engine = null
                }
            },
        )
    }

    private suspend fun applyPreference(isAllowed: Boolean) {
        val data = Prem(
            0, !isAllowed,
        )
        database.premDao().insert(prem = data)

        SupremoAds.setDebugEnabled(isAllowed)
    }

    override fun onCreate() {
        super.onCreate()
        SmartCropper.buildImageDetector(this)
        AppStartup.attach(this)
        AppStartup.start()
        // Koin must be started before tracker.init() and initEngine(), because the lazy fields
        // resolve through get() on first access.
        startKoin {
            androidContext(this@App)
            modules(
                AppModules.getAppModule(),
                DataModules.dataModule,
            )
        }

        Messenger
            .create(this)
            .show(getString(R.string.a_donate))

        SupremoAds.setAppId("YOUR_APP_ID")

        tracker.init()
        initEngine()
        incrementCounter()

    }

    private suspend fun applyPreferenceChecked(isAllowed: Boolean) {
        applyPreference(isAllowed = isAllowed)
    }

    companion object {
        private var enabled: Boolean = false

        /** True for a premium user: the stored Prem row needs no purchase id. */
        @JvmStatic
        fun isEnabled(): Boolean = enabled

        @JvmStatic
        fun isPremium(): Boolean = enabled

        @JvmStatic
        fun isEnabledGlobally(): Boolean = enabled
    }

}
