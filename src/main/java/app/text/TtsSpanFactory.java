/*
 * Converts text-to-speech annotations into platform spans; only verbatim annotations are handled,
 * and any other type throws NoWhenBranchMatchedException.
 */
package app.text;

import kotlin.NoWhenBranchMatchedException;

import android.text.style.TtsSpan;

import androidx.compose.ui.text.TtsAnnotation;
import androidx.compose.ui.text.VerbatimTtsAnnotation;

public abstract class TtsSpanFactory {
    public static final TtsSpan toTtsSpan(TtsAnnotation ttsSpanSource) {
        if (ttsSpanSource instanceof VerbatimTtsAnnotation) {
            return createVerbatimSpan((VerbatimTtsAnnotation) ttsSpanSource);
        }
        throw new NoWhenBranchMatchedException();
    }

    public static final TtsSpan createVerbatimSpan(VerbatimTtsAnnotation verbatimTtsSource) {
        // The annotation's verbatim text becomes the span's verbatim text.
        return new TtsSpan.VerbatimBuilder(verbatimTtsSource.getVerbatim()).build();
    }
}
