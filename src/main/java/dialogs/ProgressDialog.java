/*
 * Full-screen translucent dialog showing a progress bar whose value callers push through
 * updateProgress. The loading layout is inflated and attached in onCreate, over a window
 * background taken from the app's translucent colour.
 */
package dialogs;

import com.pelveno.new_fles.R;
import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;

import app.binding.LoadingBinding;

public final class ProgressDialog extends Dialog {

    private final Activity activity;
    private LoadingBinding binding;

    /**
     * progress is the current progress and max the maximum. Calling this before onCreate throws,
     * because binding is still null.
     */
    public final void updateProgress(int progress, int max) {
        LoadingBinding loadingBinding = binding;
        if (loadingBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            loadingBinding = null;
        }
        // Max is set before progress because ProgressBar clamps progress to the current max: going
        // from max 100 to max 200 with progress 150 would otherwise clamp 150 down to 100 first.
        loadingBinding.progressBar.setMax(max);
        LoadingBinding loadingBinding2 = binding;
        if (loadingBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            loadingBinding2 = null;
        }
        loadingBinding2.progressBar.setProgress(progress);
    }

    public ProgressDialog(Activity activity) {
        // Theme_Translucent lets the activity show through; onCreate then replaces the window
        // background with the app's translucent colour.
        super(activity, android.R.style.Theme_Translucent);
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        LoadingBinding inflate = LoadingBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        binding = inflate;
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.translucent_background);
        }
        LoadingBinding loadingBinding = binding;
        if (loadingBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            loadingBinding = null;
        }
        setContentView(loadingBinding.getRoot());
    }
}
