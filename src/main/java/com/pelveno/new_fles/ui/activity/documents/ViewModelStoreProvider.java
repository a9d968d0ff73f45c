package com.pelveno.new_fles.ui.activity.documents;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Returns the activity's own store, so the view model is scoped to this activity and survives
 * configuration changes.
 */
public final class ViewModelStoreProvider extends Lambda implements Function0
{
    final ComponentActivity $this_viewModels;
    
    public ViewModelStoreProvider(final ComponentActivity componentActivity) {
        super(0);
        this.$this_viewModels = componentActivity;
    }
    
    @Override
    public final ViewModelStore invoke() {
        return this.$this_viewModels.getViewModelStore();
    }
}
