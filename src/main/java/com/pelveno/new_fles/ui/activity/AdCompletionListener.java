/*
 * Callback for the splash ad that sends the splash activity on to its next screen once the ad
 * reports back.
 */
package com.pelveno.new_fles.ui.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class AdCompletionListener extends Lambda implements Function1 {
    final SplashActivity activity;

    AdCompletionListener(SplashActivity activity) {
        super(1);
        this.activity = activity;
    }

    /**
     * The flag is ignored: true and false both lead to the same navigation.
     */
    public final void onAdFinished(boolean it) {
        SplashActivity.openNextScreen(this.activity);
    }

    @Override
    public Object invoke(Object o) {
        this.onAdFinished((Boolean)o);
        return Unit.INSTANCE;
    }
}
