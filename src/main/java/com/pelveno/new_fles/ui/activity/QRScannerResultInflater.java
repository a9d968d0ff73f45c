package com.pelveno.new_fles.ui.activity;

import android.view.LayoutInflater;

import databinding.ActivityQRScanerRezBinding;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Function reference to ActivityQRScanerRezBinding.inflate for BaseActivity. The descriptor
 * strings must match the target method.
 */
final class QRScannerResultInflater extends FunctionReferenceImpl implements Function1<LayoutInflater, ActivityQRScanerRezBinding> {
    public static final QRScannerResultInflater INSTANCE = new QRScannerResultInflater();

    QRScannerResultInflater() {
        super(1, ActivityQRScanerRezBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;)Lcom/todobom/queenscanner/databinding/ActivityQRScanerRezBinding;", 0);
    }

    @Override
    public final ActivityQRScanerRezBinding invoke(LayoutInflater p0) {
        return ActivityQRScanerRezBinding.inflate(p0);
    }
}
