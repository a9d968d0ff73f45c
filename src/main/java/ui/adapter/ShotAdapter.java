/*
 * Lists Shot items in a RecyclerView, inflating an image layout for each row and binding the shot
 * at that position. A click listener set through setOnShotItemClickListener is handed to each view
 * holder as it is created.
 */
package ui.adapter;

import kotlin.jvm.internal.Intrinsics;

import app.binding.ImageViewBinding;
import app.mydocs.ui.SwapShotViewHolder;

import editor.shots.Shot;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public final class ShotAdapter extends RecyclerView.Adapter {
    private final List shots;
    private ShotClickListener listener;

    public ShotAdapter(List shots) {
        Intrinsics.checkNotNullParameter(shots, "shots");
        this.shots = shots;
    }

    public void bindShot(SwapShotViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        holder.bind((Shot) shots.get(position));
    }

    @Override
    public SwapShotViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        ImageViewBinding binding = ImageViewBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false
        );
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        // The listener is captured when the holder is created, so it must be set before the list
        // creates its holders. Holders made earlier keep the listener they received, which may be
        // null.
        return new SwapShotViewHolder(binding, listener);
    }

    @Override
    public int getItemCount() {
        return shots.size();
    }

    public void setOnShotItemClickListener(ShotClickListener listener) {
        Intrinsics.checkNotNullParameter(listener, "onShotItemClickListener");
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindShot((SwapShotViewHolder) holder, position);
    }

    /**
     * Callback that receives the Shot of a clicked row.
     */
    public interface ShotClickListener {
        void onShotClick(Shot shot);
    }
}
