/*
 * Serves as the default factory for a Koin composition local and throws UnknownKoinContext, so
 * reading that local when no Koin has been provided fails instead of yielding a value.
 */
package app.koin;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.koin.compose.error.UnknownKoinContext;
import org.koin.core.Koin;

final class KoinContextFallback extends Lambda<Koin> implements Function0<Koin> {
    public static final KoinContextFallback INSTANCE = new KoinContextFallback();

    KoinContextFallback() {
        super(0);
    }

    @Override
    public final Koin invoke() {
        throw new UnknownKoinContext();
    }
}
