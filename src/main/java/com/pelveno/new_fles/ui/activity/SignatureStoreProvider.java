/*
 * Lazy initializer that looks up the ShotSession in the Koin scope of the given component on each
 * invoke. SignActivity wraps it in a synchronized Lazy, so each activity does the lookup once.
 */
package com.pelveno.new_fles.ui.activity;

import android.content.ComponentCallbacks;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;
import org.koin.core.qualifier.Qualifier;

import app.scanner.shots.ShotSession;

public final class SignatureStoreProvider extends Lambda implements Function0 {
    final ComponentCallbacks callbacks;
    final Qualifier qualifier;
    final Function0 parameters;

    public SignatureStoreProvider(ComponentCallbacks callbacks, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.callbacks = callbacks;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final Object invoke() {
        // The qualifier and parameters are passed through unchanged; SignActivity passes null for
        // both.
        return AndroidKoinScopeExtKt.getKoinScope(this.callbacks).get(Reflection.getOrCreateKotlinClass(ShotSession.class), this.qualifier, this.parameters);
    }
}
