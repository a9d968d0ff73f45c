package com.pelveno.new_fles.ui.activity;

import android.view.LayoutInflater;

import databinding.ActivitySignatureBinding;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Reference to ActivitySignatureBinding.inflate, with one LayoutInflater argument.
 * BaseBindingActivity calls it in onCreate to build the content view.
 */
final class SignBindingInflater extends FunctionReferenceImpl implements Function1<LayoutInflater, ActivitySignatureBinding> {
    public static final SignBindingInflater INSTANCE = new SignBindingInflater();

    SignBindingInflater() {
        super(1, ActivitySignatureBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;)Lcom/todobom/queenscanner/databinding/ActivitySignatureBinding;", 0);
    }

    /**
     * @param p0 The layout inflater for the binding.
     * @return An instance of [ActivitySignatureBinding] for the associated activity.
     */
    @Override
    public final ActivitySignatureBinding invoke(LayoutInflater p0) {
        return ActivitySignatureBinding.inflate(p0);
    }
}
