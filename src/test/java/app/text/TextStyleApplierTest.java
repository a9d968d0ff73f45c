/*
 * Applies a text style to a platform paint and checks which parts land on the paint and which are
 * handed back for spans. The cases cover sp and em sizes, letter spacing, color, underline,
 * background and font resolution, plus the subpixel, linear and hinting settings from a
 * PaintStyle. Both applyTextStyle calls share one paint, so the second one builds on the size the
 * first left behind.
 */
package app.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Paint;
import android.graphics.Typeface;

import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.style.TextDecoration;
import androidx.compose.ui.unit.TextUnitKt;

import font.FontStyle;
import font.FontSynthesis;
import kotlin.jvm.functions.Function4;
import paint.TextPaintCompat;
import style.PaintStyle;
import textmodel.TextStyleData;
import unit.Density;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextStyleApplierTest {
    /**
     * Fills only the color, size, weight, letter spacing, background and underline; every other
     * field is null or zero.
     */
    private static TextStyleData style(long fontSize, FontWeight weight, long letterSpacing, long background) {
        return new TextStyleData(ColorKt.Color(0xFFFF0000), fontSize, weight, null, null, null, null, letterSpacing,
                null, null, null, background, TextDecoration.Companion.getUnderline(), null, null, null, 0, null);
    }

    @Test
    public void styleSetsThePaintAndHandsBackSpacingAndBackground() {
        TextPaintCompat paint = new TextPaintCompat();
        List<String> resolved = new ArrayList<>();
        // Records each resolver call as its weight, style value and synthesis value, and always
        // returns SERIF so the typeface it set can be checked.
        Function4<FontFamily, FontWeight, FontStyle, FontSynthesis, Typeface> resolver = (family, weight, fontStyle, synthesis) -> {
            resolved.add(weight.getWeight() + " " + fontStyle.getValue() + " " + synthesis.getValue());
            return Typeface.SERIF;
        };
        long background = ColorKt.Color(0xFF00FF00);

        TextStyleData rest = TextStyleApplier.applyTextStyle(paint,
                style(TextUnitKt.getSp(10f), FontWeight.Companion.getBold(), TextUnitKt.getSp(4f), background),
                resolver, new Density(2f, 1f), true);

        // At density 2 and font scale 1, 10 sp gives 2 × 10 = 20 px, and 4 sp of spacing becomes 4
        // / 10 = 0.4 em of that size.
        assertEquals(20f, paint.getTextSize(), 0f);
        assertEquals(0.4f, paint.getLetterSpacing(), 1e-6f);
        assertEquals(0xFFFF0000, paint.getColor());
        assertTrue(paint.isUnderlineText());
        assertEquals(Typeface.SERIF, paint.getTypeface());
        assertEquals(List.of("700 0 65535"), resolved);
        // The sp spacing and the background come back in the returned style, for the caller to
        // apply as spans.
        assertEquals(TextUnitKt.getSp(4f), rest.getLetterSpacing());
        assertEquals(background, rest.getBackground());
        assertNull(rest.getBaselineShift());

        // Em scales the size already set; em spacing goes on the paint and needs no span
        rest = TextStyleApplier.applyTextStyle(paint,
                style(TextUnitKt.getEm(1.5f), null, TextUnitKt.getEm(0.1f), ColorKt.Color(0)), resolver, new Density(2f, 1f), true);

        // 1.5 em of the 20 px left by the first call gives 30 px; with no weight given, the
        // resolver is not called a second time.
        assertEquals(30f, paint.getTextSize(), 0f);
        assertEquals(0.1f, paint.getLetterSpacing(), 1e-6f);
        assertEquals(1, resolved.size());
        assertNull(rest);
    }

    @Test
    public void paintStyleSetsSubpixelLinearAndHinting() {
        TextPaintCompat paint = new TextPaintCompat();

        TextStyleApplier.applyPaintStyle(paint, new PaintStyle(true, PaintStyle.HintingMode.Companion.getLinear()));

        // Only the two bits under test are compared, so other flags the paint starts with don't
        // matter.
        assertEquals(Paint.SUBPIXEL_TEXT_FLAG | Paint.LINEAR_TEXT_FLAG, paint.getFlags() & (Paint.SUBPIXEL_TEXT_FLAG | Paint.LINEAR_TEXT_FLAG));
        assertEquals(Paint.HINTING_OFF, paint.getHinting());

        TextStyleApplier.applyPaintStyle(paint, null);

        // A null style clears subpixel text but leaves linear text on, and it turns hinting back
        // on.
        assertEquals(Paint.LINEAR_TEXT_FLAG, paint.getFlags() & (Paint.SUBPIXEL_TEXT_FLAG | Paint.LINEAR_TEXT_FLAG));
        assertEquals(Paint.HINTING_ON, paint.getHinting());
    }
}
