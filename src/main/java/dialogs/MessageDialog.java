/*
 * Message dialog configured through chained setters: optional icon, title, message, button texts,
 * button actions and close-button visibility. The layout binding is inflated in the constructor,
 * so build can rearrange the buttons before the dialog is shown. onCreate attaches the layout and
 * copies the stored settings into the views. Each button press dismisses the dialog first and then
 * runs the stored action for that button, if one was set.
 */
package dialogs;

import com.pelveno.new_fles.R;
import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.constraintlayout.widget.ConstraintSet;

import app.binding.ButtonsBinding;

import app.ui.extensions.DimensionsKt;

import kotlin.jvm.functions.Function0;

public final class MessageDialog extends Dialog {

    /**
     * Inflated once in the constructor from the given context; onCreate only attaches its root.
     */
    private final ButtonsBinding binding;

    private boolean closeVisible;
    /**
     * Resource ids stay null until their setter is called, and bindContent reads them only from
     * onCreate, so setters called after the dialog has been created do not update the views.
     */
    private Integer messageRes;
    private Integer iconRes;
    private Integer titleRes;
    private Integer positiveTextRes;
    private Integer negativeTextRes;
    private Function0 positiveAction;
    private Function0 negativeAction;

    private boolean built;

    public MessageDialog(Context context) {
        super(context, R.style.CustomDialog);
        Intrinsics.checkNotNullParameter(context, "context");
        ButtonsBinding inflate = ButtonsBinding.inflate(LayoutInflater.from(context));
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        this.binding = inflate;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    // Stops at the first resource that was not set.
    private final void bindContent() {
        View view = binding.closeButton;
        Intrinsics.checkNotNullExpressionValue(view, "btnClose");
        // closeVisible defaults to false, so the close button stays hidden unless
        // setCloseVisible(true) was called.
        view.setVisibility((this.closeVisible) ? View.VISIBLE : View.GONE);
        setClickListeners();
        // The order is icon, title, message, negative text, positive text. Close visibility and
        // the click listeners are set before this chain, so they do not depend on it.
        if (iconRes == null) {
            return;
        }
        binding.iconView.setImageResource(iconRes.intValue());
        if (titleRes == null) {
            return;
        }
        binding.secondLabel.setText(getContext().getResources().getString(titleRes.intValue()));
        if (messageRes == null) {
            return;
        }
        binding.firstLabel.setText(getContext().getResources().getString(messageRes.intValue()));
        if (negativeTextRes == null) {
            return;
        }
        binding.firstButton.setText(getContext().getResources().getString(negativeTextRes.intValue()));
        if (positiveTextRes == null) {
            return;
        }
        binding.secondButton.setText(getContext().getResources().getString(positiveTextRes.intValue()));
    }

    /**
     * Places the two buttons side by side across contentLayout: secondButton is pinned to the
     * parent start with a 24dp margin, firstButton to the parent end with 24dp, and each button's
     * inner edge is tied to the other with a 12dp gap. Cloning the current layout first keeps the
     * constraints this method does not touch.
     */
    private final void constrainButtons() {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(binding.contentLayout);
        constraintSet.connect(binding.secondButton.getId(), ConstraintSet.START, binding.contentLayout.getId(), ConstraintSet.START, DimensionsKt.dpToPx(24));
        constraintSet.connect(binding.secondButton.getId(), ConstraintSet.END, binding.firstButton.getId(), ConstraintSet.START, DimensionsKt.dpToPx(12));
        constraintSet.connect(binding.firstButton.getId(), ConstraintSet.END, binding.contentLayout.getId(), ConstraintSet.END, DimensionsKt.dpToPx(24));
        constraintSet.connect(binding.firstButton.getId(), ConstraintSet.START, binding.secondButton.getId(), ConstraintSet.END, DimensionsKt.dpToPx(12));
        constraintSet.applyTo(binding.contentLayout);
    }

    private final void setClickListeners() {
        MessageDialog messageDialog = this;
        binding.closeButton.setOnClickListener(view -> onCloseClicked(messageDialog, view));
        binding.firstButton.setOnClickListener(view -> onNegativeClicked(messageDialog, view));
        binding.secondButton.setOnClickListener(view -> onPositiveClicked(messageDialog, view));
    }

    /**
     * Dismisses before running the action, so the action runs with the dialog already closing;
     * with no action set, a press only closes the dialog.
     */
    private static final void onNegativeClicked(MessageDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        dialog.dismiss();
        Function0 action = dialog.negativeAction;
        if (action != null) {
            action.invoke();
        }
    }

    private static final void onPositiveClicked(MessageDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        dialog.dismiss();
        Function0 action = dialog.positiveAction;
        if (action != null) {
            action.invoke();
        }
    }

    private static final void onCloseClicked(MessageDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        dialog.dismiss();
    }

    public final MessageDialog setCloseVisible(boolean visible) {
        this.closeVisible = visible;
        return this;
    }

    public final MessageDialog setMessageRes(int resId) {
        this.messageRes = Integer.valueOf(resId);
        return this;
    }

    public final MessageDialog setIconRes(int resId) {
        this.iconRes = Integer.valueOf(resId);
        return this;
    }

    public final MessageDialog setNegativeTextRes(int resId) {
        this.negativeTextRes = Integer.valueOf(resId);
        return this;
    }

    public final MessageDialog setNegativeAction(Function0 negativeAction) {
        Intrinsics.checkNotNullParameter(negativeAction, "negativeAction");
        this.negativeAction = negativeAction;
        return this;
    }

    public final MessageDialog setPositiveAction(Function0 positiveAction) {
        Intrinsics.checkNotNullParameter(positiveAction, "positiveAction");
        this.positiveAction = positiveAction;
        return this;
    }

    public final MessageDialog setPositiveTextRes(int resId) {
        this.positiveTextRes = Integer.valueOf(resId);
        return this;
    }

    public final MessageDialog setTitleRes(int resId) {
        this.titleRes = Integer.valueOf(resId);
        return this;
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must come before setContentView, which Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background leaves only the inflated layout's own drawing
            // visible.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        setContentView(this.binding.getRoot());
        bindContent();
    }

    /**
     * Flips built on every call and arranges the buttons only when it becomes true: the first call
     * sets built to true and runs constrainButtons, a second call sets it back to false and leaves
     * the layout alone, and a third applies the constraints again. Because the binding exists from
     * the constructor, build can run before show.
     */
    public final MessageDialog build() {
        boolean z = !this.built;
        this.built = z;
        if (z) {
            constrainButtons();
        }
        return this;
    }
}
