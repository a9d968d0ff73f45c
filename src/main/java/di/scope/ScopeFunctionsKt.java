package di.scope;

import kotlin.jvm.functions.Function1;

import owner.ScopeOwner;

import scope.DependencyScope;

/**
 * Static helpers that take the receiver as their first argument. Each one throws
 * NullPointerException when called.
 */
public abstract class ScopeFunctionsKt {
    public static final void bindScope(ScopeFunctionsKt receiver, DependencyScope scope) {
        throw null;
    }

    public static final Function1 getScopeCallback(ScopeFunctionsKt receiver) {
        throw null;
    }

    public static final ScopeOwner getScopeOwner(ScopeFunctionsKt receiver) {
        throw null;
    }
}
