package com.pelveno.new_fles.ui.activity;

import android.view.LayoutInflater;

import databinding.ActivityOnboardingBinding;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Function reference to ActivityOnboardingBinding.inflate, handed to BaseActivity. The name and
 * signature strings describe the reference and must match the target method.
 */
final class OnboardingInflater extends FunctionReferenceImpl implements Function1<LayoutInflater, ActivityOnboardingBinding> {
    public static final OnboardingInflater INSTANCE = new OnboardingInflater();

    OnboardingInflater() {
        super(1, ActivityOnboardingBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;)Lcom/todobom/queenscanner/databinding/ActivityOnboardingBinding;", 0);
    }

    @Override
    public final ActivityOnboardingBinding invoke(LayoutInflater p0) {
        return ActivityOnboardingBinding.inflate(p0);
    }
}
