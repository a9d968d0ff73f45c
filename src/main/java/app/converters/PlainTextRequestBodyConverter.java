package app.converters;

import pa.C_2;
import pa.x_2;

final class PlainTextRequestBodyConverter implements lb.f_2 {
    static final PlainTextRequestBodyConverter INSTANCE = new PlainTextRequestBodyConverter();
    private static final x_2 MEDIA_TYPE = x_2.e("text/plain; charset=UTF-8");

    private PlainTextRequestBodyConverter() {
        super();
    }

    @java.lang.Override
    public C_2 a(java.lang.Object value) {
        return C_2.d(MEDIA_TYPE, String.valueOf(value));
    }
}
