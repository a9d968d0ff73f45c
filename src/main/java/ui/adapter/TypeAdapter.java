/*
 * Shows sorting options as a radio-button list in a RecyclerView. setTypes replaces the adapter's
 * own copy of the options and redraws every row. The listener from setOnTypeClickListener is
 * passed to each view holder as it is created.
 */
package ui.adapter;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import app.binding.RadioButtonBinding;
import app.document.SortingOption;
import app.mydocs.ui.SortingViewHolder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public final class TypeAdapter extends RecyclerView.Adapter {
    /**
     * Filled by copying, so later changes to the list passed to setTypes do not reach the adapter.
     */
    private final ArrayList types = new ArrayList();
    private Function1 listener;

    public void bindType(SortingViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Object obj = types.get(position);
        // A null entry in the list fails this check instead of reaching the holder.
        Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
        holder.bind((SortingOption) obj);
    }

    @Override
    public SortingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        RadioButtonBinding bind = RadioButtonBinding.inflate(
                layoutInflater,
                parent,
                false);
        Intrinsics.checkNotNullExpressionValue(bind, "inflate(...)");
        // Captured at creation, so setOnTypeClickListener must run before holders are created to
        // reach them; null is accepted.
        return new SortingViewHolder(bind, listener);
    }

    @Override
    public int getItemCount() {
        return types.size();
    }

    public TypeAdapter setOnTypeClickListener(Function1 onTypeClickListener) {
        listener = onTypeClickListener;
        return this;
    }

    public void setTypes(List newTypes) {
        Intrinsics.checkNotNullParameter(newTypes, "types");
        types.clear();
        types.addAll(newTypes);
        // Redraws all rows, since the old and new lists are not compared.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindType((SortingViewHolder) holder, position);
    }
}
