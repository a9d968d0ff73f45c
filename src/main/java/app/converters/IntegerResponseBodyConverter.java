/*
 * Reads a whole response body as text and parses it as a decimal Integer; the factory shares one
 * INSTANCE for int and Integer return types.
 */
package app.converters;

import okhttp3.ResponseBody;

final class IntegerResponseBodyConverter implements retrofit2.Converter {
    static final IntegerResponseBodyConverter INSTANCE = new IntegerResponseBodyConverter();

    IntegerResponseBodyConverter() {
        super();
    }

    @java.lang.Override
    public java.lang.Object convert(java.lang.Object value) throws java.io.IOException {
        return convertBody((ResponseBody) value);
    }

    public java.lang.Integer convertBody(@org.jetbrains.annotations.NotNull
    ResponseBody value) throws java.io.IOException {
        // Integer.valueOf does not trim, so a body such as "42\n" throws NumberFormatException, as
        // does a value above 2147483647.
        return java.lang.Integer.valueOf(value.string());
    }
}
