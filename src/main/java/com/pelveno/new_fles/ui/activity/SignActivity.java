/*
 * Screen for drawing a signature over a background bitmap taken from the shared ShotSession, then
 * dragging the signature into place and writing the trimmed result back to that session.
 * setupContent wires the color row, the pen-size popup and the click handlers. The moveMode flag
 * and the title's click listener switch together: enterMoveMode makes the title save, and
 * exitMoveMode makes it enter move mode again. Handlers read views through getBinding, which
 * throws once onDestroy has cleared the binding.
 */
package com.pelveno.new_fles.ui.activity;

import com.pelveno.new_fles.R;

import ui.adapter.ColorAdapter;

import analytics.Analytics;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.pelveno.new_fles.ui.view.sign.SignatureView;

import app.binding.SignatureBinding;

import app.ui.extensions.TextViewUtilsKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

import app.scanner.shots.ColorItem;
import app.scanner.shots.PenSize;
import app.scanner.shots.ShotSession;

import drawing.DrawState;

import app.helpers.ImageUtils;

/**
 * Extends the raw BaseActivity type, so getBinding returns a plain ViewBinding and each use here
 * is cast to SignatureBinding.
 */
public final class SignActivity extends BaseActivity {
   public static final Companion companion = new Companion(null);
   public static final int STROKE_LIMIT = 8;
   /**
    * True while the signature is being dragged. onBackClicked reads it to choose between leaving
    * move mode and closing the screen.
    */
   private boolean moveMode;
   /**
    * Resolved from Koin on first use and then reused. The same ShotSession supplies the background
    * in loadBackground and receives the saved bitmap in saveSignature.
    */
   private final Lazy signatureStore = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new SignatureStoreProvider(this, null, null));

   public SignActivity() {
      super(SignBindingInflater.INSTANCE);
   }

   // Lets code outside the instance update the flag.
   public static final void setMoveMode(SignActivity activity, boolean moveMode) {
      // Changes only the flag. Views, drag mode and the title listener stay as they are, unlike
      // with enterMoveMode and exitMoveMode.
      activity.moveMode = moveMode;
   }

   private final ShotSession getSignatureStore() {
      return (ShotSession)this.signatureStore.getValue();
   }

   /**
    * Lays the color row out horizontally and fills it with ColorItem's default colors. A tap sets
    * the chosen color on the SignatureView.
    */
   private final void setupColorPicker() {
      ((SignatureBinding)this.getBinding()).colorList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
      ColorAdapter adapter = new ColorAdapter(ColorItem.companion.getDefaultColors());
      final class ColorClickListener extends Lambda implements Function1 {
         public final void onColorSelected(ColorItem it) {
            Analytics.logEvent("sign_selectColor");
            // getColorRes gives a resource id rather than a color, so it is resolved against this
            // activity before the view can use it.
            int color = ContextCompat.getColor(SignActivity.this, it.getColorRes());
            ((SignatureBinding)SignActivity.this.getBinding()).signatureView.setColor(color);
         }

         @Override
         public Object invoke(Object o) {
            this.onColorSelected((ColorItem)o);
            return Unit.INSTANCE;
         }

         ColorClickListener() {
            super(1);
         }
      }
      ((SignatureBinding)this.getBinding()).colorList.setAdapter(adapter.setOnColorClickListener(new ColorClickListener()));
   }

   /**
    * Binds clicks for the back button, the size label, colorLabel, penLabel and the title.
    * colorLabel triggers redo and penLabel triggers undo. The title starts as the way into move
    * mode and is rebound by enterMoveMode and exitMoveMode.
    */
   private final void setupListeners() {
      SignActivity activity = this;
      ((SignatureBinding)this.getBinding()).backButton.setOnClickListener(view -> onBackClicked(activity, view));
      ((SignatureBinding)this.getBinding()).sizeLabel.setOnClickListener(view -> onPenSizeClicked(activity, view));
      ((SignatureBinding)this.getBinding()).colorLabel.setOnClickListener(view -> onRedoClicked(activity, view));
      ((SignatureBinding)this.getBinding()).penLabel.setOnClickListener(view -> onUndoClicked(activity, view));
      ((SignatureBinding)this.getBinding()).titleView.setOnClickListener(view -> onMoveSignClicked(activity, view));
      final class DrawStateListener extends Lambda implements Function1 {
         public final void onDrawStateChanged(DrawState it) {
            // A stroke, drawn or dragged, leaves moveMode unchanged: only enterMoveMode and
            // exitMoveMode switch the mode.
         }

         @Override
         public Object invoke(Object o) {
            this.onDrawStateChanged((DrawState)o);
            return Unit.INSTANCE;
         }

         DrawStateListener() {
            super(1);
         }
      }
      ((SignatureBinding)this.getBinding()).signatureView.setSignViewState(new DrawStateListener());
   }

   /**
    * Choosing a size logs it, sets the stroke width and closes the popup. Showing and dismissing
    * the popup tint the size label as selected or default, so the label tracks whether the popup
    * is open.
    */
   private final void setupPenSizePicker() {
      final class PenSizeListener extends Lambda implements Function1 {
         public final void onPenSizeSelected(PenSize it) {
            Analytics.logEvent("sign_penSize_select");
            // The index is sent one-based: index 0 is logged as sign_penSize_1 and index 2 as
            // sign_penSize_3.
            Analytics.logEvent("sign_penSize_" + (it.getIndex() + 1));
            ((SignatureBinding)SignActivity.this.getBinding()).signatureView.setStrokeWidth(it.getWidth());
            ((SignatureBinding)SignActivity.this.getBinding()).penSizeList.dismiss();
         }

         @Override
         public Object invoke(Object o) {
            this.onPenSizeSelected((PenSize)o);
            return Unit.INSTANCE;
         }

         PenSizeListener() {
            super(1);
         }
      }
      ((SignatureBinding)this.getBinding()).penSizeList.setOnPenSizeChanged(new PenSizeListener());
      final class DismissStyleListener extends Lambda implements Function0 {
         public final void applyDismissedStyle() {
            TextView btnSize = ((SignatureBinding)SignActivity.this.getBinding()).sizeLabel;
            TextViewUtilsKt.setTintColor(btnSize, R.color.default_icon_color);
         }

         @Override
         public Object invoke() {
            this.applyDismissedStyle();
            return Unit.INSTANCE;
         }

         DismissStyleListener() {
            super(0);
         }
      }
      ((SignatureBinding)this.getBinding()).penSizeList.setOnDismissListener(new DismissStyleListener());
      final class ShowStyleListener extends Lambda implements Function0 {
         public final void applyShownStyle() {
            TextView btnSize = ((SignatureBinding)SignActivity.this.getBinding()).sizeLabel;
            TextViewUtilsKt.setTintColor(btnSize, R.color.selected_tint);
         }

         @Override
         public Object invoke() {
            this.applyShownStyle();
            return Unit.INSTANCE;
         }

         ShowStyleListener() {
            super(0);
         }
      }
      ((SignatureBinding)this.getBinding()).penSizeList.setOnShowListener(new ShowStyleListener());
   }

   /**
    * Runs from setupContent, after the binding has been inflated. Each step reads its views
    * through getBinding.
    */
   private final void setupViews() {
      this.loadBackground();
      this.setupColorPicker();
      this.setupPenSizePicker();
      this.setupListeners();
   }

   /**
    * Title handler installed by exitMoveMode. Like onMoveSignClicked, it logs sign_toMoveSign and
    * enters move mode again.
    */
   private static final void onMoveCancelClicked(SignActivity activity, View view) {
      Analytics.logEvent("sign_toMoveSign");
      activity.enterMoveMode();
   }

   /**
    * Title handler in move mode. It takes the drawn bitmap, trims its borders through ImageUtils
    * with the value 10, stores the result as the session's selected bitmap and closes the screen.
    * No activity result is set, so the bitmap leaves only through ShotSession.
    */
   private static final void saveSignature(SignActivity activity, View view) {
      Analytics.logEvent("sign_moveSign_save");
      Bitmap signatureBitmap = ((SignatureBinding)activity.getBinding()).signatureView.getBitmap();
      Bitmap trimmedBitmap = ImageUtils.instance.trimBorders(signatureBitmap, 10);
      activity.getSignatureStore().updateSelectedBitmap(trimmedBitmap);
      activity.finish();
   }

   /**
    * When the session has no selected bitmap, the view keeps its current background.
    */
   private final void loadBackground() {
      SignatureView signatureView = ((SignatureBinding)this.getBinding()).signatureView;
      Bitmap background = this.getSignatureStore().getSelectedBitmap();
      if (background == null) {
         return;
      }

      signatureView.setBackground(background);
   }

   /**
    * In move mode, back only returns to drawing. Otherwise it closes the screen without writing
    * anything to the session.
    */
   private static final void onBackClicked(SignActivity activity, View view) {
      if (activity.moveMode) {
         Analytics.logEvent("sign_move_back");
         activity.exitMoveMode();
      } else {
         Analytics.logEvent("sign_back");
         activity.finish();
      }

   }

   private static final void onPenSizeClicked(SignActivity activity, View view) {
      Analytics.logEvent("sign_penSize");
      ((SignatureBinding)activity.getBinding()).penSizeList.show();
   }

   /**
    * Bound to colorLabel, which enterMoveMode hides and exitMoveMode shows again under the name
    * btnRedo.
    */
   private static final void onRedoClicked(SignActivity activity, View view) {
      Analytics.logEvent("sign_redo");
      ((SignatureBinding)activity.getBinding()).signatureView.redo();
   }

   /**
    * Bound to penLabel, which move mode hides and shows under the name btnUndo.
    */
   private static final void onUndoClicked(SignActivity activity, View view) {
      Analytics.logEvent("sign_undo");
      ((SignatureBinding)activity.getBinding()).signatureView.undo();
   }

   private static final void onMoveSignClicked(SignActivity activity, View view) {
      Analytics.logEvent("sign_toMoveSign");
      activity.enterMoveMode();
   }

   /**
    * Hides the drawing controls, shows the help text and turns on dragging. It also
    * closes the pen picker so it does not stay open, and rebinds the title click to save.
    */
   private final void enterMoveMode() {
      this.moveMode = true;
      ((SignatureBinding)this.getBinding()).saveLabel.setText(this.getString(R.string.sign_move_signature));
      ((SignatureBinding)this.getBinding()).titleView.setText(this.getString(R.string.sign_save));
      ((SignatureBinding)this.getBinding()).penSizeList.dismiss();
      // The drawing controls are set to GONE, so they take no space and get no clicks. clearLabel
      // is reused to show the drag hint.
      View rvColors = ((SignatureBinding)this.getBinding()).colorList;
      rvColors.setVisibility(View.GONE);
      View btnSize = ((SignatureBinding)this.getBinding()).sizeLabel;
      btnSize.setVisibility(View.GONE);
      View btnUndo = ((SignatureBinding)this.getBinding()).penLabel;
      btnUndo.setVisibility(View.GONE);
      View btnRedo = ((SignatureBinding)this.getBinding()).colorLabel;
      btnRedo.setVisibility(View.GONE);
      View tvHelpMessage = ((SignatureBinding)this.getBinding()).clearLabel;
      tvHelpMessage.setVisibility(View.VISIBLE);
      ((SignatureBinding)this.getBinding()).clearLabel.setText(this.getApplicationContext().getResources().getString(R.string.sign_drag_hint));
      ((SignatureBinding)this.getBinding()).signatureView.setDragMode(true);
      // From here the title saves. saveSignature finishes the activity, so this listener stays
      // until exitMoveMode replaces it.
      SignActivity activity = this;
      ((SignatureBinding)this.getBinding()).titleView.setOnClickListener(view -> saveSignature(activity, view));
   }

   /**
    * Reverses enterMoveMode. The title click now enters move mode again.
    */
   private final void exitMoveMode() {
      // Each view changed by enterMoveMode is set back, except the pen-size popup, which stays
      // closed until the size label is tapped again.
      this.moveMode = false;
      ((SignatureBinding)this.getBinding()).saveLabel.setText(this.getString(R.string.sign_here));
      ((SignatureBinding)this.getBinding()).titleView.setText(this.getString(R.string.sign_move));
      View rvColors = ((SignatureBinding)this.getBinding()).colorList;
      rvColors.setVisibility(View.VISIBLE);
      View btnSize = ((SignatureBinding)this.getBinding()).sizeLabel;
      btnSize.setVisibility(View.VISIBLE);
      View btnUndo = ((SignatureBinding)this.getBinding()).penLabel;
      btnUndo.setVisibility(View.VISIBLE);
      View btnRedo = ((SignatureBinding)this.getBinding()).colorLabel;
      btnRedo.setVisibility(View.VISIBLE);
      View tvHelpMessage = ((SignatureBinding)this.getBinding()).clearLabel;
      tvHelpMessage.setVisibility(View.GONE);
      ((SignatureBinding)this.getBinding()).signatureView.setDragMode(false);
      // The title goes back to entering move mode, through onMoveCancelClicked.
      SignActivity activity = this;
      ((SignatureBinding)this.getBinding()).titleView.setOnClickListener(view -> onMoveCancelClicked(activity, view));
   }

   /**
    * Called by BaseBindingActivity.onCreate after setContentView, so getBinding is already valid
    * here.
    */
   @Override
   public void setupContent() {
      this.setupViews();
   }

   // The form the editor calls.
   public static final void start(Context context) {
      // Starts the screen with no extras. Any bitmap to sign over must already be selected in
      // ShotSession.
      companion.launch(context);
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      public final void launch(Context context) {
         context.startActivity(new Intent(context, SignActivity.class));
      }
   }
}
