/*
 * Lists photo filters in a RecyclerView and tracks one selected position. selectedIndex starts at
 * 0, so the first filter counts as selected until selectFilter moves it. selectFilter flips the
 * selected flag on the new and old PhotoFilter objects, redraws both rows and then hands the new
 * filter to an optional callback. indexOf turns a filter into the position selectFilter expects by
 * matching on type.
 */
package ui.adapter;

import kotlin.jvm.functions.Function1;

import app.mydocs.ui.PhotoFilterViewHolder;
import app.scanner.shots.PhotoFilter;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.DoubleTextViewBinding;

import java.util.Iterator;
import java.util.List;

public final class FilterAdapter extends RecyclerView.Adapter {
    public static final Companion Companion = new Companion(null);
    public static final int $stable;
    /**
     * The caller's list is stored as passed, and the selected flags are written onto its elements.
     */
    private final List filters;
    /**
     * Only selectFilter changes this; until its first call, position 0 is treated as the selected
     * one.
     */
    private int selectedIndex;

    static {
        $stable = 8;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }
    }

    public FilterAdapter(List list) {
        Intrinsics.checkNotNullParameter(list, "filters");
        this.filters = list;
    }

    public final int indexOf(PhotoFilter photoFilter) {
        Intrinsics.checkNotNullParameter(photoFilter, "photoFilter");
        Iterator it = this.filters.iterator();
        int i = 0;
        while (true) {
            if (!it.hasNext()) {
                return -1;
            }
            // Matches on getType rather than identity, so a separate PhotoFilter of the same type
            // still finds the stored one; for types A, B, C, a query of type B returns 1, and no
            // match returns -1.
            if (((PhotoFilter) it.next()).getType() == photoFilter.getType()) {
                return i;
            }
            i++;
        }
    }

    public void bindFilter(PhotoFilterViewHolder photoFilterViewHolder, int i) {
        Intrinsics.checkNotNullParameter(photoFilterViewHolder, "holder");
        // Binds the stored object, so a selected flag changed by selectFilter shows once the row
        // is rebound.
        photoFilterViewHolder.bind((PhotoFilter) this.filters.get(i));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public PhotoFilterViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        DoubleTextViewBinding inflate = DoubleTextViewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        return new PhotoFilterViewHolder(inflate);
    }

    public final void selectFilter(int i, Function1 function1) {
        // Reselecting the current position returns early and the callback is not invoked; with
        // position 2 selected, selectFilter(2, cb) does nothing.
        if (this.selectedIndex == i) {
            return;
        }
        ((PhotoFilter) this.filters.get(i)).setSelected(true);
        ((PhotoFilter) this.filters.get(this.selectedIndex)).setSelected(false);
        // Both rows are notified so the old one redraws as unselected; moving from 0 to 3 flags
        // filter 3, clears filter 0 and rebinds rows 3 and 0.
        notifyItemChanged(i);
        notifyItemChanged(this.selectedIndex);
        // Updated only after notifying the old position, since the line above still needs the
        // previous value.
        this.selectedIndex = i;
        if (function1 != null) {
            function1.invoke(this.filters.get(i));
        }
    }

    /**
     * Moves the selection without a callback.
     */
    public final void selectFilter(int i) {
        selectFilter(i, null);
    }

    public static void selectFilter$default(FilterAdapter filterAdapter, int i, Function1 function1, int i2, Object obj) {
        // Bit 2 of the mask marks the callback argument as not supplied, so it falls back to null.
        if ((i2 & 2) != 0) {
            function1 = null;
        }
        filterAdapter.selectFilter(i, function1);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.filters.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only ever creates PhotoFilterViewHolder.
        bindFilter((PhotoFilterViewHolder) viewHolder, i);
    }
}
