package app.converters;

import pa.E_2;

final class StringResponseBodyConverter implements lb.f_2 {
    static final StringResponseBodyConverter INSTANCE = new StringResponseBodyConverter();

    StringResponseBodyConverter() {
        super();
    }

    @java.lang.Override
    public java.lang.Object a(java.lang.Object value) {
        return convertBody((E_2) value);
    }

    public java.lang.String convertBody(@org.jetbrains.annotations.NotNull
    E_2 value) {
        return value.k();
    }
}
