package app.converters;

import okhttp3.ResponseBody;

final class ShortResponseBodyConverter implements retrofit2.Converter {
    static final ShortResponseBodyConverter INSTANCE = new ShortResponseBodyConverter();

    ShortResponseBodyConverter() {
        super();
    }

    @java.lang.Override
    public java.lang.Object convert(java.lang.Object value) throws java.io.IOException {
        return convertBody((ResponseBody) value);
    }

    public java.lang.Short convertBody(@org.jetbrains.annotations.NotNull
    ResponseBody value) throws java.io.IOException {
        return java.lang.Short.valueOf(value.string());
    }
}
