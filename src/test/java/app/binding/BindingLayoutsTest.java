/*
 * Reflectively inflates each listed view binding in a themed context. A binding missing from the
 * list is never checked, so the list has to grow by hand whenever a layout-backed binding is
 * added.
 */
package app.binding;

import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.pelveno.new_fles.R;

import databinding.ActivityEditorBinding;
import databinding.ActivityOcrScanerBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Inflates every layout-bound binding through its own inflate method: a missing id or a view of
 * another class than the binding casts to fails here (bind-only bindings are reached through the
 * layouts that include them).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class BindingLayoutsTest {

    /**
     * The loop stops at the first binding that throws, so later entries go unchecked until that
     * one passes.
     */
    private static final Class<?>[] BINDINGS = {
            ActionBinding.class, ActionListBinding.class, AnimatedBinding.class, ButtonsBinding.class,
            CardBinding.class, CardImageTextBinding.class, CardItemBinding.class, ContentPanelBinding.class,
            DetailsBinding.class, DetailsScrollBinding.class, DoubleTextViewBinding.class,
            DrawerListBinding.class, FrameBinding.class, FrameLayoutBinding.class, ImageDetailBinding.class,
            ImagePairBinding.class, ImageTextPanelBinding.class, ImageViewBinding.class,
            InputFormBinding.class, ListBinding.class, LoadingBinding.class, LottieBinding.class,
            OptionsBinding.class, RadioButtonBinding.class, RecyclerBinding.class, ScannerBinding.class,
            SearchListBinding.class, SignColorBinding.class, StatsBinding.class, TextViewBinding.class,
            MainActivityBinding.class, LabelAddDialogBinding.class, LabelDeleteDialogBinding.class,
            ActivityEditorBinding.class, ActivityOcrScanerBinding.class,
    };

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        // The app theme is applied so that theme attributes the layouts refer to resolve during
        // inflation.
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_App);
        LayoutInflater inflater = LayoutInflater.from(context);
        for (Class<?> type : BINDINGS) {
            // Every class needs the static inflate(LayoutInflater, ViewGroup, boolean); a class
            // without it makes getMethod throw NoSuchMethodException, and the test errors.
            Method inflate = type.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
            try {
                // The receiver is null because inflate is static; a FrameLayout parent with attach
                // false gives the root layout params without adding it.
                ViewBinding binding = (ViewBinding) inflate.invoke(null, inflater, new FrameLayout(context), false);
                assertNotNull(type.getSimpleName(), binding.getRoot());
            } catch (InvocationTargetException e) {
                // Unwraps the reflective wrapper so the failure names the binding and shows the
                // real inflation error.
                throw new AssertionError(type.getSimpleName() + ": " + e.getCause(), e.getCause());
            }
        }
    }
}
