/*
 * Binds the signature layout: toolbar controls, pen, color and size labels, two lists, the
 * SignatureView canvas and two action labels under a ConstraintLayout root. The inflate overloads
 * create the tree from R.layout.signature and pass it to bind. bind resolves fourteen children by
 * ID in a fixed order and throws, naming the ID, on the first one missing. All fields are final
 * and set once by the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.new_fles.ui.view.PremiumButton;
import com.pelveno.new_fles.ui.view.SignPenSizeRecyclerView;
import com.pelveno.new_fles.ui.view.sign.SignatureView;

import com.pelveno.new_fles.R;

public final class SignatureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat toolbar;

  @NonNull
  public final ImageButton backButton;

  /**
   * Holds the TextView found under R.id.action_button.
   */
  @NonNull
  public final TextView titleView;

  /**
   * Holds the PremiumButton found under R.id.button_premium.
   */
  @NonNull
  public final PremiumButton premiumButton;

  @NonNull
  public final TextView penLabel;

  @NonNull
  public final TextView colorLabel;

  @NonNull
  public final TextView sizeLabel;

  /**
   * Holds the ConstraintLayout found under R.id.content_layout.
   */
  @NonNull
  public final ConstraintLayout toolsLayout;

  /**
   * Holds the ConstraintLayout found under R.id.canvas_layout, which is separate from the tools
   * layout above.
   */
  @NonNull
  public final ConstraintLayout canvasLayout;

  @NonNull
  public final RecyclerView colorList;

  /**
   * Holds the view under R.id.pen_size_list. Because bind assigns it to SignPenSizeRecyclerView,
   * that view must be of that type, or the lookup throws ClassCastException.
   */
  @NonNull
  public final SignPenSizeRecyclerView penSizeList;

  /**
   * Holds the SignatureView found under R.id.signature_view.
   */
  @NonNull
  public final SignatureView signatureView;

  @NonNull
  public final TextView clearLabel;

  /**
   * Holds the TextView found under R.id.title_text.
   */
  @NonNull
  public final TextView saveLabel;

  /**
   * Takes the root plus fourteen views in the same order as the lookups in bind, and stores each
   * one unchanged.
   */
  private SignatureBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayoutCompat toolbar,
      @NonNull ImageButton backButton, @NonNull TextView titleView,
      @NonNull PremiumButton premiumButton, @NonNull TextView penLabel,
      @NonNull TextView colorLabel, @NonNull TextView sizeLabel,
      @NonNull ConstraintLayout toolsLayout, @NonNull ConstraintLayout canvasLayout,
      @NonNull RecyclerView colorList, @NonNull SignPenSizeRecyclerView penSizeList,
      @NonNull SignatureView signatureView, @NonNull TextView clearLabel,
      @NonNull TextView saveLabel) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.backButton = backButton;
    this.titleView = titleView;
    this.premiumButton = premiumButton;
    this.penLabel = penLabel;
    this.colorLabel = colorLabel;
    this.sizeLabel = sizeLabel;
    this.toolsLayout = toolsLayout;
    this.canvasLayout = canvasLayout;
    this.colorList = colorList;
    this.penSizeList = penSizeList;
    this.signatureView = signatureView;
    this.clearLabel = clearLabel;
    this.saveLabel = saveLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build matching layout params; false keeps attachment
    // for the explicit step below.
    View root = inflater.inflate(R.layout.signature, parent, false);
    // attachToParent set to true needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignatureBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Example: if color_list is missing, the nine views found before it are dropped, id holds
    // R.id.color_list, and pen_size_list through title_text are not looked up.
    missingId: {
      id = R.id.toolbar;
      LinearLayoutCompat toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.action_button;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.button_premium;
      PremiumButton premiumButton = ViewBindings.findChildViewById(rootView, id);
      if (premiumButton == null) {
        break missingId;
      }

      id = R.id.pen_label;
      TextView penLabel = ViewBindings.findChildViewById(rootView, id);
      if (penLabel == null) {
        break missingId;
      }

      id = R.id.color_label;
      TextView colorLabel = ViewBindings.findChildViewById(rootView, id);
      if (colorLabel == null) {
        break missingId;
      }

      id = R.id.size_label;
      TextView sizeLabel = ViewBindings.findChildViewById(rootView, id);
      if (sizeLabel == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout toolsLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolsLayout == null) {
        break missingId;
      }

      id = R.id.canvas_layout;
      ConstraintLayout canvasLayout = ViewBindings.findChildViewById(rootView, id);
      if (canvasLayout == null) {
        break missingId;
      }

      id = R.id.color_list;
      RecyclerView colorList = ViewBindings.findChildViewById(rootView, id);
      if (colorList == null) {
        break missingId;
      }

      id = R.id.pen_size_list;
      SignPenSizeRecyclerView penSizeList = ViewBindings.findChildViewById(rootView, id);
      if (penSizeList == null) {
        break missingId;
      }

      // The SignatureView must be present under this ID; any other view type there makes the
      // assignment throw ClassCastException.
      id = R.id.signature_view;
      SignatureView signatureView = ViewBindings.findChildViewById(rootView, id);
      if (signatureView == null) {
        break missingId;
      }

      id = R.id.clear_label;
      TextView clearLabel = ViewBindings.findChildViewById(rootView, id);
      if (clearLabel == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView saveLabel = ViewBindings.findChildViewById(rootView, id);
      if (saveLabel == null) {
        break missingId;
      }

      // Four TextViews and two ConstraintLayouts share types, so keeping this argument order is
      // what pairs each field with its lookup.
      return new SignatureBinding((ConstraintLayout) rootView, toolbar, backButton, titleView,
          premiumButton, penLabel, colorLabel, sizeLabel, toolsLayout, canvasLayout, colorList,
          penSizeList, signatureView, clearLabel, saveLabel);
    }
    // getResourceName gives the package:type/name form of the ID for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
