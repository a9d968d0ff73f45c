/*
 * Shows main-menu entries in a RecyclerView, each either a content panel or a banner frame.
 * getItemViewType takes the view type from each model's ListItemType. onCreateViewHolder builds a
 * MainMenuViewHolder for the CONTENT type and a BannerViewHolder for every other type. Content
 * holders receive the click listener held when they are created, so setOnMenuItemClickListener
 * should be called before the list first lays out.
 */
package ui.adapter;

import app.mydocs.ui.BannerViewHolder;
import app.mydocs.ui.MainMenuViewHolder;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.FrameLayoutBinding;
import app.binding.ImageTextPanelBinding;
import app.menu.ImportSource;
import app.menu.ListItemType;
import app.menu.MainMenuModel;

import java.util.List;

public final class MenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity activity;
    /**
     * Null until set, and passed to holders at creation rather than at bind time.
     */
    private OnMenuItemClickListener listener;
    /**
     * The caller's list is stored as passed, not copied.
     */
    private final List menuItems;

    public interface OnMenuItemClickListener {
        void onMenuItemClick(ImportSource importSource);
    }

    public MenuAdapter(List list, Activity activity) {
        Intrinsics.checkNotNullParameter(list, "menuItems");
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.menuItems = list;
        this.activity = activity;
    }

    public final void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        Intrinsics.checkNotNullParameter(onMenuItemClickListener, "onMenuItemClickListener");
        this.listener = onMenuItemClickListener;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.menuItems.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int i) {
        return ((MainMenuModel) this.menuItems.get(i)).getItemType().getViewType();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Holders are dispatched by class rather than by view type, so a holder of neither class
        // is left unbound.
        MainMenuViewHolder mainMenuViewHolder = holder instanceof MainMenuViewHolder ? (MainMenuViewHolder) holder : null;
        if (mainMenuViewHolder != null) {
            mainMenuViewHolder.bind((MainMenuModel) this.menuItems.get(i));
        }
        BannerViewHolder bannerViewHolder2 = holder instanceof BannerViewHolder ? (BannerViewHolder) holder : null;
        if (bannerViewHolder2 != null) {
            // Banner holders do not use the model at this position; they only show their banner.
            bannerViewHolder2.showBanner();
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        RecyclerView.ViewHolder holder = null;
        // Only CONTENT is matched; any other view type value falls through to the banner branch.
        if (i == ListItemType.CONTENT.getViewType()) {
            ImageTextPanelBinding inflate = ImageTextPanelBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
            holder = new MainMenuViewHolder(inflate, this.listener);
        } else {
            // Inflated without the parent, unlike the content branch, so the root's layout
            // parameters from XML are not applied.
            FrameLayoutBinding frameLayoutBinding = FrameLayoutBinding.inflate(LayoutInflater.from(parent.getContext()));
            Intrinsics.checkNotNullExpressionValue(frameLayoutBinding, "inflate(...)");
            holder = new BannerViewHolder(frameLayoutBinding, this.activity);
        }
        return holder;
    }
}
