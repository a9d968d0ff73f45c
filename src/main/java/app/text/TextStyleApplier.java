/*
 * Copies a text style onto a platform paint and returns the style parts that the paint alone does
 * not carry. applyTextStyle sets size, typeface (through the supplied resolver), locale, font
 * features, scale and skew, then color, brush, shadow, decoration and draw style, and finally
 * letter spacing. Size comes first because sp spacing is converted relative to the final scaled
 * size. createFallbackStyle then packs sp spacing (when the caller asks for a span), a visible
 * background and a baseline shift into a new style, or returns null when none applies.
 * applyPaintStyle separately sets the subpixel and hinting settings.
 */
package app.text;

import paint.TextPaintCompat;

import unit.Density;
import unit.TextUnitType;
import unit.TextUnitUtils;

import kotlin.jvm.functions.Function4;

import brush.BrushUtils;

import android.graphics.Paint;
import android.graphics.Typeface;

import color.ColorUtils;

import textmodel.TextStyleData;

import androidx.compose.ui.text.font.FontFamily;
import font.FontStyle;
import font.FontSynthesis;
import androidx.compose.ui.text.font.FontWeight;

import locale.TextDefaults;

import style.BaselineShift;
import style.PaintStyle;
import style.TextGeometricTransform;

import kotlin.jvm.internal.Intrinsics;

public abstract class TextStyleApplier {
    public static final TextStyleData applyTextStyle(TextPaintCompat paint, TextStyleData textStyle, final Function4 fontFamilyResolver, Density density, boolean needsLetterSpacingSpan) {
        long fontSizeType = TextUnitUtils.getType(textStyle.getFontSize());
        TextUnitType.Companion unitTypes = TextUnitType.Companion;
        // Sp sizes become pixels through the density. Em sizes multiply the paint's current size,
        // so 2em on a 14px paint gives 28px. Any other unit type leaves the size unchanged.
        if (TextUnitType.areEqual(fontSizeType, unitTypes.getSp())) {
            paint.setTextSize(density.toPx(textStyle.getFontSize()));
        } else if (TextUnitType.areEqual(fontSizeType, unitTypes.getEm())) {
            paint.setTextSize(paint.getTextSize() * TextUnitUtils.getValue(textStyle.getFontSize()));
        }
        // The typeface is resolved only when family, style or weight is given. A missing weight,
        // style or synthesis falls back to normal, normal and the default synthesis before the
        // resolver is called with all four.
        if (hasFontAttributes(textStyle)) {
            FontFamily fontFamily = textStyle.getFontFamily();
            FontWeight fontWeight = textStyle.getFontWeight();
            FontWeight resolvedFontWeight = fontWeight;
            if (resolvedFontWeight == null) {
                resolvedFontWeight = FontWeight.Companion.getNormal();
            }
            FontStyle fontStyle = textStyle.getFontStyle();
            int fontStyleValue = fontStyle != null ? fontStyle.getValue() : FontStyle.Companion.getNormal();
            FontStyle resolvedFontStyle = FontStyle.fromValue(fontStyleValue);
            FontSynthesis fontSynthesis = textStyle.getFontSynthesis();
            int fontSynthesisValue = fontSynthesis != null ? fontSynthesis.getValue() : FontSynthesis.Companion.getDefault();
            FontSynthesis resolvedFontSynthesis = FontSynthesis.fromValue(fontSynthesisValue);
            paint.setTypeface((Typeface) fontFamilyResolver.invoke(fontFamily, resolvedFontWeight, resolvedFontStyle, resolvedFontSynthesis));
        }
        // A locale list equal to the default is skipped, leaving the paint's own locale in place.
        if (textStyle.getLocaleList() != null && !Intrinsics.areEqual(textStyle.getLocaleList(), TextDefaults.Companion.getDefault())) {
            PaintLocaleHelper.INSTANCE.applyLocaleList(paint, textStyle.getLocaleList());
        }
        // An empty feature string is treated like null and leaves the paint's settings alone.
        if (textStyle.getFontFeatureSettings() != null && !Intrinsics.areEqual(textStyle.getFontFeatureSettings(), "")) {
            paint.setFontFeatureSettings(textStyle.getFontFeatureSettings());
        }
        if (textStyle.getGeometricTransform() != null && !Intrinsics.areEqual(textStyle.getGeometricTransform(), TextGeometricTransform.Companion.getNone())) {
            // Scale multiplies and skew adds to the paint's current values, so the transform
            // stacks on whatever is already set. For example, scale 2 on a paint at 1.5 gives 3.
            paint.setTextScaleX(paint.getTextScaleX() * textStyle.getGeometricTransform().getScaleX());
            paint.setTextSkewX(paint.getTextSkewX() + textStyle.getGeometricTransform().getSkewX());
        }
        paint.applyColor(textStyle.getColor());
        paint.applyBrush(textStyle.getBrush(), BrushUtils.Companion.getDefault(), textStyle.getAlpha());
        paint.applyShadow(textStyle.getShadow());
        paint.applyDecoration(textStyle.getTextDecoration());
        paint.applyDrawStyle(textStyle.getDrawStyle());
        // Sp letter spacing is set in em, relative to the scaled text size
        if (TextUnitType.areEqual(TextUnitUtils.getType(textStyle.getLetterSpacing()), unitTypes.getSp()) && TextUnitUtils.getValue(textStyle.getLetterSpacing()) != 0.0f) {
            // Example: 2px of spacing on a 20px paint with scale 1 gives 0.1 em. A zero scaled
            // size skips the setter rather than dividing by zero. Zero sp spacing never reaches
            // this branch.
            float scaledTextSize = paint.getTextSize() * paint.getTextScaleX();
            float letterSpacingPx = density.toPx(textStyle.getLetterSpacing());
            if (scaledTextSize != 0.0f) {
                paint.setLetterSpacing(letterSpacingPx / scaledTextSize);
            }
        } else if (TextUnitType.areEqual(TextUnitUtils.getType(textStyle.getLetterSpacing()), unitTypes.getEm())) {
            // Em values go to the paint unchanged; any other unit type leaves the paint's spacing
            // as it was.
            paint.setLetterSpacing(TextUnitUtils.getValue(textStyle.getLetterSpacing()));
        }
        // The paint already carries the spacing, but the returned style may repeat sp spacing so
        // the caller can apply it as a span.
        return createFallbackStyle(textStyle.getLetterSpacing(), needsLetterSpacingSpan, textStyle.getBackground(), textStyle.getBaselineShift());
    }

