package app.converters;

import pa.E_2;

final class BooleanResponseBodyConverter implements lb.f_2 {
    static final BooleanResponseBodyConverter INSTANCE = new BooleanResponseBodyConverter();

    BooleanResponseBodyConverter() {
        super();
    }

    @java.lang.Override
    public java.lang.Object a(java.lang.Object value) {
        return convertBody((E_2) value);
    }

    public java.lang.Boolean convertBody(@org.jetbrains.annotations.NotNull
    E_2 value) {
        return java.lang.Boolean.valueOf(value.k());
    }
}
