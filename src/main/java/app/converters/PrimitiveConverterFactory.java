/*
 * Plugs into Retrofit as a converter factory for Strings, the eight primitives and their boxed
 * types. Outgoing values of those types all go through the one plain-text request converter.
 * Incoming bodies are matched to a per-type parser. Every other type gets null, so another
 * registered factory can handle it.
 */
package app.converters;

import retrofit2.Retrofit;

public final class PrimitiveConverterFactory extends retrofit2.Converter.Factory {

    /**
     * The private constructor means create() is the only way to get an instance.
     */
    private PrimitiveConverterFactory() {
        super();
    }

    @org.jetbrains.annotations.NotNull
    public static app.converters.PrimitiveConverterFactory create() {
        return new PrimitiveConverterFactory();
    }

    /**
     * Types are compared by identity with Class objects, so a generic type such as List<String>
     * never matches and gets null. Retrofit then asks the next factory.
     */
    @org.jetbrains.annotations.Nullable
    @java.lang.Override
    public retrofit2.Converter requestBodyConverter(@org.jetbrains.annotations.NotNull
    java.lang.reflect.Type type, @org.jetbrains.annotations.NotNull
    java.lang.annotation.Annotation[] annotations, @org.jetbrains.annotations.NotNull
    java.lang.annotation.Annotation[] methodAnnotations, @org.jetbrains.annotations.NotNull
    Retrofit retrofit) {
        // Only strings, primitives and their boxed types are sent as plain text
        if (type != String.class && type != boolean.class && type != Boolean.class && type != byte.class
                && type != Byte.class && type != char.class && type != Character.class && type != double.class
                && type != Double.class && type != float.class && type != Float.class && type != int.class
                && type != Integer.class && type != long.class && type != Long.class && type != short.class
                && type != Short.class) {
            return null;
        }
        return PlainTextRequestBodyConverter.INSTANCE;
    }

    /**
     * String is checked first, and each primitive shares a converter with its boxed form, for
     * example int and Integer both get IntegerResponseBodyConverter.
     */
    @org.jetbrains.annotations.Nullable
    @java.lang.Override
    public retrofit2.Converter responseBodyConverter(@org.jetbrains.annotations.NotNull
    java.lang.reflect.Type type, @org.jetbrains.annotations.NotNull
    java.lang.annotation.Annotation[] annotations, @org.jetbrains.annotations.NotNull
    Retrofit retrofit) {
        if (type == String.class) {
            return StringResponseBodyConverter.INSTANCE;
        }
        if (type == Boolean.class || type == boolean.class) {
            return BooleanResponseBodyConverter.INSTANCE;
        }
        if (type == Byte.class || type == byte.class) {
            return ByteResponseBodyConverter.INSTANCE;
        }
        if (type == Character.class || type == char.class) {
            return CharacterResponseBodyConverter.INSTANCE;
        }
        if (type == Double.class || type == double.class) {
            return DoubleResponseBodyConverter.INSTANCE;
        }
        if (type == Float.class || type == float.class) {
            return FloatResponseBodyConverter.INSTANCE;
        }
        if (type == Integer.class || type == int.class) {
            return IntegerResponseBodyConverter.INSTANCE;
        }
        if (type == Long.class || type == long.class) {
            return LongResponseBodyConverter.INSTANCE;
        }
        if (type == Short.class || type == short.class) {
            return ShortResponseBodyConverter.INSTANCE;
        }
        // Unmatched types, including generic or array types, return null so Retrofit can try other
        // factories.
        return null;
    }
}
