/*
 * Function that shows the given progress dialog when invoked; PdfFilesFragment hands it to
 * launchAsyncTask as the step before the PDF is built.
 */
package app.home;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ShowProgressAction extends Lambda implements Function0 {
    final MaterialDialog dialog;

    ShowProgressAction(MaterialDialog dialog) {
        super(0);
        this.dialog = dialog;
    }

    public final void show() {
        dialog.show();
    }

    @Override
    public Object invoke() {
        show();
        return Unit.INSTANCE;
    }
}
