/*
 * Plugs Jackson into Retrofit: request bodies are serialized with an ObjectWriter built for the
 * declared parameter type, and response bodies are read by a JacksonResponseBodyConverter given
 * both a Jackson JavaType and a reflective Type. Generic response types are rebuilt recursively
 * through toJavaTypes so nested type arguments are kept. The same mapper configures both
 * directions.
 */
package com.zalvadex.mobile.core.client.jackson;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.fasterxml.jackson.databind.type.TypeFactory;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class JacksonConverterFactory extends Converter.Factory {

    public final ObjectMapper mapper;

    public JacksonConverterFactory(ObjectMapper mapper) {
        this.mapper = mapper;
    }

    @Override
    public final Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Building the writer for the declared type rather than the runtime class keeps generic
        // and polymorphic settings of that type in effect.
        ObjectWriter writer = mapper.writerFor(mapper.getTypeFactory().constructType(type));
        return new JacksonRequestBodyConverter<>(writer);
    }

    @Override
    public final Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (type instanceof ParameterizedType) {
            ParameterizedType parameterizedType = (ParameterizedType) type;
            // When the first type argument is Long, all arguments are dropped; e.g. Foo<Long, Bar>
            // resolves to plain Foo. The raw Class is passed as the Type too, so the response
            // converter takes its non-parameterized path.
            if (parameterizedType.getActualTypeArguments().length > 0 && Long.class.equals(parameterizedType.getActualTypeArguments()[0])) {
                JavaType javaType = mapper.getTypeFactory().constructType(parameterizedType.getRawType());
                return new JacksonResponseBodyConverter<>(mapper, javaType, parameterizedType.getRawType());
            } else {
                // Otherwise every argument is converted; e.g. List<Map<String, Bar>> becomes List
                // with a parametric Map argument. The cast requires the raw type to be a Class.
                JavaType javaType = mapper.getTypeFactory().constructParametricType((Class<?>) parameterizedType.getRawType(), toJavaTypes(parameterizedType.getActualTypeArguments()));
                return new JacksonResponseBodyConverter<>(mapper, javaType, type);
            }
        } else {
            // Plain classes and other non-parameterized types resolve directly.
            JavaType javaType = mapper.getTypeFactory().constructType(type);
            return new JacksonResponseBodyConverter<>(mapper, javaType, type);
        }

    }

    /**
     * Maps reflective types to JavaTypes in the same order, recursing into nested parameterized
     * arguments; an empty input yields an empty array.
     */
    public final JavaType[] toJavaTypes(Type[] types) {
        ArrayList<JavaType> arrayList = new ArrayList<>();
        TypeFactory typeFactory = mapper.getTypeFactory();
        for (Type type : types) {
            if (type instanceof ParameterizedType) {
                arrayList.add(
                        typeFactory.constructParametricType(
                                (Class<?>) ((ParameterizedType) type).getRawType(),
                                toJavaTypes(((ParameterizedType) type).getActualTypeArguments())
                        ));
            } else {
                arrayList.add(typeFactory.constructType(type));
            }
        }
        return arrayList.toArray(new JavaType[0]);
    }
}
