/*
 * Runs a crop-then-OCR flow: a launcher registered on an activity opens the cropper, and the
 * cropped image file is decoded and sent to the Firebase cloud text recognizer. Results reach a
 * single callback as an OcrResult: Success with the text and a language code, Error with a
 * message, or NoText when the crop was cancelled. registerCropper must be called first to obtain
 * the launcher that launchCrop starts. Each finished crop runs handleCropResult, which picks the
 * outcome and, on success, routes the recognizer's answer or failure to deliverResult or
 * deliverError.
 */
package app.helpers;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.graphics.BitmapFactory;
import android.util.Log;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;

import com.canhub.cropper.CropException;
import com.canhub.cropper.CropImageContract;
import com.canhub.cropper.CropImageContractOptions;
import com.canhub.cropper.CropImageOptions;
import com.canhub.cropper.CropImageView;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.ml.vision.FirebaseVision;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.google.firebase.ml.vision.text.FirebaseVisionText;
import com.google.firebase.ml.vision.text.FirebaseVisionTextRecognizer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CropHelper {

    public static final CropHelper INSTANCE = new CropHelper();

    private CropHelper() {
    }

    /**
     * Outcome handed to the onResult callback; handleCropResult and deliverError create Success,
     * Error or the shared NoText instance.
     */
    public abstract static class OcrResult {
        public OcrResult(DefaultConstructorMarker marker) {
            this();
        }

        private OcrResult() {}

        public static final class Success extends OcrResult {
            private final String text;
            private final String langCode;

            public Success(@NotNull String text, @NotNull String langCode) {
                Intrinsics.checkNotNullParameter(text, "text");
                Intrinsics.checkNotNullParameter(langCode, "langCode");
                this.text = text;
                this.langCode = langCode;
            }

            public final String getText() {
                return this.text;
            }

            /**
             * Two results are equal when both text and language code match; hashCode combines the
             * same two fields, so equal results hash alike.
             */
            public boolean equals(@Nullable Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof Success)) {
                    return false;
                }
                Success success = (Success) other;
                if (!Intrinsics.areEqual(this.text, success.text)) {
                    return false;
                }
                if (!Intrinsics.areEqual(this.langCode, success.langCode)) {
                    return false;
                }
                return true;
            }

            public int hashCode() {
                // Example: a text hash of 1 and a language hash of 2 give 1*31+2 = 33.
                return (this.text.hashCode() * 31) + this.langCode.hashCode();
            }

            @NotNull
            public String toString() {
                return "Success(text=" + this.text + ", langCode=" + this.langCode + ")";
            }
        }

        public static final class Error extends OcrResult {
            private final String message;

            public Error(@NotNull String message) {
                Intrinsics.checkNotNullParameter(message, "message");
                this.message = message;
            }

            public boolean equals(@Nullable Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof Error)) {
                    return false;
                }
                Error error = (Error) other;
                if (!Intrinsics.areEqual(this.message, error.message)) {
                    return false;
                }
                return true;
            }

            public int hashCode() {
                return this.message.hashCode();
            }

            @NotNull
            public String toString() {
                return "Error(message=" + this.message + ")";
            }
        }

        /**
         * Single shared instance with no fields, so comparing by identity is enough.
         */
        public static final class NoText extends OcrResult {
            public static final NoText INSTANCE = new NoText();

            private NoText() {
            }
        }
    }

    /**
     * Expects the launcher from registerCropper, so that the crop result reaches handleCropResult;
     * the null URI leaves picking the image to the cropper's own gallery or camera sources.
     */
    public final void launchCrop(@NotNull ActivityResultLauncher<CropImageContractOptions> cropImage) {
        Intrinsics.checkNotNullParameter(cropImage, "cropImage");
        // Gallery and camera sources enabled; every other option keeps its default.
        CropImageOptions options = new CropImageOptions(
                true,
                true);
        cropImage.launch(new CropImageContractOptions(null, options));
    }

    /**
     * Must run before the activity reaches STARTED, as registerForActivityResult requires, so call
     * it while the activity is being created and keep the returned launcher for launchCrop. Each
     * crop result, successful or not, goes with this activity and onResult to handleCropResult.
     */
    @NotNull
    public final ActivityResultLauncher<CropImageContractOptions> registerCropper(
            @NotNull final AppCompatActivity activity,
            @NotNull final Function1<OcrResult, Unit> onResult
    ) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        Intrinsics.checkNotNullParameter(onResult, "onResult");
        ActivityResultLauncher<CropImageContractOptions> it = activity.registerForActivityResult(
                new CropImageContract(),
                result -> handleCropResult(activity, onResult, result));
        Intrinsics.checkNotNullExpressionValue(it, "registerForActivityResult(...)");
        return it;
    }

    /**
     * Splits on result.isSuccessful(). On success it decodes the cropped file and starts cloud
     * recognition, whose outcome arrives later through the task listeners. On failure it turns the
     * error into NoText or Error straight away.
     */
    private static final void handleCropResult(
            AppCompatActivity activity,
            final Function1 onResult,
            CropImageView.CropResult result
    ) {
        if (result.isSuccessful()) {
            String filePath = result.getUriFilePath(activity, false);
            if (filePath != null) {
                FirebaseVisionImage image = FirebaseVisionImage.fromBitmap(BitmapFactory.decodeFile(filePath));
                Intrinsics.checkNotNullExpressionValue(image, "fromBitmap(...)");
                // Cloud recognition runs asynchronously; listeners added without an executor run
                // on the main thread, so onResult is called there for both outcomes.
                FirebaseVisionTextRecognizer cloudTextRecognizer = FirebaseVision.getInstance().getCloudTextRecognizer();
                Intrinsics.checkNotNullExpressionValue(cloudTextRecognizer, "getCloudTextRecognizer(...)");
                final Function1<FirebaseVisionText, Unit> onTextRecognized = new Function1<FirebaseVisionText, Unit>() {
                    @Override // kotlin.jvm.functions.Function1
                    public Unit invoke(FirebaseVisionText recognizedText) {
                        onTextRecognized(recognizedText);
                        return Unit.INSTANCE;
                    }

                    public void onTextRecognized(@NotNull FirebaseVisionText texts) {
                        Intrinsics.checkNotNullParameter(texts, "texts");
                        // Stays empty when no block reports a language, so Success then carries an
                        // empty language code.
                        String languageCode = "";
                        if (texts.getTextBlocks().size() > 0) {
                            // The first block that has recognized languages decides the language.
                            for (FirebaseVisionText.TextBlock block : texts.getTextBlocks()) {
                                // Example: a block with no languages, then one reporting "zh",
                                // then one reporting "en" gives "zh", which is later turned into
                                // "zh-CN". A null code from the deciding block still stops the
                                // search and keeps the empty value.
                                if (block.getRecognizedLanguages().size() > 0) {
                                    String lang = block.getRecognizedLanguages().get(0).getLanguageCode();
                                    if (lang != null) {
                                        languageCode = lang;
                                    }
                                    break;
                                }
                            }
                        }
                        // Only the bare "zh" code is widened to "zh-CN"; every other code passes
                        // through unchanged.
                        if (Intrinsics.areEqual(languageCode, "zh")) {
                            languageCode = "zh-CN";
                        }
                        String text = texts.getText();
                        Intrinsics.checkNotNullExpressionValue(text, "getText(...)");
                        onResult.invoke(new OcrResult.Success(text, languageCode));
                    }
                };
                OnSuccessListener<FirebaseVisionText> successListener = new OnSuccessListener<FirebaseVisionText>() {
                    @Override
                    public final void onSuccess(FirebaseVisionText result1) {
                        CropHelper.deliverResult(onTextRecognized, result1);
                    }
                };
                // The failure listener is attached to the same task, so a completed recognition
                // reaches either deliverResult or deliverError.
                Task<FirebaseVisionText> task = cloudTextRecognizer.processImage(image).addOnSuccessListener(successListener);
                task.addOnFailureListener(new OnFailureListener() {
                    @Override
                    public final void onFailure(Exception exception) {
                        CropHelper.deliverError(onResult, exception);
                    }
                });
                return;
            }
            return;
        }
        // A cancelled crop is detected by comparing message text with a fresh
        // CropException.Cancellation, so it becomes NoText rather than Error. String.valueOf turns
        // a missing exception or message into the string "null", which then falls through to
        // Error.
        Throwable exception = result.getError();
        String errorMessage = String.valueOf(exception != null ? exception.getMessage() : null);
        String noTextMessage = new CropException.Cancellation().getMessage();
        if (Intrinsics.areEqual(errorMessage, noTextMessage)) {
            onResult.invoke(OcrResult.NoText.INSTANCE);
            return;
        }
        Log.d("ERROR_OCR", "error2:" + exception + " ");
        Log.d("ERROR_OCR", "error2_+:" + errorMessage + " ");
        onResult.invoke(new OcrResult.Error(String.valueOf(exception != null ? exception.getMessage() : null)));
    }

    /**
     * Bridge for the success listener; it passes the recognizer's output to onTextRecognized
     * unchanged.
     */
    private static final void deliverResult(Function1 onTextRecognized, Object recognizedText) {
        onTextRecognized.invoke(recognizedText);
    }

    /**
     * Logs the failure twice, once by message and once by toString, then reports Error; a null
     * message becomes the text "null" through String.valueOf.
     */
    private static final void deliverError(Function1 onResult, Exception it) {
        Log.d("ERROR_OCR", "error:" + (it != null ? it.getMessage() : null) + " ");
        Log.d("ERROR_OCR", "error_+:" + (it != null ? it.toString() : null) + " ");
        onResult.invoke(new OcrResult.Error(String.valueOf(it != null ? it.getMessage() : null)));
    }
}
