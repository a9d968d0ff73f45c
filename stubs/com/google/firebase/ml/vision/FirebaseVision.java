/*
 * Stand-in for Firebase ML Vision (com.google.firebase:firebase-ml-vision, not served here). Its cloud
 * text recognizer is a remote service; this one hands the picture to the Tesseract OCR engine on this
 * machine (tess4j over Debian's tesseract-ocr) instead.
 */
package com.google.firebase.ml.vision;

import com.google.firebase.ml.vision.text.FirebaseVisionTextRecognizer;

public class FirebaseVision {

    private static final FirebaseVision INSTANCE = new FirebaseVision();

    /**
     * No FirebaseApp needs to be initialised here, unlike Firebase, which throws without one.
     */
    public static FirebaseVision getInstance() {
        return INSTANCE;
    }

    public FirebaseVisionTextRecognizer getCloudTextRecognizer() {
        return new FirebaseVisionTextRecognizer();
    }
}
