/*
 * A Kotlin Function0 returning the activity's ViewModelStore; DocumentsActivity's ViewModelLazy
 * reads it, so the view model is kept in that activity's store and reused from it.
 */
package com.pelveno.new_fles.ui.activity.documents;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda implements Function0
{
    final ComponentActivity activity;
    
    public ViewModelStoreProvider(final ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }
    
    @Override
    public final ViewModelStore invoke() {
        return this.activity.getViewModelStore();
    }
}
