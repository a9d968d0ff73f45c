package com.google.android.ump;

/** Stand-in for the consent SDK's (UMP) form listener type. */
public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
