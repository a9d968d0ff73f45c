/*
 * Final step of PDF creation. It takes the converter's Result, empties the picked images, closes
 * the progress dialog and reloads the file list so a new file can appear, then shows a failure or
 * success toast.
 */
package app.home;

import com.pelveno.new_fles.R;
import android.content.Context;

import app.pdf.Result;
import com.afollestad.materialdialogs.MaterialDialog;
import app.ui.extensions.ContextActionsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class OnPdfCreatedCallback extends Lambda implements Function1 {
    final PdfFilesFragment fragment;
    final MaterialDialog dialog;

    OnPdfCreatedCallback(PdfFilesFragment fragment, MaterialDialog dialog) {
        super(1);
        this.fragment = fragment;
        this.dialog = dialog;
    }

    public final void onPdfCreated(Result result) {
        Intrinsics.checkNotNullParameter(result, "it");
        // The list is cleared for both outcomes, so after a failed run the user must pick the
        // images again.
        PdfFilesFragment.getImageUris(fragment).clear();
        dialog.dismiss();
        PdfFilesFragment.getViewModel(fragment).reload();
        // A Result that is neither an Error nor the Success singleton still clears and reloads,
        // but shows no toast.
        if (result instanceof Result.Error) {
            Context context = fragment.requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
            ContextActionsKt.showToast(context, R.string.pdf_create_failed);
        } else if (Intrinsics.areEqual(result, Result.Success.INSTANCE)) {
            Context context = fragment.requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
            ContextActionsKt.showToast(context, R.string.pdf_created);
        }
    }

    @Override
    public Object invoke(Object o) {
        onPdfCreated((Result) o);
        return Unit.INSTANCE;
    }
}
