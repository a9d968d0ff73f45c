/*
 * Shows a mixed list of document cards and placeholder frames in a RecyclerView. The adapter keeps
 * its own list of entries, which setDocuments replaces wholesale before redrawing everything.
 * getItemViewType maps each entry class to a layout resource id, and onCreateViewHolder switches
 * on that same id to choose the binding and holder, so the two methods must stay in step. Document
 * holders receive the click listener held when they are created, and placeholder holders receive
 * the activity.
 */
package ui.adapter;

import com.pelveno.new_fles.R;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.CardItemBinding;
import app.binding.FrameBinding;
import com.pelveno.new_fles.R;
import app.document.ListEntry;
import app.mydocs.ui.BannerAdViewHolder;
import app.mydocs.ui.DocumentViewHolder;

import java.util.ArrayList;
import java.util.List;

public final class DocumentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity activity;
    /**
     * The adapter's own list; setDocuments copies the caller's entries into it, so later edits to
     * the caller's list are not seen here.
     */
    private final ArrayList documents;
    /**
     * Null until setOnClickListener is called, and handed to each document holder when it is
     * created, so holders built earlier keep the value they were given.
     */
    private Function2<? super DocumentViewHolder.MenuAction, ? super ListEntry.DocumentEntry, Unit> listener;

    public DocumentAdapter(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
        this.documents = new ArrayList();
    }

    public final DocumentAdapter setOnClickListener(Function2<? super DocumentViewHolder.MenuAction, ? super ListEntry.DocumentEntry, Unit> onClickListener) {
        Intrinsics.checkNotNullParameter(onClickListener, "onClickListener");
        this.listener = onClickListener;
        // Returns the adapter so the call can be chained onto the constructor.
        return this;
    }

    public final List getDocuments() {
        // Hands out the backing list itself, not a copy.
        return this.documents;
    }

    public final void setDocuments(List documents) {
        Intrinsics.checkNotNullParameter(documents, "documents");
        // Because the list is cleared before copying, passing the list returned by getDocuments
        // would leave the adapter empty.
        this.documents.clear();
        this.documents.addAll(documents);
        // No diff is computed, so every row is rebound.
        notifyDataSetChanged();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.documents.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int i) {
        ListEntry listEntry = (ListEntry) this.documents.get(i);
        if (listEntry instanceof ListEntry.DocumentEntry) {
            // The layout id doubles as the view type, which keeps the two types distinct without
            // separate constants.
            return R.layout.card_item;
        }
        if (listEntry instanceof ListEntry.PlaceholderEntry) {
            return R.layout.frame;
        }
        // Any other ListEntry subtype throws here rather than getting a default row.
        throw new NoWhenBranchMatchedException();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Object listEntry = this.documents.get(i);
        Intrinsics.checkNotNullExpressionValue(listEntry, "get(...)");
        ListEntry listEntry2 = (ListEntry) listEntry;
        // Only document entries get per-position data; a placeholder holder receives nothing from
        // its entry here.
        if (listEntry2 instanceof ListEntry.DocumentEntry) {
            ((DocumentViewHolder) holder).bind((ListEntry.DocumentEntry) listEntry2);
        } else if (listEntry2 instanceof ListEntry.PlaceholderEntry) {
            BannerAdViewHolder bannerAdViewHolder = (BannerAdViewHolder) holder;
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // These ids must match the values returned by getItemViewType; any other value throws
        // below.
        if (i == R.layout.card_item) {
            // attachToRoot is false because RecyclerView adds the item view to its parent itself.
            CardItemBinding inflate = CardItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
            return new DocumentViewHolder(inflate, this.listener);
        }
        if (i == R.layout.frame) {
            FrameBinding inflate2 = FrameBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            Intrinsics.checkNotNullExpressionValue(inflate2, "inflate(...)");
            return new BannerAdViewHolder(inflate2, this.activity);
        }
        throw new IllegalStateException("Unknown view type " + i);
    }
}
