/*
 * Adds a Tracker and a FileSaverUtil to BaseBindingActivity. Each is resolved from Koin on first
 * use through a synchronized Lazy, and the tracker is started in onCreate.
 */
package com.pelveno.new_fles.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function1;

import app.files.FileSaverUtil;

import app.tracking.Tracker;

public abstract class BaseActivity<VB extends ViewBinding> extends BaseBindingActivity<VB> {
   private final Lazy trackerLazy;
   private final Lazy settingsLazy;

   public BaseActivity(Function1<? super LayoutInflater, ? extends VB> bindingFactory) {
      super(bindingFactory);
      LazyThreadSafetyMode mode = LazyThreadSafetyMode.SYNCHRONIZED;
      // Null qualifier and parameters ask Koin for the default definition of the type, with no
      // parameters.
      this.trackerLazy = LazyKt.lazy(mode, new TrackerProvider(this, null, null));
      this.settingsLazy = LazyKt.lazy(mode, new SettingsProvider(this, null, null));
   }

   private final Tracker getTracker() {
      return (Tracker)this.trackerLazy.getValue();
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Runs after super.onCreate, so the tracker starts only after the subclass's setupContent
      // has run.
      this.getTracker().start();
   }

   /**
    * Empty default, so subclasses need not override setupContent.
    */
   @Override
   public void setupContent() {
   }

   public final FileSaverUtil getSettings() {
      return (FileSaverUtil)this.settingsLazy.getValue();
   }
}
