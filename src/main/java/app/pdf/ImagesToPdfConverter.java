/*
 * Builds a PDF file from a list of image URIs, one image per page, using iText. The constructors
 * fix the folder, the file name, the page size and the scaling mode. createPdf then decodes each
 * image through the content resolver and re-encodes it as PNG for iText. It scales the image by
 * the chosen mode, centres it on a white page with no margins, and returns Success or Error. The
 * Companion manages a "share_cache" folder under the app cache. It renames the shared "share.pdf"
 * and lists the page sizes and scales on offer.
 */
package app.pdf;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;


import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.Image;
import com.itextpdf.text.Rectangle;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import com.itextpdf.text.pdf.PdfWriter;

/**
 * Each instance holds one conversion's settings, and createPdf reads them all from the fields.
 */
public final class ImagesToPdfConverter {
    @org.jetbrains.annotations.NotNull
    private final android.content.Context context;
    @org.jetbrains.annotations.NotNull
    private final java.lang.String saveFolderPath;
    @org.jetbrains.annotations.NotNull
    private final java.lang.String filename;
    /**
     * The list order is the page order, and each entry is parsed as a Uri when the PDF is built.
     */
    @org.jetbrains.annotations.NotNull
    private final java.util.ArrayList<java.lang.String> imageUris;
    @org.jetbrains.annotations.NotNull
    private final app.pdf.PageSize pdfPageSize;
    @org.jetbrains.annotations.NotNull
    private final app.pdf.ImageScale pdfImageScale;
    @org.jetbrains.annotations.NotNull
    public static final app.pdf.ImagesToPdfConverter.Companion Companion = new app.pdf.ImagesToPdfConverter.Companion();

    public ImagesToPdfConverter(@org.jetbrains.annotations.NotNull
    android.content.Context context, @org.jetbrains.annotations.NotNull
    java.lang.String saveFolderPath, @org.jetbrains.annotations.NotNull
    java.lang.String filename, @org.jetbrains.annotations.NotNull
    java.util.ArrayList<java.lang.String> imageUris, @org.jetbrains.annotations.NotNull
    app.pdf.PageSize pdfPageSize, @org.jetbrains.annotations.NotNull
    app.pdf.ImageScale pdfImageScale) {
        super();
        this.context = context;
        this.saveFolderPath = saveFolderPath;
        this.filename = filename;
        this.imageUris = imageUris;
        this.pdfPageSize = pdfPageSize;
        this.pdfImageScale = pdfImageScale;
    }

    // Bit 0x10 of mask selects the default page size, bit 0x20 the default image scale.
    public ImagesToPdfConverter(android.content.Context context, java.lang.String saveFolderPath, java.lang.String filename, java.util.ArrayList imageUris, app.pdf.PageSize pdfPageSize, app.pdf.ImageScale pdfImageScale, int mask, DefaultConstructorMarker marker) {
        // Only bits 0x10 and 0x20 are read. A mask of 0x30 gives A4 pages with fitted images
        // whatever was passed, and a mask of 0 keeps both arguments.
        this(context, saveFolderPath, filename, imageUris,
                (mask & 0x10) != 0 ? app.pdf.PageSize.A4 : pdfPageSize,
                (mask & 0x20) != 0 ? app.pdf.ImageScale.FIT_WIDTH_OR_HEIGHT : pdfImageScale);
    }

    // The form the documents screen calls: A4 pages, images fitted.
    public ImagesToPdfConverter(android.content.Context context, java.lang.String saveFolderPath, java.lang.String filename, java.util.List<java.lang.String> imageUris) {
        // The caller's list is copied into a new ArrayList, so changes to it after construction do
        // not alter the pages.
        this(context, saveFolderPath, filename, new java.util.ArrayList<>(imageUris), app.pdf.PageSize.A4, app.pdf.ImageScale.FIT_WIDTH_OR_HEIGHT);
    }

    // The Companion's helpers in the static form the Kotlin callers use.
    public static java.lang.String getCacheDirectory(android.content.Context context) {
        return Companion.getCacheDirectory(context);
    }

    public static java.lang.String getShareFileName() {
        return Companion.getShareFileName();
    }

    public static java.io.File getShareFile(android.content.Context context, java.lang.String documentName) {
        return Companion.getShareFile(context, documentName);
    }

