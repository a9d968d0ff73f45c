/*
 * Reads a whole response body as text and parses it as a Double; the factory shares one INSTANCE
 * for double and Double return types.
 */
package app.converters;

import okhttp3.ResponseBody;

final class DoubleResponseBodyConverter implements retrofit2.Converter {
    static final DoubleResponseBodyConverter INSTANCE = new DoubleResponseBodyConverter();

    DoubleResponseBodyConverter() {
        super();
    }

    @java.lang.Override
    public java.lang.Object convert(java.lang.Object value) throws java.io.IOException {
        return convertBody((ResponseBody) value);
    }

    public java.lang.Double convertBody(@org.jetbrains.annotations.NotNull
    ResponseBody value) throws java.io.IOException {
        // Double.valueOf trims leading and trailing whitespace, so "1.5\n" gives 1.5; text that is
        // not a number throws NumberFormatException.
        return java.lang.Double.valueOf(value.string());
    }
}
