/*
 * Wraps LabelDeleteDialogBinding.inflate as a one-argument Kotlin function object;
 * LabelDeleteDialog passes the shared INSTANCE to its BindingDialog constructor.
 */
package dialogs;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import android.view.LayoutInflater;

import app.binding.LabelDeleteDialogBinding;

final class LabelDeleteInflater extends FunctionReferenceImpl implements Function1 {
   public static final LabelDeleteInflater INSTANCE = new LabelDeleteInflater();

   LabelDeleteInflater() {
      super(1, LabelDeleteDialogBinding.class, "inflate",
            "inflate(Landroid/view/LayoutInflater;)Lapp/binding/LabelDeleteDialogBinding;", 0);
   }

   public final LabelDeleteDialogBinding inflate(LayoutInflater inflater) {
      Intrinsics.checkNotNullParameter(inflater, "");
      return LabelDeleteDialogBinding.inflate(inflater);
   }

   @Override
   public Object invoke(Object inflater) {
      return this.inflate((LayoutInflater)inflater);
   }
}