    // Zero is replaced by the smallest positive float
    public static final float nonZero(float f) {
        return f == 0.0f ? Float.MIN_VALUE : f;
    }


    /**
     * Each part is kept only when it has an effect. That means non-zero sp spacing that the caller
     * requested, a background that is neither unspecified nor transparent, and a baseline shift
     * other than none. Em spacing never goes into the result.
     */
    private static final TextStyleData createFallbackStyle(long letterSpacing, boolean needsLetterSpacingSpan, long background, BaselineShift baselineShift) {
        boolean hasLetterSpacing = needsLetterSpacingSpan && TextUnitType.areEqual(TextUnitUtils.getType(letterSpacing), TextUnitType.Companion.getSp()) && TextUnitUtils.getValue(letterSpacing) != 0.0f;
        ColorUtils.Companion colors = ColorUtils.Companion;
        boolean hasBackground = (ColorUtils.areEqual(background, colors.getUnspecified()) || ColorUtils.areEqual(background, colors.getTransparent())) ? false : true;
        boolean hasBaselineShift = (baselineShift == null || BaselineShift.areEqual(baselineShift.getValue(), BaselineShift.Companion.getNone())) ? false : true;
        if (!hasLetterSpacing && !hasBackground && !hasBaselineShift) {
            return null;
        }
        // Fields not listed stay at the null or zero values passed here.
        return new TextStyleData(0L, 0L, null, null, null, null, null, hasLetterSpacing ? letterSpacing : TextUnitUtils.Companion.getUnspecified(), hasBaselineShift ? baselineShift : null, null, null, hasBackground ? background : colors.getUnspecified(), null, null, null, null, 63103, null);
    }

    public static final boolean hasFontAttributes(TextStyleData textStyleData) {
        // Synthesis is not checked, so a style that sets only synthesis returns false.
        return (textStyleData.getFontFamily() == null && textStyleData.getFontStyle() == null && textStyleData.getFontWeight() == null) ? false : true;
    }

    /**
     * A null style is treated as the default paint style.
     */
    public static final void applyPaintStyle(TextPaintCompat paintCompat, PaintStyle paintStyle) {
        PaintStyle resolvedStyle = paintStyle;
        if (resolvedStyle == null) {
            resolvedStyle = PaintStyle.Companion.getDefault();
        }
        // The subpixel flag is set or cleared to match the style, so an earlier value on the paint
        // never carries over.
        paintCompat.setFlags(resolvedStyle.isSubpixel() ? paintCompat.getFlags() | Paint.SUBPIXEL_TEXT_FLAG : paintCompat.getFlags() & ~Paint.SUBPIXEL_TEXT_FLAG);
        int hintingMode = resolvedStyle.getHintingMode();
        PaintStyle.HintingMode.Companion modes = PaintStyle.HintingMode.Companion;
        if (PaintStyle.HintingMode.areEqual(hintingMode, modes.getLinear())) {
            paintCompat.setFlags(paintCompat.getFlags() | Paint.LINEAR_TEXT_FLAG);
            // This method sets the linear flag only here and never clears it.
            paintCompat.setHinting(Paint.HINTING_OFF);
        } else if (PaintStyle.HintingMode.areEqual(hintingMode, modes.getHinted())) {
            paintCompat.getFlags();
            // Hinted and unhinted modes change only the hinting. Any other mode leaves flags and
            // hinting as they were, apart from the subpixel flag set above.
            paintCompat.setHinting(Paint.HINTING_ON);
        } else if (PaintStyle.HintingMode.areEqual(hintingMode, modes.getUnhinted())) {
            paintCompat.getFlags();
            paintCompat.setHinting(Paint.HINTING_OFF);
        } else {
            paintCompat.getFlags();
        }
    }
}
