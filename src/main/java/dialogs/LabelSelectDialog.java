/*
 * Lets the user pick one label from a given list, either to add a label or to change the current
 * one. The constructor stores the type, the list and an optional current label. The setupDialog
 * override makes the window transparent, disables confirm, shows or hides the current-label rows
 * according to the type, fills the list and wires the buttons. A tap on a list item marks it in
 * the adapter, stores it as selectedLabel and enables confirm. Confirm passes that label to the
 * listener set through setOnLabelSelected and then dismisses.
 */
package dialogs;

import com.pelveno.new_fles.R;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import app.document.DocumentLabel;

import android.content.Context;
import android.view.View;
import android.view.Window;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.List;

import kotlin.Unit;

import adapters.LabelListAdapter;

import app.binding.LabelAddDialogBinding;

public final class LabelSelectDialog extends BindingDialog {
   private final LabelDialogType dialogType;
   private final List labels;
   private final DocumentLabel currentLabel;
   /**
    * Null until the user taps a list item; confirm stays disabled while it is null.
    */
   private DocumentLabel selectedLabel;
   /**
    * Set by setOnLabelSelected; if it is never set, confirm only dismisses.
    */
   private Function1<? super DocumentLabel, Unit> labelSelectedListener;

   public LabelSelectDialog(Context context, LabelDialogType dialogType, List labels, DocumentLabel currentLabel, int mask, DefaultConstructorMarker marker) {
      // Mask bit 8 marks currentLabel as omitted: mask 8 passes null, mask 0 passes the given
      // label, and other bits change nothing here.
      this(context, dialogType, labels, (mask & 8) != 0 ? null : currentLabel);
   }

   /**
    * Sets enabled and clickable together with the background and text color, so the button both
    * looks and acts active; disableConfirm mirrors this with the light gray style.
    */
   private void enableConfirm() {
      ((LabelAddDialogBinding)this.getBinding()).confirmButton.setEnabled(true);
      ((LabelAddDialogBinding)this.getBinding()).confirmButton.setClickable(true);
      ((LabelAddDialogBinding)this.getBinding()).confirmButton.setBackgroundResource(R.drawable.bg_button);
      ((LabelAddDialogBinding)this.getBinding()).confirmButton.setTextColor(ContextCompat.getColor(this.getContext(), R.color.gray200));
   }

   private void hideCurrentLabel() {
      View labelView = ((LabelAddDialogBinding)this.getBinding()).tvCurrentLabel;
      Intrinsics.checkNotNullExpressionValue(labelView, "tvCurrentLabel");
      labelView.setVisibility(View.GONE);
      labelView = ((LabelAddDialogBinding)this.getBinding()).currentLabelName;
      Intrinsics.checkNotNullExpressionValue(labelView, "currentLabelName");
      labelView.setVisibility(View.GONE);
   }

   /**
    * Called once during setup, while selectedLabel is still null, and again after every list tap.
    */
   private void updateConfirmState() {
      if (this.selectedLabel != null) {
         this.enableConfirm();
      } else {
         this.disableConfirm();
      }

   }

   /**
    * Fills in the name only when a current label exists, but shows both rows either way; with no
    * current label the name row is shown without its text being set.
    */
   private void showCurrentLabel() {
      DocumentLabel label = this.currentLabel;
      if (label != null) {
         ((LabelAddDialogBinding)this.getBinding()).currentLabelName.setText(label.getName());
      }

      View labelView = ((LabelAddDialogBinding)this.getBinding()).tvCurrentLabel;
      Intrinsics.checkNotNullExpressionValue(labelView, "tvCurrentLabel");
      labelView.setVisibility(View.VISIBLE);
      labelView = ((LabelAddDialogBinding)this.getBinding()).currentLabelName;
      Intrinsics.checkNotNullExpressionValue(labelView, "currentLabelName");
      labelView.setVisibility(View.VISIBLE);
   }

   private void disableConfirm() {
      ((LabelAddDialogBinding)this.getBinding()).confirmButton.setEnabled(false);
      ((LabelAddDialogBinding)this.getBinding()).confirmButton.setClickable(false);
      ((LabelAddDialogBinding)this.getBinding()).confirmButton.setBackgroundResource(R.drawable.bg_button_light_gray);
      ((LabelAddDialogBinding)this.getBinding()).confirmButton.setTextColor(ContextCompat.getColor(this.getContext(), R.color.gray700));
   }

