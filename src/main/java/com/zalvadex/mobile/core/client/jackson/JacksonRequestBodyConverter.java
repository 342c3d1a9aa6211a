/*
 * Serializes an outgoing value into a JSON request body with a preconfigured ObjectWriter, always
 * labelled as UTF-8 JSON.
 */
package com.zalvadex.mobile.core.client.jackson;

import com.fasterxml.jackson.databind.ObjectWriter;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

final class JacksonRequestBodyConverter<T> implements Converter<T, RequestBody> {

    public static final MediaType mediaType = MediaType.parse("application/json; charset=UTF-8");

    public final ObjectWriter writer;

    public JacksonRequestBodyConverter(ObjectWriter writer) {
        this.writer = writer;
    }

    @Override
    public final RequestBody convert(T value) throws IOException {
        // The whole value is written to bytes first, so a serialization error is thrown as an
        // IOException before any body exists.
        byte[] buffer = writer.writeValueAsBytes(value);

        return RequestBody.create(mediaType, buffer);
    }
}
