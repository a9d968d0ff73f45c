/*
 * One-argument Kotlin function that casts its argument to Number, takes its float value and
 * discards it; a non-Number argument throws ClassCastException.
 */
package com.pelveno.new_fles.ui.view;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class NoOpFloatListener extends Lambda implements Function1 {

    public static final NoOpFloatListener INSTANCE = new NoOpFloatListener();

    public final void accept(float v) { /* no-op */ }

    NoOpFloatListener() {
        super(1);
    }

    @Override public Object invoke(Object p1) {
        accept(((Number) p1).floatValue());
        return Unit.INSTANCE;
    }
}
