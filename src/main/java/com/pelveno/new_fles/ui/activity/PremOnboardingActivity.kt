/*
 * Shows an onboarding subscription paywall. setupContent creates a BillingManager with this
 * activity as its PurchaseListener, collects its product flow to fill in plan prices and offer
 * tokens, and wires the yearly, weekly, restore and close views. A completed purchase, or a
 * restore that yields a one-time or subscription type, inserts a Prem row through the injected
 * database and restarts the app. Leaving through back or close logs an event, starts MainActivity
 * and finishes. A shared flag, set in onResume and cleared in onPause, stops start from opening
 * another copy while one is in the foreground.
 */
package com.pelveno.new_fles.ui.activity

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.ads.SupremoAds.INSTANCE as SupremoAds
import analytics.Analytics
import app.billing.BillingManager
import app.billing.PaymentType
import app.billing.Product
import app.billing.PurchaseEvent
import app.billing.PurchaseListener
import app.binding.InfoTableBinding
import app.database.Prem
import app.ui.extensions.ActivityUtilsKt.restartApp
import app.utils.PreffUtils
import com.pelveno.new_fles.R
import com.pelveno.new_fles.ui.activity.main.MainActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import wvo.cr.database.AppDatabase

class PremOnboardingActivity() : BaseActivity<InfoTableBinding>(InfoTableBinding::inflate),
    PurchaseListener {


    /**
     * Created in setupContent and nulled in onDestroy, so every use goes through a safe call and
     * clicks after destruction do nothing.
     */
    private var billingManager: BillingManager? = null
    /**
     * Set by ProductsCollector from the last offer of the matching base plan; until the product
     * flow emits it stays null and purchase receives an empty token.
     */
    private var weeklyOfferToken: String? = null
    private var yearlyOfferToken: String? = null
    
    // Initialize the database lazily, so it's only accessed when needed
    private val database: AppDatabase by inject()

    companion object {
        // Kept in the companion, so it is shared by all instances and outlives any one activity;
        // it is true only between onResume and onPause.
        private var paywallVisible = false
        fun start(context: Context) {
            if (paywallVisible) return
            context.startActivity(Intent(context, PremOnboardingActivity::class.java))
        }
    }


    /**
     * Both purchase handlers use the same base product and differ only in which cached offer token
     * they pass.
     */
    private fun onYearlyClicked(view: View) {
        SupremoAds.setAgeLimit(1)

        billingManager?.purchase(
            activity = this,
            baseProductId = "onboard_subscription",
            offerToken = yearlyOfferToken ?: ""
        )

    }

    private fun onWeeklyClicked(view: View) {
        SupremoAds.setAgeLimit(1)

        billingManager?.purchase(
            activity = this,
            baseProductId = "onboard_subscription",
            offerToken = weeklyOfferToken ?: ""
        )

    }

    private fun onRestoreClicked(view: View) {
        billingManager?.restorePurchases(PurchaseResultHandler(this))
    }

    private fun onDismissClicked(view: View) {
        onBackPressedDispatcher.onBackPressed()
    }

    /**
     * Callback handed to restorePurchases; the no-restore toast is posted with runOnUiThread,
     * while the restore branch relies on lifecycleScope.launch.
     */
    private class PurchaseResultHandler(private val activity: PremOnboardingActivity) : (PaymentType) -> Unit {
        override fun invoke(paymentType: PaymentType) {
            when (paymentType) {
                is PaymentType.OtherType -> {
                    activity.runOnUiThread {
                        showToast(activity)
                    }
                }
                is PaymentType.OneTimeType, is PaymentType.SubscriptionType -> {
                    // Launched in lifecycleScope so the insert can suspend; the 500 ms delay gives
                    // the toast time to show before restartApp.
                    activity.lifecycleScope.launch {
                        Toast.makeText(activity, activity.getString(R.string.restored_prems), Toast.LENGTH_SHORT).show()
                        activity.database.premDao().insert(Prem(0, false))
                        delay(500)
                        restartApp(activity)
                    }
                }
                else -> {}
            }
        }

        private fun showToast(activity: PremOnboardingActivity) {
            Toast.makeText(activity, activity.getString(R.string.no_restored_prems), Toast.LENGTH_SHORT).show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releasing before nulling means later callbacks and clicks find no manager.
        billingManager?.release()
        billingManager = null
    }

    override fun onPause() {

        super.onPause()
        setPaywallVisible(false)
    }

    override fun onResume() {
        super.onResume()
        setPaywallVisible(true)
    }

    // Fills in the onboarding plan prices and offer tokens whenever the product info changes
    private class ProductsCollector(private val activity: PremOnboardingActivity) : FlowCollector<Product> {
        /**
         * Each emission overwrites both tokens and both labels, so a later product update replaces
         * earlier values; a missing plan gives a null token and "..." as its price.
         */
        override suspend fun emit(value: Product) {
            val productInfo = value
            val subs = productInfo.subscriptions
            Log.d("productsStateFlowTAG", "onCreate: ${subs.map { it.id }}")
            val (weeklyPrice, yearlyPrice) = getPrices(productInfo)
            activity.apply {
                // Tokens come from lastOrNull while getPrices reads firstOrNull, so with two
                // offers on a plan the token is taken from the second and the price from the
                // first.
                weeklyOfferToken = productInfo.subscriptions.firstOrNull { it.id == "onboard_subscription" }?.basePlans?.firstOrNull { it.id == "onboard-week-notrial-290424" }?.offers?.lastOrNull()?.token
                yearlyOfferToken = productInfo.subscriptions.firstOrNull { it.id == "onboard_subscription" }?.basePlans?.firstOrNull { it.id == "onboarding-year-trial-290424" }?.offers?.lastOrNull()?.token
                binding.pagesText.text = String.format(activity.getString(R.string.pprof), yearlyPrice)
                binding.pathText.text = String.format(activity.getString(R.string.f_books), weeklyPrice)
            }
        }

        /**
         * Returns weekly first, then yearly, matching the destructuring order in emit.
         */
        private fun getPrices(productInfo: Product): Pair<String, String> {
            val weeklyPrice = productInfo.subscriptions.firstOrNull { it.id == "onboard_subscription" }?.basePlans?.firstOrNull { it.id == "onboard-week-notrial-290424" }?.offers?.firstOrNull()?.originalFormattedPrice ?: "..."
            val yearlyPrice = productInfo.subscriptions.firstOrNull { it.id == "onboard_subscription" }?.basePlans?.firstOrNull { it.id == "onboarding-year-trial-290424" }?.offers?.firstOrNull()?.originalFormattedPrice ?: "..."
            return weeklyPrice to yearlyPrice
        }
    }

    /**
     * Only PURCHASE_COMPLETE is handled; other events, along with details and code, are ignored.
     */
    override fun onPurchaseUpdated(event: PurchaseEvent, details: String?, code: Int?) {
        when (event) {
            PurchaseEvent.PURCHASE_COMPLETE -> {
                Analytics.logEvent("paywall_onboard_purchase")
                lifecycleScope.launch {
                    // The insert finishes before restartApp because both run in order within the
                    // same coroutine.
                    database.premDao().insert(Prem(0, false))
                    restartApp(this@PremOnboardingActivity)

                }
            }
            else -> {}
        }
    }

    override fun setupContent() {
        Analytics.logEvent("paywall_onboard_open")
        billingManager =
            BillingManager(this, PreffUtils.CONNECTION_KEY_PART1, PreffUtils.CONNECTION_KEY_PART2,listener = this@PremOnboardingActivity)
        // isInvisible keeps the button's layout space, so showing it later does not shift other
        // views.
        binding.closeButton.isInvisible = true
        // The close button only appears after a short delay
        lifecycleScope.launch {

            delay(3000)
            binding.closeButton.isVisible = true

        }
        lifecycleScope.launch {
            // collect suspends for as long as the flow emits and is cancelled with lifecycleScope
            // when the activity is destroyed.
            billingManager?.productsFlow()?.collect(ProductsCollector(this@PremOnboardingActivity))
        }
        binding.nameText.setOnClickListener { onYearlyClicked(it) }
        binding.pathText.setOnClickListener { onWeeklyClicked(it) }
        binding.sizeText.setOnClickListener { onRestoreClicked(it) }
        binding.closeButton.setOnClickListener { onDismissClicked(it) }

        // Registered as enabled, so it replaces default back handling; onDismissClicked goes
        // through the dispatcher and reaches this same path.
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                Analytics.logEvent("paywall_onboard_close")
                MainActivity.start(this@PremOnboardingActivity, true)
                finish()
            }
        })
    }

    private fun setPaywallVisible(visible: Boolean) {
        paywallVisible = visible
    }

}
