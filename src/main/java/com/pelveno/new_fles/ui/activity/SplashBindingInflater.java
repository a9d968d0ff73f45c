package com.pelveno.new_fles.ui.activity;

import android.view.LayoutInflater;

import databinding.ActivitySplashBinding;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class SplashBindingInflater extends FunctionReferenceImpl implements Function1<LayoutInflater, ActivitySplashBinding> {
    public static final SplashBindingInflater INSTANCE = new SplashBindingInflater();

    SplashBindingInflater() {
        super(1, ActivitySplashBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;)Lcom/todobom/queenscanner/databinding/ActivitySplashBinding;", 0);
    }

    /**
     * @param p0 The layout inflater for the binding.
     * @return An instance of [ActivitySplashBinding] for the associated activity.
     */
    @Override
    public final ActivitySplashBinding invoke(LayoutInflater p0) {
        return ActivitySplashBinding.inflate(p0);
    }
}
