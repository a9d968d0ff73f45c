package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the consent SDK (UMP). An info update marks consent as required; the consent form
 * "shown" by loadAndShowConsentFormIfRequired is answered at once with consent given. State lives
 * for the process. Each answer comes on the main thread, as in the SDK.
 */
public final class UserMessagingPlatform {
    private static final StandInConsentInformation INFORMATION = new StandInConsentInformation();

    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return INFORMATION;
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        post(() -> {
            if (INFORMATION.status == ConsentInformation.ConsentStatus.REQUIRED) {
                INFORMATION.status = ConsentInformation.ConsentStatus.OBTAINED;
            }
            listener.onConsentFormDismissed(null);
        });
    }

    private static void post(Runnable action) {
        new Handler(Looper.getMainLooper()).post(action);
    }

    private static final class StandInConsentInformation implements ConsentInformation {
        volatile int status = ConsentStatus.UNKNOWN;

        @Override
        public int getConsentStatus() {
            return status;
        }

        @Override
        public boolean canRequestAds() {
            return status == ConsentStatus.OBTAINED || status == ConsentStatus.NOT_REQUIRED;
        }

        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                             OnConsentInfoUpdateSuccessListener onSuccess,
                                             OnConsentInfoUpdateFailureListener onFailure) {
            // Ignores params, whose debug geography and under-age tag the SDK applies; onFailure
            // is never called.
            post(() -> {
                if (status == ConsentStatus.UNKNOWN) status = ConsentStatus.REQUIRED;
                onSuccess.onConsentInfoUpdateSuccess();
            });
        }
    }
}
