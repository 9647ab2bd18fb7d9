/*
 * Converts Retrofit response bodies. For a declared String or Object type it returns the raw text
 * unchanged. For any other type it parses the text with one shared Gson instance.
 */
package com.garrevik.jiankemall.httprequest;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Response converter of the Retrofit clients: a String or Object result gets the body text as it
 * came, any other declared type is parsed from the body with Gson.
 */
public class JkApiConvertFactory extends Converter.Factory {

    private final Gson gson = new Gson();

    public static JkApiConvertFactory create() {
        return new JkApiConvertFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                try {
                    String body = value.string();
                    // Because of this branch, calls declared as Call<Object> deliver the body as a
                    // String.
                    if (type == String.class || type == Object.class) {
                        return body;
                    }
                    return gson.fromJson(body, type);
                } finally {
                    // The body is closed even when reading or parsing throws, so the connection is
                    // released.
                    value.close();
                }
            }
        };
    }
}
