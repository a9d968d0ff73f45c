/*
 * Adapts a Kotlin one-argument function into a LiveData Observer, so DocumentsActivity can observe
 * with its function classes. Each value given to onChanged is forwarded to the wrapped function,
 * and equality and hashing rely on that function, so two adapters around the same function compare
 * equal.
 */
package com.pelveno.new_fles.ui.activity.documents;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

final class FunctionObserver implements Observer, FunctionAdapter
{
    private final Function1 function;

    FunctionObserver(final Function1 function) {
        Intrinsics.checkNotNullParameter(function, "function");
        this.function = function;
    }
    
    @Override
    public final Function getFunctionDelegate() {
        return this.function;
    }
    
    @Override
    public final void onChanged(final Object o) {
        this.function.invoke(o);
    }
    
    @Override
    public final boolean equals(final Object o) {
        final boolean b = o instanceof Observer;
        boolean b2 = false;
        // Equal only to another Observer that is also a FunctionAdapter with an equal delegate;
        // anything else, null included, gives false.
        if (b && o instanceof FunctionAdapter) {
            b2 = Intrinsics.areEqual(this.getFunctionDelegate(), ((FunctionAdapter)o).getFunctionDelegate());
        }
        return b2;
    }
    
    @Override
    public final int hashCode() {
        return this.getFunctionDelegate().hashCode();
    }
}
