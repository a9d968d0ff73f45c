/*
 * Each time it is invoked, resolves a FileSaverUtil from the Koin scope of the given component,
 * passing along the optional qualifier and parameter producer. PdfFilesFragment wraps it in a
 * synchronized lazy, so the lookup happens once per fragment, during construction.
 */
package app.home;

import android.content.ComponentCallbacks;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.files.FileSaverUtil;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;
import org.koin.core.qualifier.Qualifier;

public final class RepositoryProvider extends Lambda implements Function0 {
    final ComponentCallbacks callbacks;
    final Qualifier qualifier;
    final Function0 parameters;

    public RepositoryProvider(ComponentCallbacks callbacks, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.callbacks = callbacks;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final Object invoke() {
        return AndroidKoinScopeExtKt.getKoinScope(callbacks).get(Reflection.getOrCreateKotlinClass(FileSaverUtil.class), qualifier, parameters);
    }
}
