/*
 * Single shared function object that OCRScanerActivity passes to BaseActivity's constructor.
 * invoke casts its argument to LayoutInflater and delegates to ActivityOcrScanerBinding.inflate.
 */
package com.pelveno.new_fles.ui.activity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import android.view.LayoutInflater;

import databinding.ActivityOcrScanerBinding;

final class OcrBindingInflater extends FunctionReferenceImpl implements Function1 {
    public static final OcrBindingInflater INSTANCE = new OcrBindingInflater();

    OcrBindingInflater() {
        // Describes the referenced method by arity, owner, name and JVM signature, which Kotlin
        // uses for function-reference equality and reflection.
        super(1, ActivityOcrScanerBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;)Ldatabinding/ActivityOcrScanerBinding;", 0);
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        return inflate((LayoutInflater) obj);
    }

    public final ActivityOcrScanerBinding inflate(LayoutInflater layoutInflater) {
        Intrinsics.checkNotNullParameter(layoutInflater, "p0");
        return ActivityOcrScanerBinding.inflate(layoutInflater);
    }
}
