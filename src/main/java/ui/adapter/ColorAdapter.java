/*
 * Shows a list of color items in a RecyclerView with a single selected entry. The constructor
 * records the item that starts out selected. Every view holder shares one click handler, which
 * moves the selection flag from the old item to the clicked one and refreshes both rows. It then
 * passes the clicked item to the optional listener set through setOnColorClickListener.
 */
package ui.adapter;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import app.binding.SignColorBinding;
import app.mydocs.ui.SignColorViewHolder;
import app.scanner.shots.ColorItem;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public final class ColorAdapter extends RecyclerView.Adapter {
    private final List colors;
    private ColorItem selectedColor;
    private Function1 listener;
    private final Function1 colorClickHandler;

    public ColorAdapter(List colors) {
        Intrinsics.checkNotNullParameter(colors, "colors");
        this.colors = colors;
        // Reads the listener field at click time, so a listener set after the holders exist still
        // receives clicks.
        final class ColorClickHandler extends Lambda implements Function1 {
            ColorClickHandler() {
                super(1);
            }
            public final void pick(ColorItem color) {
                Intrinsics.checkNotNullParameter(color, "it");
                updateSelection(color);
                Function1 listener = ColorAdapter.this.listener;
                if (listener != null) {
                    listener.invoke(color);
                }
            }
            @Override
            public Object invoke(Object color) {
                pick((ColorItem) color);
                return Unit.INSTANCE;
            }
        }
        // Assigned before the search below because that search returns from the constructor early.
        this.colorClickHandler = new ColorClickHandler();
        for (Object item : colors) {
            if (((ColorItem) item).isSelected()) {
                selectedColor = (ColorItem) item;
                return;
            }
        }
        // The list must contain a selected item, and the first one found becomes selectedColor.
        throw new NoSuchElementException("Collection contains no element matching the predicate.");
    }

    private void updateSelection(ColorItem clickedColor) {
        // Clicking the color that is already selected, matched by id, changes nothing and redraws
        // no rows.
        if (selectedColor.getId() == clickedColor.getId()) return;

        // Positions are looked up by id, so clickedColor must match an entry in colors; if it does
        // not, newPos stays -1 and the get below throws. Example: the selection is at index 2 and
        // index 5 is clicked, so 5 is set selected, 2 is cleared and both rows are redrawn.
        int oldPos = -1, newPos = -1;

        Iterator<ColorItem> iterator = colors.iterator();
        for (int i = 0; iterator.hasNext(); i++) {
            if (iterator.next().getId() == clickedColor.getId()) {
                newPos = i;
                break;
            }
        }

        iterator = colors.iterator();
        for (int i = 0; iterator.hasNext(); i++) {
            if (iterator.next().getId() == selectedColor.getId()) {
                oldPos = i;
                break;
            }
        }

        ((ColorItem) colors.get(newPos)).setSelected(true);
        ((ColorItem) colors.get(oldPos)).setSelected(false);
        notifyItemChanged(newPos);
        notifyItemChanged(oldPos);
        // Stores the clicked object itself, which is compared by id on the next click.
        selectedColor = clickedColor;
    }

    public void bindColor(SignColorViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        holder.bind((ColorItem) colors.get(position));
    }

    @Override
    public SignColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        SignColorBinding binding = SignColorBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false
        );
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return new SignColorViewHolder(binding, colorClickHandler);
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    public ColorAdapter setOnColorClickListener(Function1 listener) {
        Intrinsics.checkNotNullParameter(listener, "onColorClickListener");
        this.listener = listener;
        return this;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindColor((SignColorViewHolder) holder, position);
    }
}
