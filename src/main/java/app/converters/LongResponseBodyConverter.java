package app.converters;

import pa.E_2;

final class LongResponseBodyConverter implements lb.f_2 {
    static final LongResponseBodyConverter INSTANCE = new LongResponseBodyConverter();

    LongResponseBodyConverter() {
        super();
    }

    @java.lang.Override
    public java.lang.Object a(java.lang.Object value) {
        return convertBody((E_2) value);
    }

    public java.lang.Long convertBody(@org.jetbrains.annotations.NotNull
    E_2 value) {
        return java.lang.Long.valueOf(value.k());
    }
}
