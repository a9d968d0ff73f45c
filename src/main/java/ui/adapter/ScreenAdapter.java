/*
 * Shows onboarding items in a RecyclerView, one card per item, binding each position to the item
 * at the same index in the list given to the constructor.
 */
package ui.adapter;

import onboarding.OnboardingItem;

import app.mydocs.ui.OnboardingViewHolder;

import kotlin.jvm.internal.Intrinsics;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.CardImageTextBinding;

import java.util.List;

public final class ScreenAdapter extends RecyclerView.Adapter {
    /**
     * The caller's list is stored as passed, so changes to it are seen only after the owner sends
     * a notify call.
     */
    private final List screens;

    public ScreenAdapter(List list) {
        Intrinsics.checkNotNullParameter(list, "screens");
        this.screens = list;
    }

    public void bindScreen(OnboardingViewHolder onboardingViewHolder, int i) {
        Intrinsics.checkNotNullParameter(onboardingViewHolder, "holder");
        onboardingViewHolder.bind((OnboardingItem) this.screens.get(i));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public OnboardingViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        CardImageTextBinding inflate = CardImageTextBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        return new OnboardingViewHolder(inflate);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.screens.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only creates OnboardingViewHolder.
        bindScreen((OnboardingViewHolder) viewHolder, i);
    }
}
