package app.converters;

import pa.E_2;

final class DoubleResponseBodyConverter implements lb.f_2 {
    static final DoubleResponseBodyConverter INSTANCE = new DoubleResponseBodyConverter();

    DoubleResponseBodyConverter() {
        super();
    }

    @java.lang.Override
    public java.lang.Object a(java.lang.Object value) {
        return convertBody((E_2) value);
    }

    public java.lang.Double convertBody(@org.jetbrains.annotations.NotNull
    E_2 value) {
        return java.lang.Double.valueOf(value.k());
    }
}
