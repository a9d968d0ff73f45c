/*
 * Receives the ad result for RestrictionDialog. A true result runs the dialog's onUnlocked
 * callback if one was given, and a false result opens the premium screen; in both cases the dialog
 * is then dismissed. invoke adapts the Kotlin Function1 call by unboxing the Boolean argument.
 */
package dialogs;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.pelveno.new_fles.ui.activity.PremActivity;

final class RestrictionResultHandler extends Lambda implements Function1 {
    private final RestrictionDialog dialog;

    RestrictionResultHandler(RestrictionDialog dialog) {
        super(1);
        this.dialog = dialog;
    }

    public final void onResult(boolean granted) {
        if (granted) {
            Function0 callback = dialog.getOnUnlocked();
            if (callback != null) {
                callback.invoke();
            }
        } else {
            PremActivity.Companion.start(dialog.getActivity(), false, null);
        }
        dialog.dismiss();
    }

    @Override
    public Object invoke(Object o) {
        // Unboxing means a null argument throws NullPointerException before onResult runs.
        onResult((Boolean) o);
        return Unit.INSTANCE;
    }
}
