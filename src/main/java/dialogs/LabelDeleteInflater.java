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

   public final LabelDeleteDialogBinding inflate(LayoutInflater p0) {
      Intrinsics.checkNotNullParameter(p0, "");
      return LabelDeleteDialogBinding.inflate(p0);
   }

   @Override
   public Object invoke(Object inflater) {
      return this.inflate((LayoutInflater)inflater);
   }
}
