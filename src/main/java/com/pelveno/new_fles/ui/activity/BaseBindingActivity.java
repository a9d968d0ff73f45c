/*
 * Base activity that builds its content from a view binding made by a factory passed to the
 * constructor. onCreate keeps the screen on, inflates the binding, sets its root as the content
 * view and then calls setupContent, so subclasses can use getBinding there. onDestroy drops the
 * binding, and getBinding throws after that.
 */
package com.pelveno.new_fles.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import kotlin.jvm.functions.Function1;

public abstract class BaseBindingActivity<VB extends ViewBinding> extends AppCompatActivity {
   private VB binding;
   private final Function1<? super LayoutInflater, ? extends VB> bindingFactory;

   public BaseBindingActivity(Function1<? super LayoutInflater, ? extends VB> bindingFactory) {
      super();
      this.bindingFactory = bindingFactory;
   }

   public abstract void setupContent();

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Keep the screen on while the activity is shown.
      this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
      Function1<? super LayoutInflater, ? extends VB> factory = this.bindingFactory;
      LayoutInflater inflater = this.getLayoutInflater();
      this.binding = factory.invoke(inflater);
      ViewBinding inflated = this.binding;
      // A factory that returns null fails here with IllegalArgumentException, before any content
      // view is set.
      if (inflated == null) {
         throw new IllegalArgumentException("Required value was null.");
      } else {
         this.setContentView(inflated.getRoot());
         this.setupContent();
      }
   }

   @Override
   protected void onDestroy() {
      // Cleared so the activity no longer holds references to its views after destruction.
      this.binding = null;
      super.onDestroy();
   }

   /**
    * Throws IllegalArgumentException before onCreate has inflated the binding and after onDestroy
    * has cleared it.
    */
   protected final VB getBinding() {
      VB current = this.binding;
      if (current == null) {
         throw new IllegalArgumentException("Required value was null.");
      } else {
         return current;
      }
   }
}
