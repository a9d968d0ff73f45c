/*
 * Dialog presenting a purchase offer, gated so that only some show() calls display it. It acts as
 * its own LifecycleOwner: onCreate inflates the binding, moves the registry to STARTED and then
 * creates the billing manager and click handlers, while dismiss moves it back to CREATED and
 * releases billing. A completed purchase inserts a Prem row through the injected database inside
 * lifecycleScope and then restarts the app.
 */
package dialogs

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Window
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.lifecycleScope
import com.pelveno.new_fles.R
import app.ads.SupremoAds.INSTANCE as SupremoAds
import analytics.Analytics
import app.billing.BillingManager as BillingHelper
import app.billing.PurchaseEvent
import app.billing.PurchaseListener
import app.binding.AnimatedBinding
import app.database.Prem
import app.offers.OfferCatalog
import app.ui.extensions.ActivityUtilsKt.restartApp
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import wvo.cr.database.AppDatabase

class SpecialOfferDialog(private val activity: Activity) : Dialog(activity, R.style.CustomDialog),
    LifecycleOwner, PurchaseListener, KoinComponent {

    private lateinit var binding: AnimatedBinding
    private val database: AppDatabase by inject()
    private val lifecycleRegistry by lazy { LifecycleRegistry(this) }
    private var billingHelper: BillingHelper? = null
    override val lifecycle: Lifecycle
        get() = lifecycleRegistry
    init {
        setCancelable(true)
        setCanceledOnTouchOutside(false)
    }

    private fun initBillingHelper() {
        billingHelper = BillingHelper(
            context = context,
            productIds = OfferCatalog.premOfferProductList(),
            subscriptionIds = OfferCatalog.premOfferSubList(),
            purchaseListener = this
        )
    }

    private fun startSession() {
        Analytics.log("specialoffer_open")
        initBillingHelper()
        setupClickListeners()
    }
    // The offer is only shown on every third call to show()
    private fun shouldShowOffer(): Boolean = showCount % 3 == 0
    private fun setupClickListeners() {
        binding.imageButton.setOnClickListener {
            dismiss()
        }
        binding.animationView.setOnClickListener {
            Analytics.log("specialoffer_continue_button")
            SupremoAds.setAgeLimit(1)
            billingHelper?.launchPurchase(activity, "specialoffer_070823", "")
        }
    }

    override fun dismiss() {
        // Moving to CREATED leaves lifecycleScope active, since that scope is cancelled only on
        // DESTROYED.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        billingHelper?.release()
        billingHelper = null
        super.dismiss()
        Analytics.log("specialoffer_close")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be ready before startSession, whose click listeners use it; onCreate
        // runs only when super.show() first displays the dialog, so a skipped show leaves billing
        // uninitialised.
        binding = AnimatedBinding.inflate(LayoutInflater.from(context))
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        setContentView(binding.root)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        startSession()
    }

    override fun show() {
        if (shouldShowOffer()) super.show()
        // The counter is shared by all instances and rises after the check: calls one, four and
        // seven see 0, 3 and 6 and display the dialog.
        showCount++
    }

    companion object { private var showCount = 0 }

    override fun onPurchaseUpdated(event: PurchaseEvent, productId: String?, purchaseToken: Int?) {
        when(event) {
            // Other events are ignored; restartApp runs only after insert returns.
            PurchaseEvent.PURCHASE_COMPLETE -> lifecycleScope.launch {
                val premDao = database.premDao()
                premDao.insert(Prem(0, false))
                restartApp(activity)
            }
            else -> {}
        }

    }

}
