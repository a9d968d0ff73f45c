package app.converters;

import java.io.IOException;

import pa.E_2;

final class CharacterResponseBodyConverter implements lb.f_2 {
    static final CharacterResponseBodyConverter INSTANCE = new CharacterResponseBodyConverter();

    CharacterResponseBodyConverter() {
        super();
    }

    @java.lang.Override
    public java.lang.Object a(java.lang.Object value) throws IOException {
        return convertBody((E_2) value);
    }

    public java.lang.Character convertBody(@org.jetbrains.annotations.NotNull
    E_2 value) throws java.io.IOException {
        String body = value.k();
        if (body.length() != 1) {
            throw new IOException("Expected body of length 1 for Character conversion but was " + body.length());
        }
        return body.charAt(0);
    }
}
