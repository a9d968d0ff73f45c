package dialogs;

import runtime.FunctionReference;
import runtime.KotlinIntrinsics;

import functions.Function1;

import android.view.LayoutInflater;

import app.binding.LabelDeleteDialogBinding;

final class LabelDeleteInflater extends FunctionReference implements Function1 {
   public static final LabelDeleteInflater INSTANCE = new LabelDeleteInflater();

   LabelDeleteInflater() {
      super(1, LabelDeleteDialogBinding.class, "inflate",
            "inflate(Landroid/view/LayoutInflater;)Lcom/todobom/queenscanner/databinding/DialogDocumentLabelDeleteBinding;", 0);
   }

   public final LabelDeleteDialogBinding inflate(LayoutInflater p0) {
      KotlinIntrinsics.checkNotNullParameter(p0, "");
      return LabelDeleteDialogBinding.inflate(p0);
   }

   @Override
   public Object invoke(Object inflater) {
      return this.inflate((LayoutInflater)inflater);
   }
}
