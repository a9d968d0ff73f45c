/*
 * Base dialog that builds its view binding from a factory function when the dialog is created and
 * hands it to subclasses through getBinding. onCreate runs the factory on the dialog's layout
 * inflater, requests no title before attaching the binding root as content, and then calls the
 * abstract setupDialog hook, so subclasses set up their views there. cancel and dismiss drop the
 * binding before passing on to LifecycleDialog, which moves the lifecycle back with ON_STOP.
 */
package dialogs;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;

import kotlin.jvm.functions.Function1;

import androidx.viewbinding.ViewBinding;

public abstract class BindingDialog<T extends ViewBinding> extends LifecycleDialog {

    private final Function1 bindingFactory;
    private T binding;

    /**
     * Throws IllegalArgumentException before onCreate has run and after cancel or dismiss, since
     * both clear the field.
     */
    protected final T getBinding() {
        T viewBinding = this.binding;
        if (viewBinding == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        return viewBinding;
    }

    public void cancel() {
        this.binding = null;
        super.cancel();
    }

    public Function1 getBindingFactory() {
        return this.bindingFactory;
    }

    public void dismiss() {
        this.binding = null;
        super.dismiss();
    }

    public BindingDialog(Context context, int themeResId, Function1<? super LayoutInflater, ? extends T> bindingFactory) {
        super(context, themeResId);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(bindingFactory, "bindingFactory");
        this.bindingFactory = bindingFactory;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Function1 bindingFactory = getBindingFactory();
        LayoutInflater layoutInflater = getLayoutInflater();
        Intrinsics.checkNotNullExpressionValue(layoutInflater, "getLayoutInflater(...)");
        this.binding = (T) bindingFactory.invoke(layoutInflater);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getBinding().getRoot());
        setupDialog();
    }

    public abstract void setupDialog();
}
