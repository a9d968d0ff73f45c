package com.pelveno.new_fles.ui.activity;

import android.content.ComponentCallbacks;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.files.FileSaverUtil;

/**
 * Lazy initializer that resolves FileSaverUtil for the given component. Qualifier and parameters
 * pass through unchanged; BaseActivity passes null for both.
 */
public final class SettingsProvider extends Lambda implements Function0 {
   final ComponentCallbacks callbacks;
   final fb.a_2 qualifier;
   final Function0 parameters;

   public SettingsProvider(ComponentCallbacks callbacks, fb.a_2 qualifier, Function0 parameters) {
      super(0);
      this.callbacks = callbacks;
      this.qualifier = qualifier;
      this.parameters = parameters;
   }

   @Override
   public final Object invoke() {
      ComponentCallbacks receiver = this.callbacks;
      fb.a_2 qualifierValue = this.qualifier;
      Function0 parametersValue = this.parameters;
      return Ma.a_2.a(receiver).e(Reflection.getOrCreateKotlinClass(FileSaverUtil.class), qualifierValue, parametersValue);
   }
}
