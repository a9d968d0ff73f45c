/*
 * A Kotlin Function0 that returns the activity's default ViewModelProvider.Factory each time it is
 * invoked; DocumentsActivity's ViewModelLazy uses it to construct the view model.
 */
package com.pelveno.new_fles.ui.activity.documents;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelFactoryProvider extends Lambda implements Function0
{
    final ComponentActivity activity;
    
    public ViewModelFactoryProvider(final ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }
    
    @Override
    public final ViewModelProvider.Factory invoke() {
        return this.activity.getDefaultViewModelProviderFactory();
    }
}
