/*
 * Empty zero-argument Kotlin function that returns Unit; reuse INSTANCE wherever a Function0 is
 * required but no work should happen.
 */
package com.pelveno.new_fles.ui.view;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NoOpCallback extends Lambda implements  Function0 {
    public static final NoOpCallback INSTANCE = new NoOpCallback();

    public final void perform() { /* intentionally blank */ }

    NoOpCallback() {
        super(0);
    }

    @Override public Object invoke() {
        perform();
        return Unit.INSTANCE;
    }
}
