/*
 * Adapts PremiumLayoutBinding.inflate into a one-argument Kotlin function for
 * QRScannerResultActivity, whose screen uses that binding's layout and passes this to
 * BaseActivity.
 */
package com.pelveno.new_fles.ui.activity;

import android.view.LayoutInflater;

import app.binding.PremiumLayoutBinding;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Function reference to PremiumLayoutBinding.inflate for BaseActivity. The descriptor
 * strings must match the target method.
 */
final class QRScannerResultInflater extends FunctionReferenceImpl implements Function1 {
    public static final QRScannerResultInflater INSTANCE = new QRScannerResultInflater();

    QRScannerResultInflater() {
        super(1, PremiumLayoutBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;)Lapp/binding/PremiumLayoutBinding;", 0);
    }

    @Override
    public final Object invoke(Object p0) {
        // The argument must be a LayoutInflater. Any other object fails the cast with
        // ClassCastException.
        return PremiumLayoutBinding.inflate((LayoutInflater) p0);
    }
}
