/*
 * Reads a whole response body as text and parses it as a Float; the factory shares one INSTANCE
 * for float and Float return types.
 */
package app.converters;

import okhttp3.ResponseBody;

final class FloatResponseBodyConverter implements retrofit2.Converter {
    static final FloatResponseBodyConverter INSTANCE = new FloatResponseBodyConverter();

    FloatResponseBodyConverter() {
        super();
    }

    @java.lang.Override
    public java.lang.Object convert(java.lang.Object value) throws java.io.IOException {
        return convertBody((ResponseBody) value);
    }

    public java.lang.Float convertBody(@org.jetbrains.annotations.NotNull
    ResponseBody value) throws java.io.IOException {
        // Float.valueOf trims surrounding whitespace, so "2.5 " gives 2.5; non-numeric text throws
        // NumberFormatException rather than IOException.
        return java.lang.Float.valueOf(value.string());
    }
}
