/*
 * Adds no members of its own; the factory a screen passes has the shape of a generated binding's
 * inflate(inflater, parent, attachToParent) and goes to BindingFragment unchanged.
 */
package app.home;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import kotlin.jvm.functions.Function3;

/**
 * The fragment base the screens extend, typed by their binding: BindingFragment under the name the
 * screens use.
 */
public abstract class BaseFragment<T extends ViewBinding> extends BindingFragment<T> {

    public BaseFragment(Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends T> bindingFactory) {
        super(bindingFactory);
    }
}
