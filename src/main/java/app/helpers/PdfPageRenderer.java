/*
 * Renders every page of a PDF file into its own bitmap and returns the bitmaps in page order,
 * using the platform PdfRenderer over a read-only file descriptor. The renderer and the descriptor
 * are closed whether rendering succeeds or fails. Any close error is attached to the error that is
 * already in flight.
 */
package app.helpers;

import kotlin.jdk7.AutoCloseableKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class PdfPageRenderer {
    public static final PdfPageRenderer instance = new PdfPageRenderer();

    private PdfPageRenderer() {
    }

    public final List<Bitmap> renderPdfPages(File pdfFile) throws IOException {
        Intrinsics.checkNotNullParameter(pdfFile, "pdfFile");
        ArrayList arrayList = new ArrayList();
        ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_ONLY);
        Throwable error = null;
        try {
            PdfRenderer pdfRenderer = new PdfRenderer(descriptor);
            try {
                int pageCount = pdfRenderer.getPageCount();
                for (int i = 0; i < pageCount; i++) {
                    // PdfRenderer allows only one open page at a time, so each page is closed
                    // before the next one opens. Bitmaps are sized in the page's points.
                    PdfRenderer.Page openPage = pdfRenderer.openPage(i);
                    Bitmap createBitmap = Bitmap.createBitmap(openPage.getWidth(), openPage.getHeight(), Bitmap.Config.ARGB_8888);
                    Intrinsics.checkNotNullExpressionValue(createBitmap, "createBitmap(...)");
                    // The white fill comes first because render draws only the page content, which
                    // would otherwise sit on transparent pixels.
                    new Canvas(createBitmap).drawColor(Color.WHITE);
                    openPage.render(createBitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    arrayList.add(createBitmap);
                    openPage.close();
                }
            } catch (Throwable pageError) {
                AutoCloseableKt.closeFinally(pdfRenderer, pageError);
                throw pageError;
            }
            AutoCloseableKt.closeFinally(pdfRenderer, null);
            return arrayList;
        } catch (Throwable renderError) {
            error = renderError;
            throw renderError;
        } finally {
            CloseableKt.closeFinally(descriptor, error);
        }
    }
}
