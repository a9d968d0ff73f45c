/*
 * Holds composition locals for a Koin instance and a Koin Scope and resolves the Scope a
 * composable should use. Both locals default to factories that throw UnknownKoinContext.
 * getKoinScope reads the Scope local, and when none is provided it catches that exception, logs a
 * warning through the default context's logger and falls back to that context's root scope. The
 * result is remembered in the composition, so the lookup runs once per call site and
 * recompositions reuse it.
 */
package app.koin;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.SnapshotStateKt;

import org.koin.compose.error.UnknownKoinContext;
import org.koin.core.Koin;
import org.koin.core.scope.Scope;
import org.koin.mp.KoinPlatformTools;

public abstract class KoinScopeHelper {
    /**
     * Structural equality means readers of this local recompose only when a newly provided value
     * is not equal to the previous one.
     */
    private static final ProvidableCompositionLocal<Koin> defaultContext = CompositionLocalKt.compositionLocalOf(SnapshotStateKt.structuralEqualityPolicy(), KoinContextFallback.INSTANCE);
    private static final ProvidableCompositionLocal<Scope> defaultScope = CompositionLocalKt.compositionLocalOf(SnapshotStateKt.structuralEqualityPolicy(), KoinScopeFallback.INSTANCE);

    public static final Koin getKoinContext() {
        return getDefaultContext();
    }

    public static final void useDefaultContext(Koin koin) {
        KoinScopeHelper.logMissingContextWarning(koin);
    }

    private static final Koin getDefaultContext() {
        return KoinPlatformTools.INSTANCE.defaultContext().get();
    }

    public static final Scope getKoinScope(Composer composer, int key) {
        // The groups must stay paired and nested: the inner group wraps only the remembered value,
        // and the outer group closes last, after the trace event ends.
        composer.startReplaceableGroup(1872955113);
        boolean traceInProgress = ComposerKt.isTraceInProgress();
        if (traceInProgress) {
            ComposerKt.traceEventStart(1872955113, key, -1, "org.koin.compose.getKoinScope (KoinApplication.kt:80)");
        }

        composer.startReplaceableGroup(-492369756);
        Object remembered = composer.rememberedValue();
        Scope it;
        // An empty slot means this call site is being composed for the first time, and only then
        // is the scope resolved and stored.
        if (remembered == Composer.Companion.getEmpty()) {
            // Fall back to the root scope of the default Koin context when none is provided.
            try {
                it = composer.consume(KoinScopeHelper.getDefaultScopeFactory());
            } catch (UnknownKoinContext e) {
                useDefaultContext(KoinScopeHelper.getKoinContext());
                it = KoinScopeHelper.getKoinContext().getScopeRegistry().getRootScope();
            }

            remembered = it;
            composer.updateRememberedValue(remembered);
        }

        composer.endReplaceableGroup();
        it = (Scope)remembered;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        composer.endReplaceableGroup();
        return it;
    }

    public static final ProvidableCompositionLocal<Scope> getDefaultScopeFactory() {
        return defaultScope;
    }

    private static final void logMissingContextWarning(Koin koin) {
        koin.getLogger().info("[Warning] - No Compose Koin context setup, taking default. Use KoinContext(), KoinAndroidContext() or KoinApplication() function to setup or create Koin context and avoid such message.");
    }
}
