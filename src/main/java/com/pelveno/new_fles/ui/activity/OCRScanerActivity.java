/*
 * Screen that opens straight into an image crop, shows the OCR text it gets back in nameInput, and
 * lets the user copy, share or save that text as an A4 PDF. setupContent wires the buttons and
 * calls startSelection, which shows the progress bar and launches the crop through cropLauncher.
 * CropResultHandler receives the outcome, sets ocrText and isTextEmpty, and increments the stored
 * scan counter. Copy, share and save are refused with a toast while isTextEmpty holds. Saving runs
 * RenameDialog, then SaveNameHandler, then PremiumGate through checkCacheAndSave, and saveFile
 * runs only when the gate answers true.
 */
package com.pelveno.new_fles.ui.activity;

import com.pelveno.new_fles.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import dialogs.RenameDialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;

import databinding.ActivityOcrScanerBinding;
import app.helpers.AppPreferences;
import app.helpers.CropHelper;
import app.helpers.PremiumGate;
import app.ui.extensions.ContextActionsKt;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;

import storage.PdfStore;

import analytics.Analytics;

import com.itextpdf.text.pdf.PdfWriter;

import app.ads.SupremoAds;


import java.io.File;
import java.io.FileOutputStream;

public final class OCRScanerActivity extends BaseActivity {

    /**
     * Built on the first getCounter call. Only a non-empty Success makes that call, so
     * AppPreferences is created only when a scan yields text.
     */
    private final Lazy counterLazy;
    /**
     * Registered in the constructor because AndroidX requires result launchers to be registered
     * before the activity is started.
     */
    private final ActivityResultLauncher cropLauncher;
    private String ocrText;
    /**
     * Keeps startSelection from launching a second crop while one is pending. Only the NoText
     * branch clears it.
     */
    private boolean isSelecting;
    /**
     * Stays true until a Success arrives with non-empty text, and it gates copy, share and save.
     */
    private boolean isTextEmpty;
    public static final Companion Companion = new Companion(null);
    public static final int SCAN_LIMIT = 8;

    /**
     * Callback given to PremiumGate.guardPdfFiles. It keeps the text and the chosen file name so
     * the save can run later, and it calls saveFile only when the gate passes true.
     */
    public final class PermissionResultHandler extends Lambda implements Function1 {
        public final String ocrText;
        public final String profileName;

        public PermissionResultHandler(String str, String str2) {
            super(1);
            this.ocrText = str;
            this.profileName = str2;
        }

        @Override // kotlin.jvm.functions.Function1
        public Object invoke(Object obj) {
            // Generic Function1 entry point. It unboxes the Boolean and returns Unit.
            invoke(((Boolean) obj).booleanValue());
            return Unit.INSTANCE;
        }

        public final void invoke(boolean z) {
            if (z) {
                saveFile(this.ocrText, this.profileName);
            }
        }
    }

    /**
     * Hands the binding inflater to BaseActivity. The counter is created lazily, and the crop
     * launcher is registered here, during construction.
     */
    public OCRScanerActivity() {
        super(OcrBindingInflater.INSTANCE);
        this.ocrText = "";
        this.isTextEmpty = true;
        this.counterLazy = LazyKt.lazy(new CounterProvider());
        this.cropLauncher = CropHelper.INSTANCE.registerCropper(this, new CropResultHandler());
    }

    // The call HomeFragment makes (from Kotlin, which does not see this Java class's companion).
    public static void launch(Activity activity) {
        Companion.launch(activity);
    }

    /**
     * Reuses a file the settings already know as name + ".pdf", and otherwise creates one in the
     * save directory. For example, the name "notes" gives notes.pdf. Any failure, IO errors
     * included, is rethrown unchanged through sneakyThrow, so the toast and back navigation happen
     * only after a full write.
     */
    private final void saveFile(String str, String str2) {
        try {
            Uri uri;
            File existingFile = getSettings().findFile(str2 + ".pdf");
            if (existingFile == null || !existingFile.exists()) {
                File saveDir = getSettings().getSaveDir();
                File file = new File(saveDir, str2 + ".pdf");
                if (!file.exists()) {
                    file.createNewFile();
                }
                uri = Uri.fromFile(file);
                Intrinsics.checkNotNull(uri);
            } else {
                uri = Uri.fromFile(existingFile);
                Intrinsics.checkNotNull(uri);
            }
            // FileOutputStream opens the file from its start, so an existing PDF with this name is
            // overwritten rather than appended to.
            File file2 = new File(uri.getPath());
            FileOutputStream fileOutputStream = new FileOutputStream(file2);
            Document document = new Document(PageSize.A4);
            // The writer has to be attached before open so that the document's content goes to
            // this stream.
            PdfWriter.getInstance(document, fileOutputStream);
            document.open();
            // An empty title, so writePdf adds no "Profile" header here.
            writePdf(document, str, "");
            document.close();
            Analytics.logEvent("ocr_saveFileDone");
            Toast.makeText(this, getString(R.string.pdf_saved), Toast.LENGTH_LONG).show();
            onBackPressed();
        } catch (Throwable e2) {
            throw sneakyThrow(e2);
        }
    }

