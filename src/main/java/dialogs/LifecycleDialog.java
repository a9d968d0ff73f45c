/*
 * Dialog that acts as a LifecycleOwner, so lifecycle-aware components can observe it. A lazily
 * created LifecycleRegistry is moved to STARTED when the dialog is created and back to CREATED
 * with ON_STOP when it is cancelled or dismissed.
 */
package dialogs;

import kotlin.Lazy;
import kotlin.LazyKt;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public abstract class LifecycleDialog extends Dialog implements LifecycleOwner {

    /**
     * Created on first use, which can be a call to getLifecycle before onCreate.
     */
    private final Lazy registry = LazyKt.lazy(() -> new LifecycleRegistry(LifecycleDialog.this));

    private LifecycleRegistry getRegistry() {
        return (LifecycleRegistry) registry.getValue();
    }

    public void cancel() {
        getRegistry().handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        super.cancel();
    }

    public void dismiss() {
        getRegistry().handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        super.dismiss();
    }

    public LifecycleDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getRegistry().handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    public Lifecycle getLifecycle() {
        return getRegistry();
    }
}
