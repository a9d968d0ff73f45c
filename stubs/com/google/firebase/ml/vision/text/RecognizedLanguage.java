/*
 * Stand-in for Firebase ML Vision's recognised language (not served here).
 */
package com.google.firebase.ml.vision.text;

public class RecognizedLanguage {

    private final String languageCode;

    RecognizedLanguage(String languageCode) {
        this.languageCode = languageCode;
    }

    public String getLanguageCode() {
        return languageCode;
    }
}
