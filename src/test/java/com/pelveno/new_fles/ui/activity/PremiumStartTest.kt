package com.pelveno.new_fles.ui.activity

import android.app.Activity
import app.database.Prem
import app.helpers.PremiumGate
import com.App
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import wvo.cr.database.AppDatabase

/** The startup purchase check with the billing stand-in set to owned, before the app starts. */
@RunWith(RobolectricTestRunner::class)
class PremiumStartTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun owned() = BillingClient.setOwnedPurchasesForTest(
            BillingClient.ProductType.SUBS, listOf(Purchase("""{"productId":"main_subscription"}""", "")),
        )

        @JvmStatic
        @AfterClass
        fun nothingOwned() = BillingClient.setOwnedPurchasesForTest(BillingClient.ProductType.SUBS, emptyList())
    }

    /** Back to free through the Prem row, so App.isPremium() does not carry over to the next test in this process. */
    @After
    fun stopApp() {
        runBlocking(Dispatchers.IO) { GlobalContext.get().get<AppDatabase>().premDao().insert(Prem(0, true)) }
        for (tick in 0 until 50) if (App.isPremium()) Thread.sleep(100)
        stopKoin()
    }

    @Test
    fun anOwnedPurchaseIsStoredAsPremiumAndLiftsTheGates() {
        val database = GlobalContext.get().get<AppDatabase>()
        val prem = runBlocking { withTimeout(5000) { database.premDao().observePrem().first { it?.prIdNeeded == false } } }
        assertEquals(Prem(0, false), prem)
        for (tick in 0 until 50) if (!App.isPremium()) Thread.sleep(100)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var allowed: Boolean? = null
        PremiumGate.INSTANCE.guardMyDocuments(activity, 99) { ok, _ -> allowed = ok }
        assertEquals(true, allowed)
    }
}
