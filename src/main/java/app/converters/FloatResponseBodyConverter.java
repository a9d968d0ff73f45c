package app.converters;

import pa.E_2;

final class FloatResponseBodyConverter implements lb.f_2 {
    static final FloatResponseBodyConverter INSTANCE = new FloatResponseBodyConverter();

    FloatResponseBodyConverter() {
        super();
    }

    @java.lang.Override
    public java.lang.Object a(java.lang.Object value) {
        return convertBody((E_2) value);
    }

    public java.lang.Float convertBody(@org.jetbrains.annotations.NotNull
    E_2 value) {
        return java.lang.Float.valueOf(value.k());
    }
}
