/*
 * Lazy initializer that looks up the Tracker in the Koin scope of the given component on each
 * invoke. BaseActivity wraps it in a synchronized Lazy, so the lookup runs once per activity.
 */
package com.pelveno.new_fles.ui.activity;

import android.content.ComponentCallbacks;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;
import org.koin.core.qualifier.Qualifier;

import app.tracking.Tracker;

public final class TrackerProvider extends Lambda implements Function0 {
   final ComponentCallbacks callbacks;
   final Qualifier qualifier;
   final Function0 parameters;

   public TrackerProvider(ComponentCallbacks callbacks, Qualifier qualifier, Function0 parameters) {
      super(0);
      this.callbacks = callbacks;
      this.qualifier = qualifier;
      this.parameters = parameters;
   }

   @Override
   public final Object invoke() {
      // The qualifier and parameters are passed through unchanged; BaseActivity passes null for
      // both.
      return AndroidKoinScopeExtKt.getKoinScope(this.callbacks).get(Reflection.getOrCreateKotlinClass(Tracker.class), this.qualifier, this.parameters);
   }
}
