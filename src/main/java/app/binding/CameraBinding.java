/*
 * Binds the views of the camera layout into one object with a typed, non-null field per view. Both
 * inflate overloads inflate the layout and pass its root to bind, and callers can also hand an
 * already inflated root to bind directly. bind looks up twelve child ids in a fixed order, stops
 * at the first one that is absent and throws with that id's resource name. Otherwise the private
 * constructor sets every field once. The view under included_layout is wrapped in its own
 * SwitchBinding and exposed as overlay.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.new_fles.camera_detector.camera.CameraSourcePreview;
import com.pelveno.new_fles.ui.view.PremiumButton;
import com.pelveno.new_fles.ui.view.flashlight_button.FlashlightButton;

import com.pelveno.new_fles.R;

public final class CameraBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the passed view to ConstraintLayout only after all lookups
   * succeed, so a root of another type throws ClassCastException at that point.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final FlashlightButton btnFlashlight;

  @NonNull
  public final ImageButton galleryButton;

  /**
   * Holds the CardView found under card_view.
   */
  @NonNull
  public final CardView btnLastPickture;

  @NonNull
  public final PremiumButton premiumButton;

  /**
   * Holds the ImageButton found under camera_button.
   */
  @NonNull
  public final ImageButton secondButton;

  @NonNull
  public final CameraSourcePreview cameraPreview;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView imageView;

  /**
   * Holds the SwitchBinding built from the view under included_layout rather than that view
   * itself.
   */
  @NonNull
  public final SwitchBinding overlay;

  @NonNull
  public final SwitchCompat switchCompat;

  @NonNull
  public final TextView textView;

  /**
   * Arguments map to fields by position, not by name: cameraButton lands in secondButton,
   * includedLayout in overlay and toggleSwitch in switchCompat. Only bind calls this, so each
   * argument has already passed its null check.
   */
  private CameraBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton backButton,
      @NonNull FlashlightButton flashlightButton, @NonNull ImageButton galleryButton,
      @NonNull CardView cardView, @NonNull PremiumButton premiumButton,
      @NonNull ImageButton cameraButton, @NonNull CameraSourcePreview cameraPreview,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView imageView,
      @NonNull SwitchBinding includedLayout, @NonNull SwitchCompat toggleSwitch,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.btnFlashlight = flashlightButton;
    this.galleryButton = galleryButton;
    this.btnLastPickture = cardView;
    this.premiumButton = premiumButton;
    this.secondButton = cameraButton;
    this.cameraPreview = cameraPreview;
    this.contentLayout = contentLayout;
    this.imageView = imageView;
    this.overlay = includedLayout;
    this.switchCompat = toggleSwitch;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and is not attached anywhere.
   */
  @NonNull
  public static CameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root; a given parent only supplies
    // layout params. Attaching is left to the explicit addView, so parent must be non-null
    // whenever attachToParent is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a view is missing the exception is thrown while the root is
    // already in parent.
    return bind(root);
  }

  @NonNull
  public static CameraBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block past the constructor call, and id still
    // holds the failing id. For example, if gallery_button is absent, id equals
    // R.id.gallery_button and the message names that resource.
    missingId: {
      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.flashlight_button;
      FlashlightButton flashlightButton = ViewBindings.findChildViewById(rootView, id);
      if (flashlightButton == null) {
        break missingId;
      }

      id = R.id.gallery_button;
      ImageButton galleryButton = ViewBindings.findChildViewById(rootView, id);
      if (galleryButton == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.button_premium;
      PremiumButton premiumButton = ViewBindings.findChildViewById(rootView, id);
      if (premiumButton == null) {
        break missingId;
      }

      id = R.id.camera_button;
      ImageButton cameraButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraButton == null) {
        break missingId;
      }

      id = R.id.camera_preview;
      CameraSourcePreview cameraPreview = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreview == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.preview_image;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.included_layout;
      View includedView = ViewBindings.findChildViewById(rootView, id);
      if (includedView == null) {
        break missingId;
      }
      // The included root is wrapped before the toggle_switch lookup. If SwitchBinding.bind
      // throws, its exception leaves this method instead of the missing-id one.
      SwitchBinding includedLayout = SwitchBinding.bind(includedView);

      id = R.id.toggle_switch;
      // Searched from rootView, not from the included view, so the switch is matched wherever it
      // sits under the root.
      SwitchCompat toggleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (toggleSwitch == null) {
        break missingId;
      }

      id = R.id.hint_text;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The cast requires the camera layout's root
      // to be a ConstraintLayout.
      return new CameraBinding((ConstraintLayout) rootView, backButton, flashlightButton,
          galleryButton, cardView, premiumButton, cameraButton, cameraPreview, contentLayout,
          imageView, includedLayout, toggleSwitch, textView);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. It
    // throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, so a caller catching that type cannot
    // tell it apart from a plain null dereference.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
