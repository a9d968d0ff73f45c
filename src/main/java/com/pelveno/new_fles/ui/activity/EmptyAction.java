/*
 * A no-argument Kotlin callback that does nothing and returns Unit; OnboardingActivity passes its
 * single instance as the ad-loading callback.
 */
package com.pelveno.new_fles.ui.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class EmptyAction extends Lambda implements Function0 {
    public static final EmptyAction INSTANCE = new EmptyAction();

    EmptyAction() {
        super(0);
    }

    @Override
    public Object invoke() {
        doNothing();
        return Unit.INSTANCE;
    }


    public final void doNothing() {
    }
}
