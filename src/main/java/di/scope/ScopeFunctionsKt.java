/*
 * Declares static helpers that take a ScopeFunctionsKt receiver: one binds a Koin Scope to it, and
 * two are typed to return a scope callback and an AndroidScopeComponent owner.
 */
package di.scope;

import kotlin.jvm.functions.Function1;

import org.koin.android.scope.AndroidScopeComponent;

import org.koin.core.scope.Scope;

public abstract class ScopeFunctionsKt {
    public static final void bindScope(ScopeFunctionsKt receiver, Scope scope) {
        throw null;
    }

    public static final Function1 getScopeCallback(ScopeFunctionsKt receiver) {
        throw null;
    }

    public static final AndroidScopeComponent getScopeOwner(ScopeFunctionsKt receiver) {
        throw null;
    }
}
