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

/**
 * Adds a Tracker and a FileSaverUtil, each resolved lazily once per activity.
 */
public abstract class BaseActivity<VB extends ViewBinding> extends BaseBindingActivity<VB> {
   private final Lazy tracker$delegate;
   private final Lazy settings$delegate;

   public BaseActivity(Function1<? super LayoutInflater, ? extends VB> bindingFactory) {
      super(bindingFactory);
      LazyThreadSafetyMode mode = LazyThreadSafetyMode.SYNCHRONIZED;
      this.tracker$delegate = LazyKt.lazy(mode, new TrackerProvider(this, null, null));
      this.settings$delegate = LazyKt.lazy(mode, new SettingsProvider(this, null, null));
   }

   private final Tracker getTracker() {
      return (Tracker)this.tracker$delegate.getValue();
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // super.onCreate has already inflated the view and run setupContent, so the tracker starts
      // after content setup.
      this.getTracker().start();
   }

   /**
    * Empty by default; subclasses build their screen here.
    */
   @Override
   public void setupContent() {
   }

   public final FileSaverUtil getSettings() {
      return (FileSaverUtil)this.settings$delegate.getValue();
   }
}
