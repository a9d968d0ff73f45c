package com.pelveno.new_fles.ui.activity;

import android.view.LayoutInflater;

import app.binding.PagerLayoutBinding;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Function reference to PagerLayoutBinding.inflate, handed to BaseActivity. The name and
 * signature strings describe the reference and must match the target method.
 */
final class OnboardingInflater extends FunctionReferenceImpl implements Function1 {
    public static final OnboardingInflater INSTANCE = new OnboardingInflater();

    OnboardingInflater() {
        super(1, PagerLayoutBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;)Lapp/binding/PagerLayoutBinding;", 0);
    }

    @Override
    public Object invoke(Object inflater) {
        return invoke((LayoutInflater) inflater);
    }

    public final PagerLayoutBinding invoke(LayoutInflater inflater) {
        return PagerLayoutBinding.inflate(inflater);
    }
}
