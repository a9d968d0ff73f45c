/*
 * Asks whether to save the current page or the whole document, then passes the choice to onSave as
 * a SaveScope. Two radio buttons form a mutually exclusive pair: firstRadio stands for document
 * and secondRadio for page. Each row click or checked-change listener unchecks the other radio.
 * Document is preselected before any listener is attached, so the default logs no analytics event.
 * The binding is assigned in onCreate, and every handler depends on it.
 */
package dialogs;

import com.pelveno.new_fles.R;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;

import analytics.Analytics;
import app.binding.OptionsBinding;

public final class SaveOptionsDialog extends Dialog implements org.koin.core.component.KoinComponent {
    /**
     * Called with exactly one SaveScope when Save is pressed; its return value is ignored.
     */
    private final Function1 onSave;
    private OptionsBinding binding;

    public SaveOptionsDialog(Context context, Function1 onSave) {
        super(context, R.style.CustomDialog);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(onSave, "onSave");
        this.onSave = onSave;
    }

    private final void bindListeners() {
        OptionsBinding optionsBinding = binding;
        OptionsBinding optionsBinding2 = null;
        if (optionsBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            optionsBinding = null;
        }
        // Runs before the checked-change listeners are attached, so preselecting document triggers
        // neither onDocumentCheckedChanged nor its analytics event.
        optionsBinding.firstRadio.setChecked(true);

        OptionsBinding optionsBinding3 = binding;
        if (optionsBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            optionsBinding3 = null;
        }
        // imageButton closes the dialog without calling onSave.
        optionsBinding3.imageButton.setOnClickListener(view -> onCancelClicked(this, view));

        OptionsBinding optionsBinding4 = binding;
        if (optionsBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            optionsBinding4 = null;
        }
        optionsBinding4.button.setOnClickListener(view -> onSaveClicked(this, view));

        OptionsBinding optionsBinding5 = binding;
        if (optionsBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            optionsBinding5 = null;
        }
        // The right row selects page and the left row selects document, whichever part of the row
        // is tapped.
        optionsBinding5.rightLayout.setOnClickListener(view -> selectPage(this, view));

        OptionsBinding optionsBinding6 = binding;
        if (optionsBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            optionsBinding6 = null;
        }
        optionsBinding6.leftLayout.setOnClickListener(view -> selectDocument(this, view));

        OptionsBinding optionsBinding7 = binding;
        if (optionsBinding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            optionsBinding7 = null;
        }
        // When one radio becomes checked, its listener unchecks the other; that fires the other
        // listener with isChecked false, which does nothing, so the two listeners never loop.
        optionsBinding7.secondRadio.setOnCheckedChangeListener((buttonView, isChecked) ->
                onPageCheckedChanged(this, buttonView, isChecked));

        OptionsBinding optionsBinding8 = binding;
        if (optionsBinding8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            optionsBinding2 = optionsBinding8;
        }
        optionsBinding2.firstRadio.setOnCheckedChangeListener((buttonView, isChecked) ->
                onDocumentCheckedChanged(this, buttonView, isChecked));
    }

    private static final void onCancelClicked(SaveOptionsDialog dialog, View view) {
        dialog.dismiss();
    }

    private static final void onSaveClicked(SaveOptionsDialog dialog, View view) {
        OptionsBinding optionsBinding = dialog.binding;
        if (optionsBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            optionsBinding = null;
        }
        // Only secondRadio is read. Page checked gives PAGE, and any other state, including
        // neither radio checked, gives DOCUMENT.
        SaveScope saveScope = optionsBinding.secondRadio.isChecked() ? SaveScope.PAGE : SaveScope.DOCUMENT;
        // The callback runs before dismiss, so onSave still sees the dialog as showing.
        dialog.onSave.invoke(saveScope);
        dialog.dismiss();
    }

    /**
     * Logs the page event and then checks secondRadio. If secondRadio was unchecked, that also
     * runs onPageCheckedChanged, which logs the same event and unchecks firstRadio, so the
     * explicit uncheck below changes nothing.
     */
    private static final void selectPage(SaveOptionsDialog dialog, View view) {

        Analytics.logEvent("saveJPG_savePage");
        OptionsBinding optionsBinding = dialog.binding;
        OptionsBinding optionsBinding2 = null;
        if (optionsBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            optionsBinding = null;
        }
        optionsBinding.secondRadio.setChecked(true);
        OptionsBinding optionsBinding3 = dialog.binding;
        if (optionsBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            optionsBinding2 = optionsBinding3;
        }
        optionsBinding2.firstRadio.setChecked(false);
    }

    /**
     * Mirror of selectPage for the document row. Checking firstRadio from unchecked also runs
     * onDocumentCheckedChanged and its event.
     */
    private static final void selectDocument(SaveOptionsDialog dialog, View view) {

        Analytics.logEvent("saveJPG_saveDoc");
        OptionsBinding optionsBinding = dialog.binding;
        OptionsBinding optionsBinding2 = null;
        if (optionsBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            optionsBinding = null;
        }
        optionsBinding.secondRadio.setChecked(false);
        OptionsBinding optionsBinding3 = dialog.binding;
        if (optionsBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            optionsBinding2 = optionsBinding3;
        }
        optionsBinding2.firstRadio.setChecked(true);
    }

    /**
     * Reacts only when the page radio becomes checked; it logs the event and clears the document
     * radio to keep the pair exclusive.
     */
    private static final void onPageCheckedChanged(SaveOptionsDialog dialog, CompoundButton buttonView, boolean isChecked) {

        if (isChecked) {
            Analytics.logEvent("saveJPG_savePage");
            OptionsBinding optionsBinding = dialog.binding;
            if (optionsBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                optionsBinding = null;
            }
            optionsBinding.firstRadio.setChecked(false);
        }
    }

    /**
     * Reacts only when the document radio becomes checked; it logs the event and clears the page
     * radio.
     */
    private static final void onDocumentCheckedChanged(SaveOptionsDialog dialog, CompoundButton buttonView, boolean isChecked) {

        if (isChecked) {
            Analytics.logEvent("saveJPG_saveDoc");
            OptionsBinding optionsBinding = dialog.binding;
            if (optionsBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                optionsBinding = null;
            }
            optionsBinding.secondRadio.setChecked(false);
        }
    }

    @Override
    public org.koin.core.Koin getKoin() {
        return org.koin.core.component.KoinComponent.DefaultImpls.getKoin(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates from the dialog's context, which carries the CustomDialog theme passed to the
        // superclass.
        OptionsBinding inflate = OptionsBinding.inflate(LayoutInflater.from(getContext()));
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        this.binding = inflate;

        // Android requires window features to be requested before setContentView, which is called
        // below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background means only the inflated layout is drawn; getWindow
            // may be null, hence the check.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }

        OptionsBinding optionsBinding = this.binding;
        if (optionsBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            optionsBinding = null;
        }
        setContentView(optionsBinding.getRoot());
        bindListeners();
    }

    /**
     * The value handed to onSave: PAGE when the page radio is checked, DOCUMENT in every other
     * case.
     */
    public enum SaveScope {
        PAGE,
        DOCUMENT;

        private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    }
}
