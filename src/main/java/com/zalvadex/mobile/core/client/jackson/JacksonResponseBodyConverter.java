/*
 * Reads a Retrofit response body into the target type with Jackson, choosing the read path by the
 * reflective type kept alongside the JavaType. Any parse failure is printed and gives null instead
 * of an exception, and the body is closed whether reading succeeds or fails.
 */
package com.zalvadex.mobile.core.client.jackson;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectReader;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class JacksonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    public final Type type;
    public final ObjectMapper mapper;
    public final JavaType javaType;

    public JacksonResponseBodyConverter(ObjectMapper mapper, JavaType javaType, Type type) {
        this.type = type;
        this.mapper = mapper;
        this.javaType = javaType;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final T convert(ResponseBody value) {
        T result = null;
        try {
            // Parameterized types use the full generic JavaType built by the factory.
            if (type instanceof ParameterizedType) {
                result = mapper.readValue(value.charStream(), javaType);
            } else {
                if (type == String.class) {
                    // A String target is read as a JSON tree and its text taken, so a JSON string
                    // such as "abc" comes back as abc without quotes.
                    JsonNode node = mapper.readerFor(String.class).readTree(value.charStream());
                    result = (T) node.asText();
                } else {
                    ObjectReader reader = mapper.readerFor(javaType);
                    result = reader.readValue(value.charStream());
                }
            }
        } catch (Exception e) {
            // On failure result stays null, so callers get null rather than an error.
            e.printStackTrace();
        } finally {
            // Closing frees the body's resources; errors while closing are swallowed.
            if (value != null) {
                try {
                    value.close();
                } catch (Exception ignored) {
                }

            }
        }

        return result;
    }
}
