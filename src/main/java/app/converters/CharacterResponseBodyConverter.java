/*
 * Turns a response body that holds exactly one character into a Character; the factory shares one
 * INSTANCE for char and Character return types.
 */
package app.converters;

import java.io.IOException;

import okhttp3.ResponseBody;

final class CharacterResponseBodyConverter implements retrofit2.Converter {
    static final CharacterResponseBodyConverter INSTANCE = new CharacterResponseBodyConverter();

    CharacterResponseBodyConverter() {
        super();
    }

    @java.lang.Override
    public java.lang.Object convert(java.lang.Object value) throws IOException {
        return convertBody((ResponseBody) value);
    }

    public java.lang.Character convertBody(@org.jetbrains.annotations.NotNull
    ResponseBody value) throws java.io.IOException {
        String body = value.string();
        // An empty body (length 0) and a longer one such as "ab" (length 2) both fail here with an
        // IOException that names the length; neither is silently cut to one character.
        if (body.length() != 1) {
            throw new IOException("Expected body of length 1 for Character conversion but was " + body.length());
        }
        return body.charAt(0);
    }
}
