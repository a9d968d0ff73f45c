/*
 * A Kotlin Function0 that yields the CreationExtras used when a ViewModel is created. It prefers
 * extras from an optional producer and falls back to the activity's default extras when there is
 * no producer or the producer returns null.
 */
package com.pelveno.new_fles.ui.activity.documents;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CreationExtrasProvider extends Lambda implements Function0
{
    final Function0 extrasProducer;
    final ComponentActivity activity;
    
    public CreationExtrasProvider(final Function0 extrasProducer, final ComponentActivity activity) {
        super(0);
        this.extrasProducer = extrasProducer;
        this.activity = activity;
    }
    
    @Override
    public final CreationExtras invoke() {
        CreationExtras extras;
        if (extrasProducer != null) {
            extras = (CreationExtras) extrasProducer.invoke();
            if (extras != null) {
                return extras;
            }
        }
        // DocumentsActivity passes a null producer, so this default path is the one it always
        // takes.
        extras = this.activity.getDefaultViewModelCreationExtras();
        return extras;
    }
}
