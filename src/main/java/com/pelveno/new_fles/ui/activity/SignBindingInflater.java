package com.pelveno.new_fles.ui.activity;

import android.view.LayoutInflater;

import app.binding.SignatureBinding;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Reference to SignatureBinding.inflate, with one LayoutInflater argument.
 * BaseBindingActivity calls it in onCreate to build the content view.
 */
final class SignBindingInflater extends FunctionReferenceImpl implements Function1 {
    public static final SignBindingInflater INSTANCE = new SignBindingInflater();

    SignBindingInflater() {
        super(1, SignatureBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;)Lapp/binding/SignatureBinding;", 0);
    }

    /**
     * @param p0 The layout inflater for the binding.
     * @return An instance of [SignatureBinding] for the associated activity.
     */
    @Override
    public final Object invoke(Object p0) {
        return SignatureBinding.inflate((LayoutInflater) p0);
    }
}
