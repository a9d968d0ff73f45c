/*
 * Reads the view's tag under the saved state owner id and returns it only if it is a
 * SavedStateOwner, and null otherwise. This lets ViewTreeOwners skip views whose tag is missing or
 * of another type.
 */
package savedstate;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ViewTagOwnerGetter extends Lambda implements Function1 {
    public static final ViewTagOwnerGetter INSTANCE = new ViewTagOwnerGetter();

    ViewTagOwnerGetter() {
        super(1);
    }

    public final SavedStateOwner getOwnerTag(View view) {
        Object result = view.getTag(ViewIds.savedStateRegistryTagId);
        return (SavedStateOwner) ((result instanceof SavedStateOwner) ? result : null);
    }

    @Override
    public Object invoke(Object view) {
        return this.getOwnerTag((View) view);
    }
}
