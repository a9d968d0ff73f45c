package com.pelveno.new_fles.ui.activity;

import android.view.LayoutInflater;

import databinding.ActivityQRScanerBinding;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Function reference to ActivityQRScanerBinding.inflate for BaseActivity. The descriptor strings
 * must match the target method.
 */
final class QRScannerInflater extends FunctionReferenceImpl implements Function1<LayoutInflater, ActivityQRScanerBinding> {
    public static final QRScannerInflater INSTANCE = new QRScannerInflater();

    QRScannerInflater() {
        super(1, ActivityQRScanerBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;)Lcom/todobom/queenscanner/databinding/ActivityQRScanerBinding;", 0);
    }

    @Override
    public final ActivityQRScanerBinding invoke(LayoutInflater p0) {
        return ActivityQRScanerBinding.inflate(p0);
    }
}
