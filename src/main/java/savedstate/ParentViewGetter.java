/*
 * Step function for walking up a view hierarchy. Given a view, it returns the parent when that
 * parent is itself a View and null otherwise, and the null ends the walk in ViewTreeOwners.
 */
package savedstate;

import android.view.View;
import android.view.ViewParent;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ParentViewGetter extends Lambda implements Function1 {
    public static final ParentViewGetter INSTANCE = new ParentViewGetter();

    ParentViewGetter() {
        super(1);
    }

    public final View getParentView(View view) {
        ViewParent parent = view.getParent();
        return (View) ((parent instanceof View) ? parent : null);
    }

    @Override
    public Object invoke(Object view) {
        return this.getParentView((View) view);
    }
}
