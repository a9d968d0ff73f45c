/*
 * Adapts ScannerBinding.inflate into a one-argument Kotlin function, so QR_ScanerActivity can pass
 * it to BaseActivity's constructor.
 */
package com.pelveno.new_fles.ui.activity;

import android.view.LayoutInflater;

import app.binding.ScannerBinding;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Function reference to ScannerBinding.inflate for BaseActivity. The descriptor strings
 * must match the target method.
 */
final class QRScannerInflater extends FunctionReferenceImpl implements Function1 {
    public static final QRScannerInflater INSTANCE = new QRScannerInflater();

    QRScannerInflater() {
        super(1, ScannerBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;)Lapp/binding/ScannerBinding;", 0);
    }

    @Override
    public final Object invoke(Object p0) {
        // The argument is cast to LayoutInflater. Any other type throws ClassCastException.
        return ScannerBinding.inflate((LayoutInflater) p0);
    }
}
