/*
 * Shows a subscription paywall screen, loads the plans' prices and offer tokens from
 * BillingManager, and starts purchases or restores from button taps. Companion state is shared
 * across instances: PremA decides whether to open the screen, and start records the options and
 * launches it. setupContent creates the BillingManager, collects its product flow into the labels
 * and token fields, and binds the clicks. A completed purchase or a successful restore inserts a
 * Prem row and restarts the app. onDestroy releases the manager.
 */
package com.pelveno.new_fles.ui.activity

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.ads.SupremoAds.INSTANCE as SupremoAds
import analytics.Analytics.logEvent
import app.billing.BillingManager
import app.billing.PaymentType
import app.billing.PurchaseEvent
import app.billing.PurchaseListener
import app.binding.DetailsScrollBinding
import app.config.BillingKeys
import app.database.Prem
import app.helpers.AppPreferences
import app.ui.extensions.ActivityUtilsKt.restartApp
import com.App
import com.pelveno.new_fles.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import wvo.cr.database.AppDatabase

class PremActivity :
    BaseBindingActivity<DetailsScrollBinding>(DetailsScrollBinding::inflate),
    PurchaseListener {

    companion object {
        /**
         * Lives in the companion object, so it outlasts any single activity; PremA sets it to keep
         * from opening the paywall a second time.
         */
        private var paywallShown = false
        private var reopenAfterPurchase = false
        /**
         * True only between onResume and onPause of an instance, so start skips launching another
         * paywall over one already on screen.
         */
        private var resumed = false
        /**
         * Each start call replaces it; only the close button invokes it.
         */
        private var onClosedCallback: (() -> Unit)? = null

        fun start(context: Context, reopen: Boolean = false, onClosed: (() -> Unit)? = null) {
            if (resumed) return
            reopenAfterPurchase = reopen
            onClosedCallback = onClosed
            context.startActivity(Intent(context, PremActivity::class.java))
        }

        fun PremA(context: Context) {
            if (App.isPremium()) return
            if (paywallShown) return

            val prefs = AppPreferences(context)

            // Show the paywall on every third launch
            if (prefs.launchCount % 3 == 0) {
                paywallShown = true
                start(context)
            }
        }
    }

    private val database: AppDatabase by inject()

    /**
     * Created in setupContent and nulled in onDestroy, so the safe calls in the click handlers do
     * nothing once the activity is gone.
     */
    private var billingManager: BillingManager? = null
    /**
     * Both tokens stay null until the product flow emits a matching base plan.
     */
    private var weeklyOfferToken: String? = null
    private var yearlyOfferToken: String? = null

    override fun onDestroy() {
        super.onDestroy()
        billingManager?.release()
        billingManager = null
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    override fun onResume() {
        super.onResume()
        resumed = true
    }

    override fun onPurchaseUpdated(
        firebaseEvent: PurchaseEvent,
        eventParamName: String?,
        eventParamValue: Int?
    ) {
        when (firebaseEvent) {
            PurchaseEvent.PURCHASE_COMPLETE -> {
                logEvent("paywall_purchase_successful")

                // The insert suspends until it completes, so the Prem row is written before
                // restartApp runs.
                lifecycleScope.launch {
                    database.premDao().insert(Prem(0, false))
                    restartApp(this@PremActivity)
                }
            }

            else -> Unit
        }
    }

    override fun setupContent() {
        logEvent("paywall_open")

        billingManager = BillingManager(
            context = this,
            billingKey = BillingKeys.getBillingKey(),
            goldKeys = BillingKeys.getGoldKeys(),
            listener = this
        )
        lifecycleScope.launch {
            val billingManagerNotNull = billingManager ?: return@launch
            val productsFlow = billingManagerNotNull.productsStateFlow ?: return@launch

            // The collection runs until lifecycleScope is cancelled, and it rewrites the labels
            // and tokens on every emission.
            productsFlow.collect { products ->
                val ids = products.subscriptions.map { it.id }
                Log.d("productsStateFlowTAG", "onCreate: $ids")

                val productSubMain = products.subscriptions
                    .find { it.id == "main_subscription" }
                    ?.basePlans?.find { it.id == "main-week-notrial-290424" }
                val productSubMain2 = products.subscriptions
                    .find { it.id == "main_subscription" }
                    ?.basePlans?.find { it.id == "main-year-trial-290424" }

                // The label shows the first offer's price, while the purchase uses the last
                // offer's token. "..." is shown until the plan or offer is found.
                val productSubMainFormattedPrice =
                    productSubMain?.offers?.firstOrNull()?.originalFormattedPrice ?: "..."
                val productSubMain2FormattedPrice =
                    productSubMain2?.offers?.firstOrNull()?.originalFormattedPrice ?: "..."

                weeklyOfferToken = productSubMain?.offers?.lastOrNull()?.token
                yearlyOfferToken = productSubMain2?.offers?.lastOrNull()?.token

                binding.pagesText.text = String.format(
                    getString(R.string.mainModel),
                    productSubMain2FormattedPrice
                )
                binding.sizeText.text = String.format(getString(R.string.start), productSubMainFormattedPrice)
            }
        }
        // nameText buys the yearly plan, sizeText buys the weekly plan, and dateText restores.
        // pagesText shows the yearly price but has no click handler.
        binding.nameText.setOnClickListener(::onYearlyClicked)
        binding.sizeText.setOnClickListener(::onWeeklyClicked)
        binding.dateText.setOnClickListener(::onRestoreClicked)
        binding.closeButton.setOnClickListener(::onCloseClicked)
    }

    private fun onYearlyClicked(view: View) {
        SupremoAds.setAgeLimit(1)

        // The purchase uses whichever token the latest product emission stored.
        billingManager?.purchase(this, "main_subscription", yearlyOfferToken ?: "")
    }

    private fun onWeeklyClicked(view: View) {
        SupremoAds.setAgeLimit(1)

        billingManager?.purchase(this, "main_subscription", weeklyOfferToken ?: "")
    }

    private fun onRestoreClicked(view: View) {
        logEvent("paywall_restore")

        // OtherType only shows a toast. One-time and subscription results unlock the app. Any
        // other type is ignored.
        billingManager?.restorePurchases { paymentType ->
            if (paymentType is PaymentType.OtherType) {
                // runOnUiThread puts the toast on the main thread, whatever thread the callback
                // runs on.
                runOnUiThread {
                    Toast.makeText(
                        this,
                        getString(R.string.kazaccount),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else if (paymentType is PaymentType.OneTimeType || paymentType is PaymentType.SubscriptionType) {
                lifecycleScope.launch {
                    Toast.makeText(
                        this@PremActivity,
                        getString(R.string.stem_),
                        Toast.LENGTH_SHORT
                    ).show()

                    database.premDao().insert(Prem(0, false))

                    // Keeps the toast on screen for half a second before restartApp tears down the
                    // activity.
                    delay(500)

                    restartApp(this@PremActivity)
                }
            }
        }
    }

    private fun onCloseClicked(view: View) {
        logEvent("paywall_close")

        // finish does not destroy the activity at once, so the callback still runs while this
        // instance exists.
        finish()
        onClosedCallback?.invoke()
    }

}
