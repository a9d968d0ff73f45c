/*
 * Drives the engineer screen under Robolectric, with Koin started fresh for each test from the app
 * and data modules, and stopped afterwards together with any owned subscriptions set on
 * BillingClient. The helpers find the Compose root by walking the decor view's tree, click a node
 * by its visible text and then idle the main looper, and wait up to five seconds for the stored
 * Prem row's prIdNeeded to reach a value. The first test checks that every PremiumActions entry is
 * shown and that the auto-restore and premium actions change the preference and the database. The
 * second checks that Compose content resolves PremiumPreferences from the same running Koin.
 */
package com.pelveno.new_fles.ui.activity.engineer

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import app.database.Prem
import app.di.AppModules
import app.di.DataModules
import app.koin.KoinScopeHelper
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.ProductType
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import premium.PremiumActions
import premium.PremiumPreferences
import wvo.cr.database.AppDatabase

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class EngineerActivityTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun startApp() {
        // Each test gets its own Koin graph, so the database and preferences fetched through
        // GlobalContext are the same instances the activity uses.
        startKoin { androidContext(context); modules(AppModules.getAppModule(), DataModules.dataModule) }
    }

    @After
    fun stopApp() {
        // Cleared before Koin stops, so owned subscriptions set by one test do not carry into the
        // next.
        BillingClient.setOwnedPurchasesForTest(ProductType.SUBS, emptyList())
        stopKoin()
    }

    /**
     * Searches depth-first: a view that is a Compose root is returned as is, otherwise the first
     * root among its children in child order; a leaf view that is not a root yields null.
     */
    private fun composeRoot(view: View): RootForTest? = view as? RootForTest
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { composeRoot(group.getChildAt(it)) } }

    private fun ComponentActivity.click(label: String) {
        // Merged semantics are read so a label's text is found on the node that carries the click
        // action; first throws if no node shows the label, and the !! throws if that node has no
        // click action.
        composeRoot(window.decorView)!!.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
            .first { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label } }
            .config[SemanticsActions.OnClick].action!!.invoke()
        // Runs the work the click posted, so its effects are visible to the asserts that follow.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun storedPremNeedsPurchase(expected: Boolean) = runBlocking {
        // first suspends until a Prem row with the wanted prIdNeeded is emitted, and a null
        // emission never matches; withTimeout fails the test after 5000 ms instead of letting it
        // hang.
        withTimeout(5000) { GlobalContext.get().get<AppDatabase>().premDao().observePrem().first { it?.prIdNeeded == expected } }
    }

    @Test
    fun listsTheFourActionsAndEachDoesItsJob() {
        val intent = Intent(context, EngineerActivity::class.java)
        // Fails early if the manifest does not declare the activity, before buildActivity is
        // tried.
        assertNotNull(context.packageManager.resolveActivity(intent, 0))
        val activity = Robolectric.buildActivity(EngineerActivity::class.java, intent).setup().get()
        val texts = composeRoot(activity.window.decorView)!!.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
            .flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
        // Each action's label, description and hint must all appear among the screen's texts;
        // containsAll does not check that they sit on the same node.
        PremiumActions.getActions().forEach { assertTrue(texts.containsAll(listOf(it.label, it.description, it.hint))) }

        val preferences = GlobalContext.get().get<PremiumPreferences>()
        activity.click("Disable auto restore purchases")
        assertFalse(preferences.autoRestorePurchases)
        activity.click("Enable auto restore purchases")
        assertTrue(preferences.autoRestorePurchases)

        val premDao = GlobalContext.get().get<AppDatabase>().premDao()
        // The row is reset to prIdNeeded = false before each click, so the wait that follows can
        // only pass if the click itself wrote true.
        runBlocking { premDao.insert(Prem(0, false)) }
        activity.click("Disable premium state")
        storedPremNeedsPurchase(true)
        // Enabling only restores through billing: with nothing owned, billing's answer stands
        runBlocking { premDao.insert(Prem(0, false)) }
        activity.click("Enable premium state")
        storedPremNeedsPurchase(true)
        // From here billing reports one owned subscription; stopApp clears it after the test.
        BillingClient.setOwnedPurchasesForTest(
            ProductType.SUBS, listOf(Purchase("""{"productId":"main_subscription","purchaseToken":"t"}""", "")),
        )
        // Owned, but no licence key verifies it: still no premium
        runBlocking { premDao.insert(Prem(0, false)) }
        activity.click("Enable premium state")
        storedPremNeedsPurchase(true)
    }

    @Test
    fun composeContentGetsItsPreferencesFromTheRunningKoin() {
        // Assigned inside the composition, so it stays null if setContent never composes.
        var found: PremiumPreferences? = null
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            found = KoinScopeHelper.getKoinScope(currentComposer, 0).get<PremiumPreferences>()
        }
        // Composition runs on the main looper; idling it runs the setContent block before the
        // assert.
        shadowOf(Looper.getMainLooper()).idle()
        // assertSame needs the very same instance, which shows the composable resolved it from the
        // running Koin.
        assertSame(GlobalContext.get().get<PremiumPreferences>(), found)
    }
}
