/*
 * Makes main_subscription owned before the application starts, so the startup purchase check runs
 * against it, then waits for the row that check stores. The hooks are class-level because the
 * application and its check start with each test, ahead of the test body.
 */
package com.pelveno.new_fles.ui.activity

import app.database.Prem
import com.App
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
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
import org.robolectric.RobolectricTestRunner
import wvo.cr.database.AppDatabase

/** The startup purchase check with the billing stand-in set to owned, before the app starts: the licence key still decides. */
@RunWith(RobolectricTestRunner::class)
class PremiumStartTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun owned() = BillingClient.setOwnedPurchasesForTest(
            BillingClient.ProductType.SUBS, listOf(Purchase("""{"productId":"main_subscription"}""", "")),
        )

        /**
         * Cleared so that later test classes start with nothing owned.
         */
        @JvmStatic
        @AfterClass
        fun nothingOwned() = BillingClient.setOwnedPurchasesForTest(BillingClient.ProductType.SUBS, emptyList())
    }

    @After
    fun stopApp() = stopKoin()

    @Test
    fun anOwnedPurchaseThatNoLicenceKeyVerifiesIsStoredAsFree() {
        val database = GlobalContext.get().get<AppDatabase>()
        // Waits up to 5 s for the first stored row; withTimeout throws if none arrives.
        val prem = runBlocking { withTimeout(5000) { database.premDao().observePrem().first { it != null } } }
        // Prem(0, true) is the unpaid state, the same row a free start stores.
        assertEquals(Prem(0, true), prem)
        assertEquals(false, App.isPremium())
    }
}
