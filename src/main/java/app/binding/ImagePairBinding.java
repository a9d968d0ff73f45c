/*
 * Binds the image_pair layout, whose FrameLayout root holds two ImageViews and a text view. bind
 * looks up the three children in order and builds the binding only when all of them exist. The
 * inflate overloads inflate the layout and then call bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.new_fles.R;

public final class ImagePairBinding implements ViewBinding {

    private final FrameLayout rootView;

    /**
     * Holds the ImageView with id first_option; secondImage holds the one with id second_option.
     */
    public final ImageView firstImage;

    public final ImageView secondImage;

    public final TextView text;

    private ImagePairBinding(FrameLayout frameLayout, ImageView imageView, ImageView imageView2, TextView textView) {
        this.rootView = frameLayout;
        this.firstImage = imageView;
        this.secondImage = imageView2;
        this.text = textView;
    }

    /**
     * i carries the id of the pending lookup into the throw. For example, when first_option and
     * second_option are found but text is not, the message names text.
     */
    public static ImagePairBinding bind(View view) {
        int i = R.id.first_option;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.first_option);
        if (imageView != null) {
            i = R.id.second_option;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.second_option);
            if (imageView2 != null) {
                i = R.id.text;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.text);
                if (textView != null) {
                    // The cast fixes the root type to FrameLayout, which is the type getRoot
                    // returns.
                    return new ImagePairBinding((FrameLayout) view, imageView, imageView2, textView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ImagePairBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The inflater gets attachToRoot false. Attaching happens only through addView when z is true,
     * which requires a non-null viewGroup.
     */
    public static ImagePairBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.image_pair, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
