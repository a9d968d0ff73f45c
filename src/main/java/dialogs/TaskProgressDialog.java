/*
 * Shows a titled progress bar that the user cannot cancel with back or an outside touch. The title
 * is fixed at construction, and the maximum can be set before or after the dialog is shown.
 * onCreate inflates the layout, drops the title bar, makes the window transparent and copies the
 * title and maximum into the views. setProgress needs the views, so calling it before onCreate
 * throws Kotlin's UninitializedPropertyAccessException.
 */
package dialogs;

import com.pelveno.new_fles.R;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;

import app.binding.LoadingBinding;

public final class TaskProgressDialog extends Dialog {

   public static final Companion Companion = new Companion(null);
   public static final int $stable;
   private final String title;
   /**
    * Zero until setMaxProgress is called; stored so that a value set before onCreate still reaches
    * the bar.
    */
   private int maxProgress;
   private LoadingBinding binding;

   private void setupViews() {
      LoadingBinding current = this.binding;
      LoadingBinding last = null;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         current = null;
      }

      current.progressBar.setMax(this.maxProgress);
      current = this.binding;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
      } else {
         last = current;
      }

      last.textView.setText(this.title);
   }

   /**
    * Before onCreate only the field changes, and setupViews applies it later; e.g.
    * setMaxProgress(50) followed by show gives a bar whose maximum is 50.
    */
   public final void setMaxProgress(int max) {
      this.maxProgress = max;
      // Once shown, the bar takes the new maximum at once.
      if (this.binding != null) {
         this.binding.progressBar.setMax(max);
      }
   }

   /**
    * Passes the value straight to the progress bar, which clamps it; e.g. 70 with a maximum of 50
    * shows a full bar.
    */
   public final void setProgress(int progress) {
      LoadingBinding current = this.binding;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         current = null;
      }

      current.progressBar.setProgress(progress);
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      var inflated = LoadingBinding.inflate(LayoutInflater.from(this.getContext()));
      Intrinsics.checkNotNullExpressionValue(inflated, "inflate(...)");
      this.binding = inflated;
      // requestWindowFeature has to run before setContentView, which comes later in this method.
      this.requestWindowFeature(Window.FEATURE_NO_TITLE);
      Window window = this.getWindow();
      if (window != null) {
         window.setBackgroundDrawableResource(android.R.color.transparent);
      }

      LoadingBinding rootBinding = this.binding;
      if (rootBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         rootBinding = null;
      }

      this.setContentView(rootBinding.getRoot());
      this.setupViews();
   }

   public TaskProgressDialog(Context context, String title) {
      super(context, R.style.CustomDialog);
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(title, "title");
      this.title = title;
      this.setCancelable(false);
      this.setCanceledOnTouchOutside(false);
   }

   static {
      $stable = 8;
   }

   public static final class Companion {

      private Companion() {
      }

      public Companion(final DefaultConstructorMarker $constructor_marker) {
         this();
      }
   }
}
