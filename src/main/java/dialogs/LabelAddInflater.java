package dialogs;

import runtime.FunctionReference;
import runtime.KotlinIntrinsics;

import functions.Function1;

import android.view.LayoutInflater;

import app.binding.LabelAddDialogBinding;

final class LabelAddInflater extends FunctionReference implements Function1 {
   public static final LabelAddInflater INSTANCE = new LabelAddInflater();

   LabelAddInflater() {
      super(1, LabelAddDialogBinding.class, "inflate",
            "inflate(Landroid/view/LayoutInflater;)Lcom/todobom/queenscanner/databinding/DialogDocumentLabelAddBinding;", 0);
   }

   public final LabelAddDialogBinding inflate(LayoutInflater p0) {
      KotlinIntrinsics.checkNotNullParameter(p0, "");
      return LabelAddDialogBinding.inflate(p0);
   }

   @Override
   public Object invoke(Object inflater) {
      return this.inflate((LayoutInflater)inflater);
   }
}