    /**
     * Passes the number of PDFs in the cache directory to the gate, which decides through
     * PermissionResultHandler whether saving proceeds.
     */
    private final void checkCacheAndSave(String str, String str2) {
        PremiumGate.INSTANCE.guardPdfFiles(this, PdfStore.INSTANCE.countPdfs(getCacheDir()), new PermissionResultHandler(str, str2));
    }

    private final AppPreferences getCounter() {
        return (AppPreferences) this.counterLazy.getValue();
    }

    private static final void onBackClick(OCRScanerActivity activity, View view) {
        activity.onBackPressed();
    }

    private static final void onCopyClick(OCRScanerActivity activity, View view) {
        // The tap is logged even when there is no text to copy.
        Analytics.logEvent("ocr_copy");
        if (activity.isTextEmpty) {
            ContextActionsKt.showToast(activity, R.string.no_text_found);
        } else {
            ContextActionsKt.copyToClipboard(activity, activity.ocrText, true);
        }
    }

    private static final void onShareClick(OCRScanerActivity activity, View view) {
        Analytics.logEvent("ocr_share");
        if (activity.isTextEmpty) {
            ContextActionsKt.showToast(activity, R.string.no_text_found);
        } else {
            ContextActionsKt.shareText(activity, activity.ocrText);
        }
    }

    /**
     * No event is logged here. ocr_save is logged later, once a name has been entered.
     */
    private static final void onSaveClick(OCRScanerActivity activity, View view) {
        if (activity.isTextEmpty) {
            ContextActionsKt.showToast(activity, R.string.no_text_found);
        } else {
            activity.showSaveDialog(activity.ocrText);
        }
    }

    /**
     * Returns early while a crop is pending. The progress bar shown here stays visible until a
     * Success hides it.
     */
    private final void startSelection() {
        if (this.isSelecting) {
            return;
        }
        Analytics.logEvent("ocr_selection");
        this.isSelecting = true;
        ((ActivityOcrScanerBinding) getBinding()).progressBar.setVisibility(View.VISIBLE);
        CropHelper.INSTANCE.launchCrop(this.cropLauncher);
    }

    private final void showSaveDialog(String str) {
        new RenameDialog(this).setRenameListener(new SaveNameHandler(str)).show();
    }

    public final String getOcrText() {
        return this.ocrText;
    }

    /**
     * Rejects null, which keeps ocrText non-null for the length check in CropResultHandler.
     */
    public final void setOcrText(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.ocrText = str;
    }

    /**
     * nameInput is filled with ocrText, which is still empty on first setup. Real text arrives
     * later through CropResultHandler.
     */
    @Override // com.pelveno.new_fles.ui.activity.BaseActivity
    public void setupContent() {
        ((ActivityOcrScanerBinding) getBinding()).closeButton.setOnClickListener(view -> onBackClick(this, view));
        ((ActivityOcrScanerBinding) getBinding()).nameInput.setText(this.ocrText);
        ((ActivityOcrScanerBinding) getBinding()).iconImage.setOnClickListener(view -> onCopyClick(this, view));
        ((ActivityOcrScanerBinding) getBinding()).thumbImage.setOnClickListener(view -> onShareClick(this, view));
        ((ActivityOcrScanerBinding) getBinding()).previewImage.setOnClickListener(view -> onSaveClick(this, view));
        // The crop starts as soon as the content is set up, before the banner loads.
        startSelection();
        SupremoAds adsManager = SupremoAds.INSTANCE;
        FrameLayout frameLayout = ((ActivityOcrScanerBinding) getBinding()).container;
        adsManager.showDefaultBanner(this, frameLayout, "PLACEHOLDER_BANNER_PLACEMENT");
    }

    /**
     * Builds one paragraph. A non-empty title puts a bold "Profile :" header first, followed by
     * the text in normal 12-point Times, and newPage follows the paragraph.
     */
    public final void writePdf(Document document, String str, String str2) throws DocumentException {
        Intrinsics.checkNotNullParameter(document, "document");
        Intrinsics.checkNotNullParameter(str, "text");
        Intrinsics.checkNotNullParameter(str2, "title");
        Font generalPdfFont = new Font(Font.FontFamily.TIMES_ROMAN, 12.0f, Font.BOLD);
        Font generalPdfFont2 = new Font(Font.FontFamily.TIMES_ROMAN, 12.0f, Font.NORMAL);
        Paragraph paragraph = new Paragraph();
        // Only whether the title is empty matters. A title of "x" adds the header, but "x" itself
        // never appears in the PDF.
        if (!Intrinsics.areEqual(str2, "")) {
            paragraph.setFont(generalPdfFont);
            paragraph.add("\n \n Profile : \n ");
        }
        paragraph.setFont(generalPdfFont2);
        paragraph.add(String.valueOf(str));
        paragraph.setFont(generalPdfFont);
        document.add(paragraph);
        document.newPage();
    }

