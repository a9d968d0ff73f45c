/*
 * Stores a saved state owner as a view tag, and finds the nearest such owner from a view upward.
 */
package savedstate;

import android.view.View;

import kotlin.sequences.SequencesKt;

public abstract class ViewTreeOwners {

    // Walks up the view parents looking for an owner stored as a view tag
    public static final SavedStateOwner findViewTreeOwner(View view) {
        // The sequence yields the view, then each View parent until ParentViewGetter returns null.
        // mapNotNull keeps the tagged owners, and firstOrNull returns the closest one, or null if
        // no view in the chain is tagged.
        return (SavedStateOwner) SequencesKt.firstOrNull(
                SequencesKt.mapNotNull(
                        SequencesKt.generateSequence(
                                view,
                                ParentViewGetter.INSTANCE
                        ),
                        ViewTagOwnerGetter.INSTANCE
                )
        );
    }

    public static final void setViewTreeOwner(View view, SavedStateOwner owner) {
        view.setTag(ViewIds.savedStateRegistryTagId, owner);
    }

}
