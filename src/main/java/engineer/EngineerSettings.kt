/*
 * Lists each action from PremiumActions.getActions() as a tappable entry and maps the tapped
 * option to one change: either the auto-restore flag in PremiumPreferences, or a Prem row written
 * through AppDatabase's premDao inside a coroutine. Mode.content is the composable a host shows.
 * PremiumActionList takes its dependencies from the Koin scope and reads the actions again on
 * every recomposition.
 */
package engineer

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ads.AdUnits
import app.billing.AdController
import app.database.Prem
import app.koin.KoinScopeHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import premium.PremiumAction.PremiumOption
import premium.PremiumActions
import premium.PremiumPreferences
import wvo.cr.database.AppDatabase

/**
 * The engineer screen (EngineerActivity): the actions of [PremiumActions], each with its label,
 * description and hint, run on a tap.
 */
object EngineerSettings {
    object Mode {
        @JvmStatic
        val content: @Composable () -> Unit = { PremiumActionList() }
    }
}

@Composable
private fun PremiumActionList() {
    val koin = KoinScopeHelper.getKoinScope(currentComposer, 0)
    // remember keeps the first instances fetched, so recompositions reuse them instead of asking
    // Koin again.
    val preferences = remember { koin.get<PremiumPreferences>() }
    val database = remember { koin.get<AppDatabase>() }
    val context = LocalContext.current
    // Coroutines launched by taps run in this scope, which Compose cancels once the list leaves
    // composition, so a write still pending at that moment may not happen.
    val scope = rememberCoroutineScope()
    // Dark text on white, whatever the day/night theme
    Column(Modifier.fillMaxSize().background(Color.White).padding(16.dp)) {
        PremiumActions.getActions().forEach { action ->
            Column(
                Modifier.fillMaxWidth()
                    .clickable { action.option.run(context, preferences, database, scope) }
                    .padding(vertical = 12.dp)
            ) {
                BasicText(action.label, style = TextStyle(fontWeight = FontWeight.Bold))
                BasicText(action.description)
                BasicText(action.hint)
            }
        }
    }
}

private fun PremiumOption.run(context: Context, preferences: PremiumPreferences, database: AppDatabase, scope: CoroutineScope) {
    when (this) {
        PremiumOption.ENABLE_AUTO_RESTORE_PURCHASES -> preferences.setAutoRestorePurchases(true)
        PremiumOption.DISABLE_AUTO_RESTORE_PURCHASES -> preferences.setAutoRestorePurchases(false)
        // Grants nothing by itself: the purchase check of the start (restore through billing) decides.
        PremiumOption.ENABLE_PREMIUM_STATE -> {
            // check is lateinit so the callback can stop the controller it was handed to; the
            // callback reads it only inside the launched coroutine.
            lateinit var check: AdController
            check = AdController(context, AdUnits.primaryIds(), AdUnits.fallbackIds()) { owned ->
                scope.launch {
                    // The row carries the inverse of owned, while DISABLE_PREMIUM_STATE always
                    // writes true; both use the same first value 0.
                    database.premDao().insert(Prem(0, !owned))
                    check.stop()
                }
            }
        }
        PremiumOption.DISABLE_PREMIUM_STATE -> scope.launch { database.premDao().insert(Prem(0, true)) }
    }
}