    // Rethrows the original exception unchanged, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so nothing is checked at runtime and a checked exception
        // escapes. The RuntimeException return type lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }

    /**
     * Factory for counterLazy. It builds AppPreferences with this activity as context.
     */
    public final class CounterProvider extends Lambda implements Function0 {
        public CounterProvider() {
            super(0);
        }

        @Override // kotlin.jvm.functions.Function0
        public final AppPreferences invoke() {
            return new AppPreferences(OCRScanerActivity.this);
        }
    }

    /**
     * Handles the crop/OCR outcome. Success hides progress and clears isTextEmpty unless its text is
     * empty. Error shows a toast and closes the screen. NoText relaunches the crop.
     */
    public final class CropResultHandler extends Lambda implements Function1 {
        public CropResultHandler() {
            super(1);
        }

        @Override // kotlin.jvm.functions.Function1
        public Object invoke(Object obj) {
            invoke((CropHelper.OcrResult) obj);
            return Unit.INSTANCE;
        }

        public final void invoke(CropHelper.OcrResult ocrResult) {
            Intrinsics.checkNotNullParameter(ocrResult, "cropperResult");
            if (ocrResult instanceof CropHelper.OcrResult.Success) {
                // Cleared before the empty-text check below resets it. A blank Success therefore
                // still ends with isTextEmpty true.
                isTextEmpty = false;
                Analytics.logEvent("ocr_result");
                OCRScanerActivity.this.setOcrText(((CropHelper.OcrResult.Success) ocrResult).getText());
                ((ActivityOcrScanerBinding) OCRScanerActivity.this.getBinding()).progressBar.setVisibility(View.INVISIBLE);
                // If Success carries empty text, the user gets a toast, the scan counter is not
                // increased and copy, share and save stay blocked.
                if (OCRScanerActivity.this.getOcrText().length() == 0) {
                    isTextEmpty = true;
                    ContextActionsKt.showToast(OCRScanerActivity.this, R.string.ocr_error);
                    return;
                } else {
                    // Reads and then writes, so each non-empty Success adds one to the stored
                    // count, for example 3 becomes 4.
                    getCounter().setOcrScanning(getCounter().getOcrScanning() + 1);
                    ((ActivityOcrScanerBinding) OCRScanerActivity.this.getBinding()).nameInput.setText(OCRScanerActivity.this.getOcrText());
                    return;
                }
            }
            // Error leaves isSelecting set, because the screen is closing anyway.
            if (ocrResult instanceof CropHelper.OcrResult.Error) {
                ContextActionsKt.showToast(OCRScanerActivity.this, R.string.ocr_error);
                OCRScanerActivity.this.finish();
            } else if (Intrinsics.areEqual(ocrResult, CropHelper.OcrResult.NoText.INSTANCE)) {
                // Must be reset first, or startSelection would return without launching the crop.
                isSelecting = false;
                startSelection();
            }
        }
    }

    /**
     * Rename listener that holds the OCR text as it was when the dialog opened. The name the user
     * enters becomes the PDF file name.
     */
    public final class SaveNameHandler extends Lambda implements Function1 {
        public SaveNameHandler(String str) {
            super(1);
            this.text = str;
        }

        @Override // kotlin.jvm.functions.Function1
        public Object invoke(Object obj) {
            invoke((String) obj);
            return Unit.INSTANCE;
        }

        /**
         * An empty name only shows a toast, and any other name goes through the gate. An exception
         * thrown on the way becomes the ocr_error toast instead of a crash.
         */
        public final void invoke(String str) {
            Intrinsics.checkNotNullParameter(str, "it");
            Analytics.logEvent("ocr_save");
            try {
                if (Intrinsics.areEqual(str, "")) {
                    Context context = OCRScanerActivity.this;
                    Toast.makeText(context, context.getString(R.string.empty_file_name), Toast.LENGTH_SHORT).show();
                } else {
                    checkCacheAndSave(this.text, str);
                }
            } catch (Throwable th) {
                Context context2 = OCRScanerActivity.this;
                Toast.makeText(context2, context2.getString(R.string.ocr_error), Toast.LENGTH_SHORT).show();
            }
        }

        private final String text;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Starts the screen with an explicit intent that carries no extras.
         */
        public final void launch(Activity activity) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            activity.startActivity(new Intent(activity, OCRScanerActivity.class));
        }
    }
}
