package app.converters;

import okhttp3.ResponseBody;

final class StringResponseBodyConverter implements retrofit2.Converter {
    static final StringResponseBodyConverter INSTANCE = new StringResponseBodyConverter();

    StringResponseBodyConverter() {
        super();
    }

    @java.lang.Override
    public java.lang.Object convert(java.lang.Object value) throws java.io.IOException {
        return convertBody((ResponseBody) value);
    }

    public java.lang.String convertBody(@org.jetbrains.annotations.NotNull
    ResponseBody value) throws java.io.IOException {
        return value.string();
    }
}
