/*
 * Gathers the four PremiumAction singletons into one static list, built once at class
 * initialisation in the array's order and returned as is by getActions().
 */
package premium;

import kotlin.collections.CollectionsKt;

import java.util.List;

public abstract class PremiumActions {

    private static final List<PremiumAction> actions = CollectionsKt.listOf(
        new PremiumAction[]{
            PremiumAction.EnableAutoRestorePurchases.INSTANCE,
            PremiumAction.DisableAutoRestorePurchases.INSTANCE,
            PremiumAction.EnablePremiumState.INSTANCE,
            PremiumAction.DisablePremiumState.INSTANCE,
        }
    );

    public static final List<PremiumAction> getActions() {
        return actions;
    }
}
