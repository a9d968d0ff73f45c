/*
 * Binds the image_detail layout, a ConstraintLayout root with a cancel image button and an
 * ImageView. bind resolves both children or throws, naming the missing one. The inflate overloads
 * inflate the layout and delegate to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.new_fles.R;

public final class ImageDetailBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final ImageButton imageButton;

    /**
     * The same object as rootView, because bind passes the cast root for both.
     */
    public final ConstraintLayout layout;

    public final ImageView imageView;

    private ImageDetailBinding(ConstraintLayout constraintLayout, ImageButton imageButton, ConstraintLayout constraintLayout2, ImageView imageView) {
        this.rootView = constraintLayout;
        this.imageButton = imageButton;
        this.layout = constraintLayout2;
        this.imageView = imageView;
    }

    /**
     * With only two lookups, the message names form_cancel when that button is absent, and image
     * when only the ImageView is. The root cast sits between the two lookups, so a wrong root type
     * fails with ClassCastException once form_cancel is found.
     */
    public static ImageDetailBinding bind(View view) {
        int i = R.id.form_cancel;
        ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(view, R.id.form_cancel);
        if (imageButton != null) {
            ConstraintLayout constraintLayout = (ConstraintLayout) view;
            i = R.id.image;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.image);
            if (imageView != null) {
                return new ImageDetailBinding(constraintLayout, imageButton, constraintLayout, imageView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ImageDetailBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * viewGroup must be non-null when z is true, since addView is called on it.
     */
    public static ImageDetailBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.image_detail, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
