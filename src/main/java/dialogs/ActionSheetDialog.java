/*
 * Shows a full-screen translucent sheet with three controls: one exits the app through the
 * activity passed to the constructor, and the other two only dismiss the sheet. onCreate inflates
 * the binding, stores it, sets the window background and installs the root view before it wires
 * the click listeners. bindClicks must not run earlier, because every read of the binding throws
 * Kotlin's UninitializedPropertyAccessException while it is still null.
 */
package dialogs;

import com.pelveno.new_fles.R;
import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import app.ui.extensions.ActivityUtilsKt;

import app.binding.ActionListBinding;

public final class ActionSheetDialog extends Dialog {

   /**
    * Kept only so the exit control can pass it to exitApp.
    */
   private final Activity activity;
   /**
    * Null until onCreate assigns it; each read checks it first.
    */
   private ActionListBinding binding;

   public ActionSheetDialog(Activity activity) {
      super(activity, android.R.style.Theme_Translucent_NoTitleBar);
      Intrinsics.checkNotNullParameter(activity, "activity");
      this.activity = activity;
   }

   private void bindClicks() {
      ActionListBinding current = this.binding;
      ActionListBinding last = null;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         current = null;
      }

      current.secondButton.setOnClickListener((view) -> {
         this.onOpenClick(this, view);
      });
      current = this.binding;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         current = null;
      }

      current.button.setOnClickListener((view) -> {
         this.onCancelClick(this, view);
      });
      current = this.binding;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
      } else {
         last = current;
      }

      last.imageButton.setOnClickListener((view) -> {
         this.onDismissClick(this, view);
      });
   }

   /**
    * Exits through the stored activity without dismissing the sheet first.
    */
   private static final void onOpenClick(ActionSheetDialog this$0, View it) {
      Intrinsics.checkNotNullParameter(this$0, "");
      ActivityUtilsKt.exitApp(this$0.activity);
   }

   private static final void onCancelClick(ActionSheetDialog this$0, View it) {
      Intrinsics.checkNotNullParameter(this$0, "");
      this$0.dismiss();
   }

   private static final void onDismissClick(ActionSheetDialog this$0, View it) {
      Intrinsics.checkNotNullParameter(this$0, "");
      this$0.dismiss();
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      var inflated = ActionListBinding.inflate(this.getLayoutInflater());
      Intrinsics.checkNotNullExpressionValue(inflated, "inflate(...)");
      // Stored before any listener is wired, since bindClicks reads this field.
      this.binding = inflated;
      Window window = this.getWindow();
      if (window != null) {
         window.setBackgroundDrawableResource(R.color.translucent_background);
      }

      ActionListBinding rootBinding = this.binding;
      if (rootBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         rootBinding = null;
      }

      this.setContentView(rootBinding.getRoot());
      this.bindClicks();
   }
}
