package app.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

/**
 * Base fragment that holds a view binding. The binding is non-null only from onCreateView until onDestroyView
 * clears it, and getBinding throws IllegalArgumentException outside that window.
 */
public abstract class BindingFragment<T extends ViewBinding> extends Fragment {
    private T binding;
    private final Function3 bindingFactory;

    public BindingFragment(Function3 bindingFactory) {
        super();
        Intrinsics.checkNotNullParameter(bindingFactory, "bindingFactory");
        this.bindingFactory = bindingFactory;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // False because the fragment manager attaches the returned view to the container itself.
        this.binding = (T) this.getBindingFactory().invoke(inflater, container, Boolean.FALSE);
        ViewBinding viewBinding = this.binding;
        if (viewBinding == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        return viewBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Drops the reference so the binding and its views are not held past this call.
        this.binding = null;
        super.onDestroyView();
    }

    public void onViewReady() {
    }

    // The same hook under the name some screens use; both run once the view exists.
    public void setupContent() {
    }

    protected final T getBinding() {
        T viewBinding = this.binding;
        if (viewBinding == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        return viewBinding;
    }

    public Function3 getBindingFactory() {
        return this.bindingFactory;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Subclasses do their view setup here, after the superclass call.
        this.onViewReady();
        this.setupContent();
    }
}
