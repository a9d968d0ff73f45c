package app.converters;

import pa.E_2;

final class IntegerResponseBodyConverter implements lb.f_2 {
    static final IntegerResponseBodyConverter INSTANCE = new IntegerResponseBodyConverter();

    IntegerResponseBodyConverter() {
        super();
    }

    @java.lang.Override
    public java.lang.Object a(java.lang.Object value) {
        return convertBody((E_2) value);
    }

    public java.lang.Integer convertBody(@org.jetbrains.annotations.NotNull
    E_2 value) {
        return java.lang.Integer.valueOf(value.k());
    }
}
