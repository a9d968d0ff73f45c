/*
 * Renders one onboarding page from an item that carries only resource IDs: a colour for both
 * texts, an image, a foreground drawable layered over that image, and string IDs for the title and
 * description. bind applies the colour first, then the content, and all lookups go through the
 * root view's context.
 */
package app.mydocs.ui;

import onboarding.OnboardingItem;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.CardImageTextBinding;

public final class OnboardingViewHolder extends RecyclerView.ViewHolder {
    private final TextView titleView;
    private final TextView descriptionView;
    private final ImageView iconView;
    private final Context context;
    private final CardImageTextBinding binding;

    public OnboardingViewHolder(CardImageTextBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        this.context = binding.getRoot().getContext();
        this.iconView = binding.imageView;
        this.titleView = binding.titleView;
        this.descriptionView = binding.detailView;

    }

    public void bind(OnboardingItem onboardingItem) {
        applyTextColor(onboardingItem.getColorRes());
        bindContent(onboardingItem);
    }

    private void bindContent(OnboardingItem onboardingItem) {
        iconView.setImageResource(onboardingItem.getImageRes());
        // AppCompatResources resolves the foreground ID, including vector drawables. If it returns
        // null, setForeground clears any foreground left over from an earlier bind.
        Drawable drawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, onboardingItem.getForegroundRes());
        iconView.setForeground(drawable);
        titleView.setText(context.getResources().getString(onboardingItem.getTitleRes()));
        descriptionView.setText(context.getResources().getString(onboardingItem.getDescriptionRes()));
    }

    private void applyTextColor(int textColor) {
        // textColor is a colour resource ID, not an ARGB value; ContextCompat turns it into the
        // actual colour.
        int color = androidx.core.content.ContextCompat.getColor(context, textColor);
        titleView.setTextColor(color);
        descriptionView.setTextColor(color);
    }

}
