/*
 * Asks the user to confirm deleting a label and shows a styled message that contains the label
 * name. The binding comes from LabelDeleteInflater by way of BindingDialog. The setupDialog
 * override makes the window transparent, fills in the message and wires the buttons. Cancel and
 * close only dismiss; confirm dismisses and then runs the callback given to
 * setOnDeleteClickListener, if there is one. Back and outside touches also cancel the dialog.
 */
package dialogs;

import com.pelveno.new_fles.R;
import functions.DeleteLabelCallback;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.Window;

import formatting.TextFormatter;

import app.binding.LabelDeleteDialogBinding;

public final class LabelDeleteDialog extends BindingDialog {
   private final String labelName;
   /**
    * Stays null unless setOnDeleteClickListener is called; in that case confirm only dismisses.
    */
   private DeleteLabelCallback deleteListener;

   private void bindClicks() {
      ((LabelDeleteDialogBinding)this.getBinding()).cancelButton.setOnClickListener(
            (view) -> {
         this.onCancelClick(this, view);
      });
      ((LabelDeleteDialogBinding)this.getBinding()).closeButton.setOnClickListener(
            (view) -> {
         this.onCloseClick(this, view);
      });
      ((LabelDeleteDialogBinding)this.getBinding()).confirmButton
            .setOnClickListener((view) -> {
         this.onConfirmClick(this, view);
      });
   }

   private static final void onCancelClick(LabelDeleteDialog this$0, View it) {
      Intrinsics.checkNotNullParameter(this$0, "");
      this$0.dismiss();
   }

   private static final void onCloseClick(LabelDeleteDialog this$0, View it) {
      Intrinsics.checkNotNullParameter(this$0, "");
      this$0.dismiss();
   }

   /**
    * Calls dismiss before the callback, so the callback runs after the dialog has been asked to
    * close.
    */
   private static final void onConfirmClick(LabelDeleteDialog this$0, View it) {
      Intrinsics.checkNotNullParameter(this$0, "");
      this$0.dismiss();
      DeleteLabelCallback listener = this$0.deleteListener;
      if (listener != null) {
         listener.invoke();
      }

   }

   /**
    * Reads the label_delete_message template and passes it to TextFormatter with the label name
    * and the regular and bold font resources; the styled result becomes the message text.
    */
   private void showLabelMessage() {
      String templateText = this.getContext().getResources().getString(R.string.label_delete_message);
      Intrinsics.checkNotNullExpressionValue(templateText, "getString(...)");
      String name = this.labelName;
      TextFormatter formatter = TextFormatter.INSTANCE;
      Context context = this.getContext();
      Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
      SpannableStringBuilder message = formatter.format(context, R.font.text_regular, R.font.text_bold, "", templateText, name);
      ((LabelDeleteDialogBinding)this.getBinding()).labelMessage.setText(message);
   }

   private void setUpViews() {
      this.showLabelMessage();
      this.bindClicks();
   }

   @Override
   public void setupDialog() {
      Window window = this.getWindow();
      if (window != null) {
         window.setBackgroundDrawableResource(android.R.color.transparent);
      }

      this.setUpViews();
   }

   /**
    * Returns this so the call can be chained, e.g. new LabelDeleteDialog(ctx,
    * name).setOnDeleteClickListener(cb).show().
    */
   public final LabelDeleteDialog setOnDeleteClickListener(DeleteLabelCallback onDeleteClickListener) {
      Intrinsics.checkNotNullParameter(onDeleteClickListener, "onDeleteClickListener");
      this.deleteListener = onDeleteClickListener;
      return this;
   }

   public LabelDeleteDialog(Context context, String labelName) {
      super(context, R.style.CustomDialog, LabelDeleteInflater.INSTANCE);
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(labelName, "labelName");
      this.labelName = labelName;
      this.setCancelable(true);
      this.setCanceledOnTouchOutside(true);
   }
}
