/*
 * Supplies the binding factory that PdfFilesFragment hands to its base class. It is one shared
 * instance whose invoke unboxes the three generic arguments and forwards them to
 * ContentPanelBinding.inflate, returning the inflated binding.
 */
package app.home;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.binding.ContentPanelBinding;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

/**
 * Function reference to ContentPanelBinding.inflate, taking an inflater, a parent and an
 * attach flag. BindingFragment always passes false for the flag.
 */
final class BindingInflater extends FunctionReferenceImpl implements Function3 {
    public static final BindingInflater INSTANCE = new BindingInflater();

    BindingInflater() {
        super(3, ContentPanelBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lapp/binding/ContentPanelBinding;", 0);
    }

    @Override
    public Object invoke(Object o1, Object o2, Object o3) {
        // The casts are unchecked: a null attach flag fails on unboxing, and a null inflater fails
        // the p0 check in inflate.
        return inflate((LayoutInflater) o1, (ViewGroup) o2, (Boolean) o3);
    }

    public final ContentPanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        Intrinsics.checkNotNullParameter(inflater, "p0");
        return ContentPanelBinding.inflate(inflater, parent, attachToParent);
    }
}
