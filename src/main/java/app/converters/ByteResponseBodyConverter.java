package app.converters;

import pa.E_2;

final class ByteResponseBodyConverter implements lb.f_2 {
    static final ByteResponseBodyConverter INSTANCE = new ByteResponseBodyConverter();

    ByteResponseBodyConverter() {
        super();
    }

    @java.lang.Override
    public java.lang.Object a(java.lang.Object value) {
        return convertBody((E_2) value);
    }

    public java.lang.Byte convertBody(@org.jetbrains.annotations.NotNull
    E_2 value) {
        return java.lang.Byte.valueOf(value.k());
    }
}
