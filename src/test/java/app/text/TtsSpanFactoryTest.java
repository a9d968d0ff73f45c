/*
 * Checks that a Compose verbatim TTS annotation becomes a platform TtsSpan of verbatim type, whose
 * verbatim argument carries the annotation's text unchanged.
 */
package app.text;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.text.style.TtsSpan;

import androidx.compose.ui.text.VerbatimTtsAnnotation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class TtsSpanFactoryTest {
    @Test
    public void verbatimAnnotationBecomesAVerbatimSpan() {
        TtsSpan span = TtsSpanFactory.toTtsSpan(new VerbatimTtsAnnotation("PDF-42"));

        assertEquals(TtsSpan.TYPE_VERBATIM, span.getType());
        // The text passes through as written, including its dash and digits.
        assertEquals("PDF-42", span.getArgs().getString(TtsSpan.ARG_VERBATIM));
    }
}
