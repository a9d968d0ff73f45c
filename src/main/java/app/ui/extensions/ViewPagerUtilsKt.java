/*
 * Helpers that move a ViewPager2 forward one page unless it is already on its last page.
 */
package app.ui.extensions;

import kotlin.jvm.internal.Intrinsics;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public abstract class ViewPagerUtilsKt {
    public static final boolean hasNextPage(ViewPager2 viewPager2) {
        Intrinsics.checkNotNullParameter(viewPager2, "<this>");
        RecyclerView.Adapter adapter = viewPager2.getAdapter();
        // With 3 items, pages 0 and 1 have a next page and page 2 does not; an empty adapter gives
        // a limit of -1 and a missing one gives 0, so both return false at page 0.
        return viewPager2.getCurrentItem() < (adapter != null ? adapter.getItemCount() - 1 : 0);
    }

    public static final void goToNextPage(ViewPager2 viewPager2) {
        Intrinsics.checkNotNullParameter(viewPager2, "<this>");
        if (hasNextPage(viewPager2)) {
            // The one-argument setCurrentItem scrolls smoothly to the page.
            viewPager2.setCurrentItem(viewPager2.getCurrentItem() + 1);
        }
    }
}
