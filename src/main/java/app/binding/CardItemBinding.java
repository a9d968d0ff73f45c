/*
 * Binds a card row made of an image button, an image and three text views (subtitle, title, date)
 * under a CardView root. inflate builds the card_item layout without attaching it and adds it to
 * parent only on request. bind then resolves the five children in a fixed order. A missing id
 * aborts with a NullPointerException naming it, so a partly filled holder is never returned.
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
import androidx.cardview.widget.CardView;

import com.pelveno.new_fles.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageButton imageButton;

  /**
   * Filled from the view with id item_image.
   */
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView subtitleView;

  /**
   * Filled from the view with id item_title.
   */
  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView dateView;

  private CardItemBinding(@NonNull CardView rootView, @NonNull ImageButton imageButton,
      @NonNull ImageView imageView, @NonNull TextView subtitleView, @NonNull TextView titleView,
      @NonNull TextView dateView) {
    this.rootView = rootView;
    this.imageButton = imageButton;
    this.imageView = imageView;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
    this.dateView = dateView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached makes the returned view the card itself, which bind then casts to
    // CardView; attaching happens through addView below, and only when asked.
    View root = inflater.inflate(R.layout.card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    // The five lookups run in the order image_button, item_image, subtitle_view, item_title,
    // date_view. If subtitle_view is absent, id holds it at the break and the last two are never
    // searched.
    missingId: {
      id = R.id.image_button;
      ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = R.id.item_image;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.subtitle_view;
      TextView subtitleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.item_title;
      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.date_view;
      TextView dateView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      return new CardItemBinding((CardView) rootView, imageButton, imageView, subtitleView,
          titleView, dateView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
