/*
 * Wraps LabelAddDialogBinding.inflate as a one-argument Kotlin function object; LabelSelectDialog
 * passes the shared INSTANCE to its BindingDialog constructor.
 */
package dialogs;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import android.view.LayoutInflater;

import app.binding.LabelAddDialogBinding;

final class LabelAddInflater extends FunctionReferenceImpl implements Function1 {
   public static final LabelAddInflater INSTANCE = new LabelAddInflater();

   LabelAddInflater() {
      super(1, LabelAddDialogBinding.class, "inflate",
            "inflate(Landroid/view/LayoutInflater;)Lapp/binding/LabelAddDialogBinding;", 0);
   }

   public final LabelAddDialogBinding inflate(LayoutInflater inflater) {
      Intrinsics.checkNotNullParameter(inflater, "");
      return LabelAddDialogBinding.inflate(inflater);
   }

   @Override
   public Object invoke(Object inflater) {
      return this.inflate((LayoutInflater)inflater);
   }
}
