/*
 * Stand-in for Firebase ML Vision's recognised text (not served here): the whole text and its blocks,
 * each with the language it was read in.
 */
package com.google.firebase.ml.vision.text;

import java.util.List;

public class FirebaseVisionText {

    private final String text;
    private final List<TextBlock> textBlocks;

    FirebaseVisionText(String text, List<TextBlock> textBlocks) {
        this.text = text;
        this.textBlocks = textBlocks;
    }

    public String getText() {
        return text;
    }

    public List<TextBlock> getTextBlocks() {
        return textBlocks;
    }

    /**
     * Holds only text and languages; Firebase's blocks also give their lines, bounding box and
     * corner points.
     */
    public static class TextBlock {

        private final String text;
        private final List<RecognizedLanguage> recognizedLanguages;

        TextBlock(String text, List<RecognizedLanguage> recognizedLanguages) {
            this.text = text;
            this.recognizedLanguages = recognizedLanguages;
        }

        public String getText() {
            return text;
        }

        public List<RecognizedLanguage> getRecognizedLanguages() {
            return recognizedLanguages;
        }
    }
}