    public static void clearCache(android.content.Context context) {
        Companion.clearCache(context);
    }

    public static java.lang.String toPdfFileName(java.lang.String name) {
        return Companion.toPdfFileName(name);
    }

    public static java.util.List<app.pdf.PageSize> getPageSizes() {
        return Companion.getPageSizes();
    }

    public static java.util.List<app.pdf.ImageScale> getImageScales() {
        return Companion.getImageScales();
    }

    /**
     * Below API 28 the older MediaStore.getBitmap call is used. From API 28 on, ImageDecoder
     * decodes the same content URI.
     */
    private final android.graphics.Bitmap loadBitmap(android.net.Uri uri) throws java.io.IOException {
        Bitmap bitmap;
        if (Build.VERSION.SDK_INT < 28) {
            bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
        } else {
            ImageDecoder.Source source = ImageDecoder.createSource(context.getContentResolver(), uri);
            bitmap = ImageDecoder.decodeBitmap(source);
        }
        return bitmap;
    }

    @org.jetbrains.annotations.NotNull
    public final app.pdf.Result createPdf() {
        // createNewFile returns false if the file already exists, and the FileOutputStream opened
        // later then truncates it, so an old file is overwritten.
        File file = new File(saveFolderPath, filename);
        FileOutputStream stream = null;
        try {
            file.createNewFile();
            Uri uri = Uri.parse(file.getPath());
            // The page rectangle is copied, so the white background is set only on this document's
            // rectangle.
            Rectangle pageRectangle = new Rectangle(pdfPageSize.getRectangle());
            pageRectangle.setBackgroundColor(BaseColor.WHITE);
            // All four margins are zero, so image positions are measured from the page edges.
            Document document = new Document(pageRectangle, 0.0F, 0.0F, 0.0F, 0.0F);
            Rectangle pageSize = document.getPageSize();
            if (uri == null) {
                return new app.pdf.Result.Error(new NullPointerException());
            }
            stream = new FileOutputStream(file);
            // The writer must be attached before open(); it writes through a buffer into the file
            // stream kept in stream for cleanup.
            PdfWriter.getInstance(document, new BufferedOutputStream(stream));
            document.open();
            for (String imageUri : imageUris) {
                Uri parsedUri = Uri.parse(imageUri);
                if (parsedUri == null) {
                    return new app.pdf.Result.Error(new NullPointerException());
                }
                Bitmap bitmap = loadBitmap(parsedUri);
                ByteArrayOutputStream pngStream = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value of 100 does not change the output; the PNG
                // bytes are what iText embeds.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, pngStream);
                Image image = Image.getInstance(pngStream.toByteArray());
                image.setBackgroundColor(BaseColor.WHITE);
                switch (pdfImageScale) {
                    case FIT_WIDTH_OR_HEIGHT:
                        // Only shrink images that do not fit on the page
                        if (!(bitmap.getWidth() > pageSize.getWidth()) && !(bitmap.getHeight() > pageSize.getHeight())) {
                            // Scaling to its own size keeps one point per pixel.
                            image.scaleToFit(bitmap.getWidth(), bitmap.getHeight());
                            break;
                        }
                        image.scaleToFit(pageSize.getWidth(), pageSize.getHeight());
                        break;
                    case FILL_THE_ENTIRE_PAGE:
                        // scaleAbsolute stretches to the full page and ignores the aspect ratio,
                        // so a square image on a tall page is distorted.
                        image.scaleAbsolute(pageSize.getWidth(), pageSize.getHeight());
                        break;
                    default:
                        break;
                }
                // Center the image on the page
                float horizontalSpace = pageSize.getWidth() - image.getScaledWidth();
                float divisor = 2;
                // With a 600x800 page and a 600x450 image, the lower-left corner goes to (0, 175),
                // leaving equal space above and below.
                image.setAbsolutePosition(horizontalSpace / divisor, (pageSize.getHeight() - image.getScaledHeight()) / divisor);
                document.add(image);
                // Every image ends its page, so the next image starts on a new one.
                document.newPage();
            }
            // Success is returned only after close has finished the document.
            document.close();
            return app.pdf.Result.Success.INSTANCE;
        } catch (Throwable thrown) {
            // An image that cannot be read ends the PDF: its stream is closed, the partial file
            // removed, and the failure returned as an Error.
            try {
                if (stream != null) stream.close();
            } catch (java.io.IOException ignored) {
            }
            // The partial file is removed, so a failed run leaves no broken PDF behind.
            file.delete();
            if (thrown instanceof Exception) return new app.pdf.Result.Error((Exception) thrown);
            // Throwables that are not Exceptions, such as Errors, are thrown on after the cleanup
            // rather than wrapped in an Error result.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown unchanged. The
        // RuntimeException return type only lets callers write "throw sneakyThrow(...)".
        throw (T) thrown;
    }

    /**
     * Static helpers around the "share_cache" folder under the app's cache directory, plus the
     * page size and image scale lists.
     */
    public static final class Companion {

        private Companion() {
            super();
        }

        @org.jetbrains.annotations.NotNull
        public final java.lang.String getCacheDirectory(@org.jetbrains.annotations.NotNull
        android.content.Context context) {
            File cacheDir = context.getCacheDir();
            File file = new File(cacheDir.getPath(), "share_cache");
            // mkdirs creates the folder if it is missing; its result is ignored and the path is
            // returned either way.
            file.mkdirs();
            return file.getPath();
        }

        @org.jetbrains.annotations.NotNull
        public final java.lang.String getShareFileName() {
            // The fixed name under which a shared PDF is written before getShareFile renames it.
            return "share.pdf";
        }

        @org.jetbrains.annotations.NotNull
        public final java.io.File getShareFile(@org.jetbrains.annotations.NotNull
        android.content.Context context, @org.jetbrains.annotations.NotNull
        java.lang.String documentName) {
            File cacheDir = context.getCacheDir();
            File shareDir = new File(cacheDir.getPath(), "share_cache");
            // For document name "Trip", share_cache/share.pdf is renamed to share_cache/Trip.pdf.
            // If the rename fails, for example when share.pdf is missing, the share.pdf path is
            // returned instead.
            File renamed = new File(shareDir.getPath(), "share.pdf").renameTo(new File(shareDir.getPath(), documentName + ".pdf")) ? new File(shareDir.getPath(), documentName + ".pdf") : null;
            return renamed == null ? new File(shareDir.getPath(), "share.pdf") : renamed;
        }

        @org.jetbrains.annotations.NotNull
        public final java.lang.String toPdfFileName(@org.jetbrains.annotations.NotNull
        java.lang.String name) {
            String result;
            // Names over 30 characters keep their first 30. A 42-character name becomes 34
            // characters with ".pdf", and a name of exactly 30 is kept whole. A name that already
            // ends in ".pdf" gets a second one.
            if (name.length() > 30) {
                String truncated = name.substring(0, 30);
                result = truncated + ".pdf";
            } else {
                result = name + ".pdf";
            }
            return result;
        }

        @org.jetbrains.annotations.NotNull
        public final java.util.List<app.pdf.ImageScale> getImageScales() {
            // A fresh mutable list is built on each call, so callers may change it without
            // affecting others.
            return CollectionsKt.mutableListOf(new app.pdf.ImageScale[]{app.pdf.ImageScale.FIT_WIDTH_OR_HEIGHT, app.pdf.ImageScale.FILL_THE_ENTIRE_PAGE});
        }

        @org.jetbrains.annotations.NotNull
        public final java.util.List<app.pdf.PageSize> getPageSizes() {
            // Twelve page sizes, returned in this order as a new mutable list on each call.
            return CollectionsKt.mutableListOf(new app.pdf.PageSize[]{app.pdf.PageSize.A3, app.pdf.PageSize.A4, app.pdf.PageSize.A5,
                    app.pdf.PageSize.B4, app.pdf.PageSize.B5, app.pdf.PageSize.LETTER, app.pdf.PageSize.TABLOID,
                    app.pdf.PageSize.LEGAL, app.pdf.PageSize.EXECUTIVE, app.pdf.PageSize.POSTCARD,
                    app.pdf.PageSize.FLSA, app.pdf.PageSize.FLSE});
        }

        public final void clearCache(@org.jetbrains.annotations.NotNull
        android.content.Context context) {
            File cacheDir = context.getCacheDir();
            // Removes share_cache with everything in it, including any share.pdf;
            // getCacheDirectory creates the folder again when next called.
            kotlin.io.FilesKt.deleteRecursively(new File(cacheDir.getPath(), "share_cache"));
        }
    }
}
