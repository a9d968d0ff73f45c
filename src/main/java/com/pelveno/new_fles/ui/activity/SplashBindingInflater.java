package com.pelveno.new_fles.ui.activity;

import android.view.LayoutInflater;

import app.binding.LottieBinding;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class SplashBindingInflater extends FunctionReferenceImpl implements Function1 {
    public static final SplashBindingInflater INSTANCE = new SplashBindingInflater();

    SplashBindingInflater() {
        super(1, LottieBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;)Lapp/binding/LottieBinding;", 0);
    }

    /**
     * @param inflater The layout inflater for the binding.
     * @return An instance of [LottieBinding] for the associated activity.
     */
    @Override
    public Object invoke(Object inflater) {
        return invoke((LayoutInflater) inflater);
    }

    public final LottieBinding invoke(LayoutInflater inflater) {
        return LottieBinding.inflate(inflater);
    }
}
