/*
 * Shows shots in a RecyclerView, inflating a zoom-page layout for each. It reads the caller's list
 * directly, so the owner edits that list and then calls removeAt to report a removal.
 */
package ui.adapter;

import kotlin.jvm.internal.Intrinsics;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ZoomPageBinding;
import app.mydocs.ui.ShotViewHolder;
import editor.shots.Shot;

import java.util.List;

public final class ShotGridAdapter extends RecyclerView.Adapter {
    /**
     * Shared with the caller, so item count and binding always read its current contents.
     */
    private final List shots;

    public ShotGridAdapter(List list) {
        Intrinsics.checkNotNullParameter(list, "shots");
        this.shots = list;
    }

    public void bindShot(ShotViewHolder shotViewHolder, int i) {
        Intrinsics.checkNotNullParameter(shotViewHolder, "holder");
        shotViewHolder.bind((Shot) this.shots.get(i));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public ShotViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        ZoomPageBinding inflate = ZoomPageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        return new ShotViewHolder(inflate);
    }

    /**
     * The shot is already gone from the shared list, so only the removal is reported.
     */
    public void removeAt(int position) {
        // Call after the list has shrunk; with 5 shots, removing index 2 leaves getItemCount at 4,
        // and later rows shift up by one.
        notifyItemRemoved(position);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.shots.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only creates ShotViewHolder.
        bindShot((ShotViewHolder) viewHolder, i);
    }
}
