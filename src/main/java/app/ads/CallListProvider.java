/*
 * Supplies a new empty ArrayList on each invocation, and CallQueue uses it as the lazy initializer
 * of its call list.
 */
package app.ads;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class CallListProvider extends Lambda implements Function0 {

    public static final CallListProvider INSTANCE = new CallListProvider();

    CallListProvider() {
        super(0);
    }

    @Override
    public final ArrayList invoke() {
        return new ArrayList();
    }

}
