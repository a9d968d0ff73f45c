package app.text;

import kotlincore.NoWhenBranchMatchedException;

import android.text.style.TtsSpan;

import textmodel.TtsSpanSource;
import textmodel.VerbatimTtsSource;

public abstract class TtsSpanFactory {
    /**
     * Only verbatim sources are supported; any other TtsSpanSource throws
     * NoWhenBranchMatchedException.
     */
    public static final TtsSpan toTtsSpan(TtsSpanSource ttsSpanSource) {
        if (ttsSpanSource instanceof VerbatimTtsSource) {
            return createVerbatimSpan((VerbatimTtsSource) ttsSpanSource);
        }
        throw new NoWhenBranchMatchedException();
    }

    public static final TtsSpan createVerbatimSpan(VerbatimTtsSource verbatimTtsSource) {
        return new TtsSpan.VerbatimBuilder(verbatimTtsSource.getText()).build();
    }
}
