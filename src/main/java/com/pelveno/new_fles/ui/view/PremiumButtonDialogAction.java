/*
 * Zero-argument function that shows SpecialOfferDialog from the given PremiumButton's context, but
 * only when that context is itself an Activity; otherwise invoking it does nothing.
 */
package com.pelveno.new_fles.ui.view;

import android.app.Activity;
import android.content.Context;

import dialogs.SpecialOfferDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

 final class PremiumButtonDialogAction extends Lambda implements  Function0 {

    final PremiumButton button;

    PremiumButtonDialogAction(PremiumButton premiumButton) {
        super(0);
        this.button = premiumButton;
    }

    public final void showPaywallDialog() {
        Context context = button.getContext();
        Activity activity;
        // A view inflated through a wrapping context such as ContextThemeWrapper fails this check,
        // and the dialog is skipped.
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else {
            activity = null;
        }
        if (activity == null) return;
        new SpecialOfferDialog(activity).show();
    }

    @Override
    public Object invoke() {
        showPaywallDialog();
        return Unit.INSTANCE;
    }
}
