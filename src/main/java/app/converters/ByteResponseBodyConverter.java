/*
 * Reads a whole response body as text and parses it as a decimal Byte; the factory shares one
 * INSTANCE for byte and Byte return types.
 */
package app.converters;

import okhttp3.ResponseBody;

final class ByteResponseBodyConverter implements retrofit2.Converter {
    static final ByteResponseBodyConverter INSTANCE = new ByteResponseBodyConverter();

    ByteResponseBodyConverter() {
        super();
    }

    @java.lang.Override
    public java.lang.Object convert(java.lang.Object value) throws java.io.IOException {
        return convertBody((ResponseBody) value);
    }

    public java.lang.Byte convertBody(@org.jetbrains.annotations.NotNull
    ResponseBody value) throws java.io.IOException {
        // Text outside -128..127, such as "300", or any non-numeric body throws
        // NumberFormatException, which is not an IOException.
        return java.lang.Byte.valueOf(value.string());
    }
}
