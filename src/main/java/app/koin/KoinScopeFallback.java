/*
 * Serves as the default factory for a Scope composition local and throws UnknownKoinContext, so
 * reading that local when no Scope has been provided fails instead of yielding a value.
 */
package app.koin;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.koin.compose.error.UnknownKoinContext;
import org.koin.core.scope.Scope;

final class KoinScopeFallback extends Lambda<Scope> implements Function0<Scope> {
    public static final KoinScopeFallback INSTANCE = new KoinScopeFallback();

    KoinScopeFallback() {
        super(0);
    }

    @Override
    public final Scope invoke() {
        throw new UnknownKoinContext();
    }
}
