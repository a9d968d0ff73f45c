/*
 * Reads a whole Retrofit response body as text and turns it into a Boolean; the factory hands out
 * the single shared INSTANCE for boolean and Boolean return types.
 */
package app.converters;

import okhttp3.ResponseBody;

final class BooleanResponseBodyConverter implements retrofit2.Converter {
    static final BooleanResponseBodyConverter INSTANCE = new BooleanResponseBodyConverter();

    BooleanResponseBodyConverter() {
        super();
    }

    @java.lang.Override
    public java.lang.Object convert(java.lang.Object value) throws java.io.IOException {
        return convertBody((ResponseBody) value);
    }

    public java.lang.Boolean convertBody(@org.jetbrains.annotations.NotNull
    ResponseBody value) throws java.io.IOException {
        // Boolean.valueOf gives true only for "true" in any letter case; any other text, including
        // "1" or an empty body, gives false and does not fail.
        return java.lang.Boolean.valueOf(value.string());
    }
}
