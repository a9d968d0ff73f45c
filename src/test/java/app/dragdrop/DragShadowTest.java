/*
 * Checks that DragShadow reports its given size as the shadow's metrics, with the touch point at
 * the centre. It also checks that drawing calls the given block with a DrawScope carrying the
 * shadow's density.
 */
package app.dragdrop;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;

import androidx.compose.ui.graphics.drawscope.DrawScope;
import androidx.compose.ui.unit.DensityKt;
import androidx.compose.ui.unit.LayoutDirection;
import androidx.compose.ui.util.InlineClassHelperKt;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class DragShadowTest {
    @Test
    public void shadowHasTheGivenSizeAndDrawsThroughTheDrawScope() {
        List<String> drawn = new ArrayList<>();
        // packFloats stores width 101 and height 50 in one Long, the form Compose's Size uses.
        // Density(2f, 1f) has density 2 and font scale 1.
        DragShadow shadow = new DragShadow(DensityKt.Density(2f, 1f), InlineClassHelperKt.packFloats(101f, 50f), scope -> {
            DrawScope drawScope = (DrawScope) scope;
            drawn.add(drawScope.getDensity() + " " + drawScope.getLayoutDirection());
            return Unit.INSTANCE;
        }, null);
        Point size = new Point();
        Point touch = new Point();

        shadow.onProvideShadowMetrics(size, touch);
        shadow.onDrawShadow(new Canvas(Bitmap.createBitmap(101, 50, Bitmap.Config.ARGB_8888)));

        assertEquals(new Point(101, 50), size);
        // The centre of 101 by 50: 101 / 2 truncates to 50, and 50 / 2 is 25.
        assertEquals(new Point(50, 25), touch);
        // There is one draw call, with density 2.0 and left-to-right layout.
        assertEquals(List.of("2.0 " + LayoutDirection.Ltr), drawn);
    }
}
