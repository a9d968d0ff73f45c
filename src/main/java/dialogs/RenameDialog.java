/*
 * Dialog with one text field for a new name, plus cancel and save buttons. Save cleans the entered
 * text with StringUtilsKt.removeWhitespace. When anything is left, it hands the result to the
 * rename listener and dismisses; an empty result keeps the dialog open and shows a toast. Every
 * dismissal, whether from cancel, save or an outside touch, first hides the soft keyboard for the
 * field.
 */
package dialogs;

import com.pelveno.new_fles.R;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.LazyKt;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.AppCompatEditText;

import app.binding.InputFormBinding;

import app.helpers.KeyboardHelper;

import app.ui.extensions.ContextActionsKt;
import app.ui.extensions.StringUtilsKt;

import analytics.Analytics;

public final class RenameDialog extends Dialog {

    /**
     * The KeyboardHelper is built from the constructor's context on first dismissal.
     */
    private final Lazy keyboardHelper;
    private InputFormBinding binding;
    private Function1<? super String, Unit> renameListener;

    private final KeyboardHelper getKeyboardHelper() {
        return (KeyboardHelper) this.keyboardHelper.getValue();
    }

    private final void setupContent() {
        setClickListeners();
    }

    private final void setClickListeners() {
        InputFormBinding inputFormBinding = binding;
        if (inputFormBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            inputFormBinding = null;
        }
        RenameDialog renameDialog = this;
        inputFormBinding.cancelButton.setOnClickListener(view -> onCancelClicked(renameDialog, view));
        binding.saveButton.setOnClickListener(view -> onSaveClicked(renameDialog, view));
    }

    private static final void onCancelClicked(RenameDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        // Cancel logs its analytics event; dismiss then hides the keyboard.
        Analytics.logEvent("mydocs_renameDoc_cancel");
        dialog.dismiss();
    }

    private static final void onSaveClicked(RenameDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        InputFormBinding inputFormBinding = dialog.binding;
        if (inputFormBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            inputFormBinding = null;
        }
        // The listener receives this cleaned string, not the raw field text.
        String removeWhitespace = StringUtilsKt.removeWhitespace(String.valueOf(inputFormBinding.etName.getText()));
        if (dialog.isValidName(removeWhitespace)) {
            Function1 function1 = dialog.renameListener;
            if (function1 != null) {
                function1.invoke(removeWhitespace);
            }
            dialog.dismiss();
            return;
        }
        Context context = dialog.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        ContextActionsKt.showToast(context, R.string.empty_name);
    }

    /**
     * A name is valid when at least one character remains after cleaning; an input that cleaning
     * reduces to an empty string fails and shows the empty-name toast.
     */
    private final boolean isValidName(String str) {
        return str.length() > 0;
    }

    /**
     * Needs the binding, so dismissing before onCreate has inflated it throws an
     * uninitialized-property exception.
     */
    public void dismiss() {
        KeyboardHelper keyboardHelper = getKeyboardHelper();
        InputFormBinding inputFormBinding = this.binding;
        if (inputFormBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            inputFormBinding = null;
        }
        AppCompatEditText appCompatEditText = inputFormBinding.etName;
        Intrinsics.checkNotNullExpressionValue(appCompatEditText, "etRename");
        // The keyboard is hidden before super.dismiss, while the field is still attached to the
        // window.
        keyboardHelper.hideKeyboard(appCompatEditText);
        super.dismiss();
    }

    /**
     * Without a listener, save still validates and dismisses, but the name goes nowhere.
     */
    public final RenameDialog setRenameListener(Function1<? super String, Unit> onRename) {
        Intrinsics.checkNotNullParameter(onRename, "onRename");
        this.renameListener = onRename;
        return this;
    }

    public RenameDialog(Context context) {
        super(context, R.style.CustomDialog);
        Intrinsics.checkNotNullParameter(context, "context");
        this.keyboardHelper = LazyKt.lazy(() -> new KeyboardHelper(context));
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Inflated with the dialog's own context, so the layout takes its styling from the
        // CustomDialog theme.
        InputFormBinding inflate = InputFormBinding.inflate(LayoutInflater.from(getContext()));
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        this.binding = inflate;
        // Requested before setContentView, as Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        InputFormBinding inputFormBinding = this.binding;
        if (inputFormBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            inputFormBinding = null;
        }
        setContentView(inputFormBinding.getRoot());
        // Listeners are attached only after the binding exists, since they read it.
        setupContent();
    }
}
