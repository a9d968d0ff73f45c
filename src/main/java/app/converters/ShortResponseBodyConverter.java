package app.converters;

import pa.E_2;

final class ShortResponseBodyConverter implements lb.f_2 {
    static final ShortResponseBodyConverter INSTANCE = new ShortResponseBodyConverter();

    ShortResponseBodyConverter() {
        super();
    }

    @java.lang.Override
    public java.lang.Object a(java.lang.Object value) {
        return convertBody((E_2) value);
    }

    public java.lang.Short convertBody(@org.jetbrains.annotations.NotNull
    E_2 value) {
        return java.lang.Short.valueOf(value.k());
    }
}
