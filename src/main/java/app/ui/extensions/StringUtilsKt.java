package app.ui.extensions;

import ba.f_2;

public abstract class StringUtilsKt {
    public static final String removeWhitespace(String str) {
        S9.o_2.f(str, "<this>");
        // The pattern matches whitespace runs anywhere, including inner spaces and line breaks.
        f_2 regex = new f_2("\\s+");
        return regex.b(str, "");
    }
}
