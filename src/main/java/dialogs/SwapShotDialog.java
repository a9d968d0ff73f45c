/*
 * Asks what to do with a swapped shot list: stay, finish the activity without saving, or save. A
 * tap on the close button or the content layout only dismisses. Saving logs an analytics event,
 * shows a toast, hands the new list to the editor session through swapShots, sets RESULT_OK on the
 * activity, then dismisses and finishes it. onCreate must inflate and install the binding before
 * bindClicks wires the four listeners, because each read throws Kotlin's
 * UninitializedPropertyAccessException while the binding is null.
 */
package dialogs;

import com.pelveno.new_fles.R;

import kotlin.jvm.internal.Intrinsics;

import app.scanner.shots.ShotSession;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import java.util.List;

import analytics.Analytics;

import app.binding.DetailsBinding;

import app.ui.extensions.ContextActionsKt;

public final class SwapShotDialog extends Dialog {
   private DetailsBinding binding;
   /**
    * Kept separately from the dialog's context because setResult and finish are called on it.
    */
   private final Activity activity;
   /**
    * The replacement shot list; it reaches editorSession only on save.
    */
   private final List shots;
   private final ShotSession editorSession;

   public SwapShotDialog(Context context, Activity activity, List newShotList, ShotSession editorSession) {
      super(context, android.R.style.Theme_Translucent_NoTitleBar);
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(activity, "activity");
      Intrinsics.checkNotNullParameter(newShotList, "newShotList");
      Intrinsics.checkNotNullParameter(editorSession, "editorSession");
      this.activity = activity;
      this.shots = newShotList;
      this.editorSession = editorSession;
   }

   private void bindClicks() {
      DetailsBinding current = this.binding;
      DetailsBinding last = null;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         current = null;
      }

      current.imageButton.setOnClickListener(view -> {
         this.onCloseClick(this, view);
      });
      current = this.binding;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         current = null;
      }

      current.contentLayout.setOnClickListener(view -> {
         this.onCancelClick(this, view);
      });
      current = this.binding;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         current = null;
      }

      current.secondText.setOnClickListener(view -> {
         this.onFinishClick(this, view);
      });
      current = this.binding;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
      } else {
         last = current;
      }

      last.thirdText.setOnClickListener(view -> {
         this.onSaveClick(this, view);
      });
   }

   /**
    * The close button and the content layout share this plain dismiss, and the activity stays
    * open.
    */
   private static final void onCloseClick(SwapShotDialog dialog, View it) {
      dialog.dismiss();
   }

   private static final void onCancelClick(SwapShotDialog dialog, View it) {
      dialog.dismiss();
   }

   /**
    * Finishes without calling setResult, so the activity ends with whatever result it already had.
    */
   private static final void onFinishClick(SwapShotDialog dialog, View it) {
      dialog.dismiss();
      dialog.activity.finish();
   }

   /**
    * setResult comes before finish so that RESULT_OK goes out with the finishing activity; the
    * analytics event and the toast come before swapShots runs.
    */
   private static final void onSaveClick(SwapShotDialog dialog, View it) {
      Analytics.logEvent("photoSwap_save");
      Context context = dialog.getContext();
      Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
      ContextActionsKt.showToast(context, R.string.save_completed);
      dialog.editorSession.swapShots(dialog.shots);
      dialog.activity.setResult(Activity.RESULT_OK);
      dialog.dismiss();
      dialog.activity.finish();
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      var inflated = DetailsBinding.inflate(this.getLayoutInflater());
      Intrinsics.checkNotNullExpressionValue(inflated, "inflate(...)");
      this.binding = inflated;
      Window window = this.getWindow();
      if (window != null) {
         window.setBackgroundDrawableResource(R.color.translucent_background);
      }

      DetailsBinding rootBinding = this.binding;
      if (rootBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         rootBinding = null;
      }

      this.setContentView(rootBinding.getRoot());
      this.bindClicks();
   }
}
