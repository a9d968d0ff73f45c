/*
 * Adapts a Kotlin one-argument function to a LiveData Observer, passing each new value straight to
 * the function.
 */
package com.pelveno.new_fles.ui.activity;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

final class LiveDataObserver implements Observer, FunctionAdapter {
    private final Function1 function;

    LiveDataObserver(Function1 function) {
        this.function = function;
    }

    @Override
    public final Function<?> getFunctionDelegate() {
        return this.function;
    }

    @Override
    public final void onChanged(Object value) {
        this.function.invoke(value);
    }

    /**
     * Equality and hash follow the wrapped function, so two wrappers of the same function count as
     * one observer, for example when LiveData looks up an observer to remove.
     */
    @Override
    public final boolean equals(Object o) {
        if (o instanceof Observer && o instanceof FunctionAdapter) {
            return Intrinsics.areEqual(this.getFunctionDelegate(), ((FunctionAdapter) o).getFunctionDelegate());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }
}
