package app.helpers;

import D9.y_2;

import O9.c_2;

import P9.a_2;

import S9.o_2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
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

    /**
     * Every page is rendered into its own ARGB_8888 bitmap at one pixel per point, and all pages
     * are held in memory at once.
     */
    public final List renderPdfPages(File pdfFile) throws IOException {
        o_2.f(pdfFile, "pdfFile");
        ArrayList arrayList = new ArrayList();
        // 268435456 is ParcelFileDescriptor.MODE_READ_ONLY.
        ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(pdfFile, 268435456);
        Throwable error = null;
        try {
            PdfRenderer pdfRenderer = new PdfRenderer(descriptor);
            try {
                int pageCount = pdfRenderer.getPageCount();
                for (int i = 0; i < pageCount; i++) {
                    PdfRenderer.Page openPage = pdfRenderer.openPage(i);
                    Bitmap createBitmap = Bitmap.createBitmap(openPage.getWidth(), openPage.getHeight(), Bitmap.Config.ARGB_8888);
                    o_2.e(createBitmap, "createBitmap(...)");
                    // The bitmap is filled white first, because rendering leaves unpainted areas
                    // transparent.
                    new Canvas(createBitmap).drawColor(-1);
                    // Mode 1 is RENDER_MODE_FOR_DISPLAY.
                    openPage.render(createBitmap, null, null, 1);
                    arrayList.add(createBitmap);
                    // Each page must be closed before the next openPage, because PdfRenderer
                    // allows only one open page at a time.
                    openPage.close();
                }
                y_2 unit = y_2.a;
            } catch (Throwable pageError) {
                a_2.a(pdfRenderer, pageError);
                throw pageError;
            }
            a_2.a(pdfRenderer, null);
            return arrayList;
        } catch (Throwable renderError) {
            error = renderError;
            throw renderError;
        } finally {
            c_2.a(descriptor, error);
        }
    }
}
