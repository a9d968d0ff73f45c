/*
 * Shows shot previews in a RecyclerView and lets the editor change a shot's filter or report list
 * changes. Every method works on the shared shots list, and only updateShot writes to a shot; the
 * rest send change notices.
 */
package ui.adapter;

import kotlin.jvm.internal.Intrinsics;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ZoomPageBinding;
import app.mydocs.ui.ShotPreviewViewHolder;
import app.scanner.shots.PhotoFilter;
import editor.shots.Shot;

import java.util.List;

public final class ShotListAdapter extends RecyclerView.Adapter {
    /**
     * Stored as passed, not copied.
     */
    private final List shots;

    public ShotListAdapter(List list) {
        Intrinsics.checkNotNullParameter(list, "shots");
        this.shots = list;
    }

    public void bindShot(ShotPreviewViewHolder shotPreviewViewHolder, int i) {
        Intrinsics.checkNotNullParameter(shotPreviewViewHolder, "holder");
        shotPreviewViewHolder.bind((Shot) this.shots.get(i));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public ShotPreviewViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        ZoomPageBinding inflate = ZoomPageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        return new ShotPreviewViewHolder(inflate);
    }

    public final void updateShot(int i, PhotoFilter photoFilter) {
        Shot shot = (Shot) this.shots.get(i);
        // A null filter re-applies the shot's current one, so updateShot(i) just rebinds row i
        // without changing the shot.
        if (photoFilter == null) {
            photoFilter = shot.getFilter();
        }
        shot.setFilter(photoFilter);
        notifyItemChanged(i);
    }

    // The editor's forms. The list is the session's own, so these only tell the pager what changed.

    public final void updateShot(int i) {
        updateShot(i, null);
    }

    public final void refreshShots() {
        // Rebinds every row, for when more than one shot changed.
        notifyDataSetChanged();
    }

    public final void refreshShotAt(int i) {
        notifyItemChanged(i);
    }

    public final void removeShotAt(int i) {
        // Call after the shot is already gone from the list, so the count agrees with the removal.
        notifyItemRemoved(i);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.shots.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only creates ShotPreviewViewHolder.
        bindShot((ShotPreviewViewHolder) viewHolder, i);
    }
}
