/*
 * Shows pen-size choices in a RecyclerView and tracks which one is selected. The constructor takes
 * the first PenSize flagged as selected, throws if none is flagged, and builds one click handler
 * that every holder shares. A click runs through that handler into selectPenSize, which moves the
 * selected flag and redraws the two affected rows, and then reaches the optional onPenSizeChanged
 * callback. Sizes are compared by their getSize value, not by object identity.
 */
package ui.adapter;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ImageViewBinding;
import app.mydocs.ui.PenSizeViewHolder;
import app.scanner.shots.PenSize;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public final class PenSizeAdapter extends RecyclerView.Adapter {
    /**
     * Created once in the constructor; every holder receives this same instance.
     */
    private final Function1 listener;
    /**
     * Optional, and read at click time, so setting it after holders exist still takes effect.
     */
    private Function1 onPenSizeChanged;
    private final List penSizes;
    /**
     * Never null after construction, since the constructor throws when no size is flagged.
     */
    private PenSize selectedPenSize;

    public PenSizeAdapter(List list) {
        Object next;
        Intrinsics.checkNotNullParameter(list, "penSizes");
        this.penSizes = list;
        Iterator it = list.iterator();
        // The first flagged size wins; with flags [false, true, true], the size at index 1 becomes
        // the selection.
        while (true) {
            if (!it.hasNext()) {
                next = null;
                break;
            } else {
                next = it.next();
                if (((PenSize) next).isSelected()) {
                    break;
                }
            }
        }
        PenSize penSize = (PenSize) next;
        if (penSize == null) {
            // An empty list, or one with no flagged size, throws, so callers must flag one before
            // constructing the adapter.
            throw new NoSuchElementException("Collection contains no element matching the predicate.");
        }
        this.selectedPenSize = penSize;

        // Selects the clicked pen size and forwards it to the change listener.
        final class PenSizeClickListener extends Lambda<Unit> implements Function1<PenSize, Unit> {
            PenSizeClickListener() {
                super(1);
            }

            public final void handle(PenSize clicked) {
                Intrinsics.checkNotNullParameter(clicked, "it");
                // The selection moves before the callback runs, so the callback sees the adapter
                // already updated.
                PenSizeAdapter.this.selectPenSize(clicked);
                Function1 changeListener = PenSizeAdapter.this.onPenSizeChanged;
                if (changeListener != null) {
                    changeListener.invoke(clicked);
                }
            }

            @Override // Function1
            public Unit invoke(PenSize penSize2) {
                handle(penSize2);
                // Function1 must return a value, so Unit is returned after the click is handled.
                return Unit.INSTANCE;
            }
        }
        this.listener = new PenSizeClickListener();
    }

    public void bindPenSize(PenSizeViewHolder penSizeViewHolder, int i) {
        Intrinsics.checkNotNullParameter(penSizeViewHolder, "holder");
        penSizeViewHolder.bind((PenSize) this.penSizes.get(i));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public PenSizeViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        ImageViewBinding inflate = ImageViewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        Function1 function1 = this.listener;
        return new PenSizeViewHolder(inflate, function1);
    }

    public final PenSizeAdapter setOnPenSizeChanged(Function1 onPenSizeChanged) {
        Intrinsics.checkNotNullParameter(onPenSizeChanged, "onPenSizeChanged");
        this.onPenSizeChanged = onPenSizeChanged;
        // Returns the adapter so the call can be chained.
        return this;
    }

    public final void selectPenSize(PenSize penSize) {
        Intrinsics.checkNotNullParameter(penSize, "signPenSize");
        // Choosing a size equal to the current one returns early with no redraw.
        if (this.selectedPenSize.getSize() == penSize.getSize()) {
            return;
        }
        // Finds the new size's position by value; with sizes 2, 4 and 8, 2 selected and 8 chosen,
        // this gives 2.
        Iterator it = this.penSizes.iterator();
        int i = 0;
        while (true) {
            if (!it.hasNext()) {
                i = -1;
                break;
            } else if (((PenSize) it.next()).getSize() == penSize.getSize()) {
                break;
            } else {
                i++;
            }
        }
        // Finds the old selection's position by value; in the same example this gives 0, so rows 2
        // and 0 are rebound.
        Iterator it2 = this.penSizes.iterator();
        int i2 = 0;
        while (true) {
            if (!it2.hasNext()) {
                i2 = -1;
                break;
            } else if (((PenSize) it2.next()).getSize() == this.selectedPenSize.getSize()) {
                break;
            } else {
                i2++;
            }
        }
        ((PenSize) this.penSizes.get(i)).setSelected(true);
        ((PenSize) this.penSizes.get(i2)).setSelected(false);
        notifyItemChanged(i);
        notifyItemChanged(i2);
        // Stores the passed object, which need not be the list's instance; later only its size is
        // compared.
        this.selectedPenSize = penSize;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.penSizes.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only creates PenSizeViewHolder.
        bindPenSize((PenSizeViewHolder) viewHolder, i);
    }
}
