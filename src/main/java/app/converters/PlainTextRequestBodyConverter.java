/*
 * Turns any outgoing request value into a UTF-8 text/plain body built from its String form; the
 * factory hands out the single INSTANCE.
 */
package app.converters;

import okhttp3.MediaType;
import okhttp3.RequestBody;

final class PlainTextRequestBodyConverter implements retrofit2.Converter {
    static final PlainTextRequestBodyConverter INSTANCE = new PlainTextRequestBodyConverter();
    private static final MediaType MEDIA_TYPE = MediaType.get("text/plain; charset=UTF-8");

    private PlainTextRequestBodyConverter() {
        super();
    }

    @java.lang.Override
    public RequestBody convert(java.lang.Object value) {
        // String.valueOf writes a char 'a' as "a", 12 as "12", and a null value as the text
        // "null".
        return RequestBody.create(MEDIA_TYPE, String.valueOf(value));
    }
}
