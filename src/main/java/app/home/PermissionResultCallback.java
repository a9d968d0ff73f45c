/*
 * Receives PremiumGate's yes-or-no answer for PdfFilesFragment and opens the image picker,
 * filtered to image MIME types, only on true; false does nothing.
 */
package app.home;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class PermissionResultCallback extends Lambda implements Function1 {
    final PdfFilesFragment fragment;

    PermissionResultCallback(PdfFilesFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    public final void onPermissionResult(boolean granted) {
        if (granted) {
            PdfFilesFragment.getPickImageLauncher(fragment).launch("image/*");
        }
    }

    @Override
    public Object invoke(Object o) {
        onPermissionResult((Boolean) o);
        return Unit.INSTANCE;
    }
}
