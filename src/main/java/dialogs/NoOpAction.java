/*
 * Shared Function0 that does nothing and returns Unit; RateUsDialog passes it as the default next
 * action.
 */
package dialogs;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class NoOpAction extends Lambda implements Function0 {

    public static final NoOpAction INSTANCE = new NoOpAction();

    public final void run() {
    }

    NoOpAction() {
        super(0);
    }

    @Override
    public Object invoke() {
        run();
        return Unit.INSTANCE;
    }
}
