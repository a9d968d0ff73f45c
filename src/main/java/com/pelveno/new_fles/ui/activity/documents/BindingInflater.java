/*
 * Supplies one shared function object that turns a LayoutInflater into a HomeScreenBinding by
 * delegating to HomeScreenBinding.inflate. DocumentsActivity passes INSTANCE to its BaseActivity
 * constructor so the base class can build the screen's binding.
 */
package com.pelveno.new_fles.ui.activity.documents;

import android.view.LayoutInflater;

import app.binding.HomeScreenBinding;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

/**
 * Shared function mapping a LayoutInflater to HomeScreenBinding, handed to BaseActivity to
 * inflate this screen's layout.
 */
final class BindingInflater extends FunctionReferenceImpl implements Function1
{
    public static final BindingInflater INSTANCE;
    
    static {
        INSTANCE = new BindingInflater();
    }
    
    BindingInflater() {
        // Records arity 1 and the referenced static method's name and JVM signature; the real call
        // happens in inflateBinding, reached through invoke.
        super(1, (Class)HomeScreenBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;)Lapp/binding/HomeScreenBinding;", 0);
    }
    
    @Override
    public final Object invoke(final Object p1) {
        return this.inflateBinding((LayoutInflater)p1);
    }
    
    public final HomeScreenBinding inflateBinding(final LayoutInflater layoutInflater) {
        Intrinsics.checkNotNullParameter(layoutInflater, "p0");
        return HomeScreenBinding.inflate(layoutInflater);
    }
}
