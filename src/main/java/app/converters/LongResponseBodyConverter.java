/*
 * Reads a whole response body as text and parses it as a decimal Long; the factory shares one
 * INSTANCE for long and Long return types.
 */
package app.converters;

import okhttp3.ResponseBody;

final class LongResponseBodyConverter implements retrofit2.Converter {
    static final LongResponseBodyConverter INSTANCE = new LongResponseBodyConverter();

    LongResponseBodyConverter() {
        super();
    }

    @java.lang.Override
    public java.lang.Object convert(java.lang.Object value) throws java.io.IOException {
        return convertBody((ResponseBody) value);
    }

    public java.lang.Long convertBody(@org.jetbrains.annotations.NotNull
    ResponseBody value) throws java.io.IOException {
        // No whitespace is trimmed, and text beyond the long range or not numeric throws
        // NumberFormatException.
        return java.lang.Long.valueOf(value.string());
    }
}
