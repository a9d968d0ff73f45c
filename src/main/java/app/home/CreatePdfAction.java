/*
 * Carries the options chosen in the create dialog and, when invoked, builds a PDF from the
 * fragment's picked image URIs and returns the converter's Result. PdfFilesFragment passes it to
 * launchAsyncTask between ShowProgressAction and OnPdfCreatedCallback.
 */
package app.home;

import android.content.Context;

import app.pdf.ImageScale;
import app.pdf.ImagesToPdfConverter;
import app.pdf.PageSize;
import app.pdf.Result;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class CreatePdfAction extends Lambda implements Function0 {
    final PdfFilesFragment fragment;
    final String filename;
    final PageSize pdfPageSize;
    final ImageScale pdfImageScale;

    CreatePdfAction(PdfFilesFragment fragment, String filename, PageSize pdfPageSize, ImageScale pdfImageScale) {
        super(0);
        this.fragment = fragment;
        this.filename = filename;
        this.pdfPageSize = pdfPageSize;
        this.pdfImageScale = pdfImageScale;
    }

    @Override
    public final Result invoke() {
        Context context = fragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
        // This is the folder the repository gave at fragment construction; the file name goes to
        // the converter separately.
        String path = PdfFilesFragment.getPdfFile(fragment).getPath();
        Intrinsics.checkNotNullExpressionValue(path, "getPath(...)");
        ArrayList imageUris = PdfFilesFragment.getImageUris(fragment);
        return new ImagesToPdfConverter(context, path, filename, imageUris, pdfPageSize, pdfImageScale).createPdf();
    }
}
