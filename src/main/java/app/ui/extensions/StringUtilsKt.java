/*
 * Strips every run of whitespace from a string, so "a b\tc" becomes "abc".
 */
package app.ui.extensions;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.Regex;

public abstract class StringUtilsKt {
    public static final String removeWhitespace(String str) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        Regex regex = new Regex("\\s+");
        return regex.replace(str, "");
    }
}
