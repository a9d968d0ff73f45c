/*
 * Checks the context wrapping driven by the materialThemeOverlay attribute. An attribute set that
 * names an overlay yields a ContextThemeWrapper on that style, and wrapping that result again
 * returns it unchanged. An attribute set without the overlay returns the original context.
 */
package app.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class ThemeOverlaysTest {
    @Test
    public void overlayFromTheAttributesWrapsTheContextOnce() {
        Context context = RuntimeEnvironment.getApplication();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.materialThemeOverlay, "@style/ThemeOverlay.MaterialComponents.Dark")
                .build();

        Context wrapped = ThemeOverlays.wrapContext(context, attrs, 0, 0);

        assertEquals(R.style.ThemeOverlay_MaterialComponents_Dark, ((ContextThemeWrapper) wrapped).getThemeResId());
        // The same instance comes back, so calling it on its own result never stacks a second
        // wrapper.
        assertSame(wrapped, ThemeOverlays.wrapContext(wrapped, attrs, 0, 0));
        assertSame(context, ThemeOverlays.wrapContext(context, Robolectric.buildAttributeSet().build(), 0, 0));
    }
}
