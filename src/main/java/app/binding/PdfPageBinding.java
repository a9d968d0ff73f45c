/*
 * Binds a page that holds a PDFView from the pdfviewer library, plus an image, two buttons, an
 * inner layout and two texts, under a ConstraintLayout root. inflate builds pdf_page_view
 * detached, and the one-argument overload uses no parent. bind looks up the seven children in
 * order and throws an exception naming the first id that is absent. Field names do not all follow
 * their ids, so the notes below map each field to its source.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.barteksc.pdfviewer.PDFView;
import com.pelveno.new_fles.R;
import com.pelveno.new_fles.ui.view.PremiumButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PdfPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  /**
   * Filled from the view with id pdf_button.
   */
  @NonNull
  public final Button button;

  @NonNull
  public final PremiumButton premiumButton;

  /**
   * A child found under the layout id, separate from rootView.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final PDFView pdfView;

  /**
   * Holds the view found under detail_view, passed in through the constructor parameter named
   * detailView.
   */
  @NonNull
  public final TextView tvTitle;

  /**
   * Filled from the view with id title_view.
   */
  @NonNull
  public final TextView titleView;

  private PdfPageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull Button button, @NonNull PremiumButton premiumButton,
      @NonNull ConstraintLayout layout, @NonNull PDFView pdfView, @NonNull TextView detailView,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.button = button;
    this.premiumButton = premiumButton;
    this.layout = layout;
    this.pdfView = pdfView;
    this.tvTitle = detailView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PdfPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PdfPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.pdf_page_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PdfPageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    // Lookups run image_view, pdf_button, button_premium, layout, pdf_view, detail_view,
    // title_view. For example, a layout whose pdf_view is missing throws an exception naming
    // pdf_view, and detail_view and title_view are not searched.
    missingId: {
      id = R.id.image_view;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.pdf_button;
      Button button = (Button) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // Uses the same button_premium id and PremiumButton type as HomeScreenBinding, so the same
      // cast rule applies.
      id = R.id.button_premium;
      PremiumButton premiumButton = (PremiumButton) ViewBindings.findChildViewById(rootView, id);
      if (premiumButton == null) {
        break missingId;
      }

      id = R.id.layout;
      ConstraintLayout layout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.pdf_view;
      PDFView pdfView = (PDFView) ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      // The view found here ends up in the tvTitle field.
      id = R.id.detail_view;
      TextView detailView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new PdfPageBinding((ConstraintLayout) rootView, imageView, button, premiumButton,
          layout, pdfView, detailView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