   public final LabelSelectDialog setOnLabelSelected(Function1<? super DocumentLabel, Unit> onLabelSelected) {
      Intrinsics.checkNotNullParameter(onLabelSelected, "onLabelSelected");
      this.labelSelectedListener = onLabelSelected;
      return this;
   }

   private void applyDialogType() {
      // The constructor rejects a null type and both constants are handled, so the default branch
      // does nothing.
      switch (this.dialogType) {
         case ADD_LABEL:
            this.hideCurrentLabel();
            return;
         case CHANGE_LABEL:
            this.showCurrentLabel();
            return;
         default:
      }
   }

   private void setupLabelList() {
      // Each dialog builds its own adapter with the secondary item resources; the tap handler
      // captures this adapter to move the selection mark.
      LabelListAdapter adapter = (new LabelListAdapter())
            .withItemResources(DocumentLabel.ItemResources.SecondaryItem.INSTANCE);
      ((LabelAddDialogBinding)this.getBinding()).labelList.setLayoutManager(
            new LinearLayoutManager(this.getContext()));
      ((LabelAddDialogBinding)this.getBinding()).labelList.setAdapter(adapter);
      adapter.setItems(this.labels);
      adapter.setOnItemClick(new Function1() {
         @Override
         public Object invoke(Object item) {
            this.invoke((DocumentLabel) item);
            return Unit.INSTANCE;
         }

         // Marks the tapped label in the adapter, records it, then refreshes the confirm button;
         // tapping another item replaces the selection.
         public final void invoke(DocumentLabel label) {
            adapter.selectItem(label);
            LabelSelectDialog.this.selectedLabel = label;
            LabelSelectDialog.this.updateConfirmState();
         }
      });
   }

   private void bindClicks() {
      ((LabelAddDialogBinding)this.getBinding()).cancelButton.setOnClickListener(
            (view) -> {
         this.onCancelClick(this, view);
      });
      ((LabelAddDialogBinding)this.getBinding()).confirmButton.setOnClickListener(
            (view) -> {
         this.onConfirmClick(this, view);
      });
   }

   private static final void onCancelClick(LabelSelectDialog this$0, View it) {
      Intrinsics.checkNotNullParameter(this$0, "");
      this$0.dismiss();
   }

   /**
    * With no selection or no listener nothing is reported, but the dialog still dismisses; when a
    * listener is called, it runs before dismiss.
    */
   private static final void onConfirmClick(LabelSelectDialog this$0, View it) {
      Intrinsics.checkNotNullParameter(this$0, "");
      DocumentLabel label = this$0.selectedLabel;
      if (label != null) {
         Function1 listener = this$0.labelSelectedListener;
         if (listener != null) {
            listener.invoke(label);
         }
      }

      this$0.dismiss();
   }

   /**
    * updateConfirmState runs first so that confirm starts disabled before any item can be tapped.
    */
   private void setUp() {
      this.updateConfirmState();
      this.applyDialogType();
      this.setupLabelList();
      this.bindClicks();
   }

   @Override
   public void setupDialog() {
      Window window = this.getWindow();
      if (window != null) {
         window.setBackgroundDrawableResource(android.R.color.transparent);
      }

      this.setUp();
   }

   // Without a current label, as for adding one.
   public LabelSelectDialog(Context context, LabelDialogType dialogType, List labels) {
      this(context, dialogType, labels, null);
   }

   public LabelSelectDialog(Context context, LabelDialogType dialogType, List labels, DocumentLabel currentLabel) {
      super(context, R.style.CustomDialog, LabelAddInflater.INSTANCE);
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(dialogType, "dialogType");
      Intrinsics.checkNotNullParameter(labels, "labels");
      this.dialogType = dialogType;
      this.labels = labels;
      this.currentLabel = currentLabel;
      // Back and outside touches cancel without calling the listener.
      this.setCancelable(true);
      this.setCanceledOnTouchOutside(true);
   }

   public static enum LabelDialogType {
      ADD_LABEL,
      CHANGE_LABEL;

      /**
       * Built once from values(), in declaration order: ADD_LABEL, then CHANGE_LABEL.
       */
      private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
   }
}
