/*
 * Zero-argument Kotlin function object that does nothing and returns Unit; the shared INSTANCE can
 * fill any slot that needs a Function0 callback.
 */
package com.pelveno.new_fles.ui.view;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NoOpAction extends Lambda  implements  Function0 {
    public static final NoOpAction INSTANCE = new NoOpAction();

    public final void perform() { /* intentionally blank */ }

    NoOpAction() {
        super(0);
    }

    @Override public Object invoke() {
        perform();
        return Unit.INSTANCE;
    }
}
