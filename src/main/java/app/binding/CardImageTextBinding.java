/*
 * Wraps a card layout: inflate creates it from card_image_text and hands it to bind. bind finds
 * the image, detail text and title text children and stores them with the CardView root. Lookups
 * run image, then detail, then title, and the first absent view stops the search and is named in
 * the thrown exception.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.pelveno.new_fles.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardImageTextBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imageView;

  /**
   * Filled from the view with id card_text.
   */
  @NonNull
  public final TextView detailView;

  @NonNull
  public final TextView titleView;

  private CardImageTextBinding(@NonNull CardView rootView, @NonNull ImageView imageView,
      @NonNull TextView detailView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.detailView = detailView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardImageTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, so it returns the layout's own root rather
    // than parent; parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.card_image_text, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardImageTextBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    // Each failed lookup breaks here with id left at the missing view. For example, a missing
    // card_text is reported as card_text, and title_view is never searched.
    missingId: {
      id = R.id.card_image;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.card_text;
      TextView detailView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new CardImageTextBinding((CardView) rootView, imageView, detailView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
