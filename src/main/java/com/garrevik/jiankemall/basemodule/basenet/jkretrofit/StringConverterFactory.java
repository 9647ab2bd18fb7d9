/*
 * Retrofit converter factory that returns every response body as a raw String, whatever type is
 * requested, and leaves JSON parsing to the caller.
 */
package com.garrevik.jiankemall.basemodule.basenet.jkretrofit;

import com.garrevik.jiankemall.basemodule.basenet.jkretrofit.commonapi.ApiException;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * <p>
 * 自定义返回数据的转换器
 */

public class StringConverterFactory extends Converter.Factory {

    public static StringConverterFactory create() {
        return new StringConverterFactory();
    }

    private StringConverterFactory() {

    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new StringBodyConverter<>();
    }

    final class StringBodyConverter<T> implements Converter<ResponseBody, T> {
        @Override
        public T convert(ResponseBody value) throws IOException {
            String result;
            try {
                result = value.string();
                // A body of exactly "error" is thrown and caught just below, so it ends like a
                // read failure: the stack trace is printed and null is returned.
                if ("error".equals(result)) {
                    throw new ApiException("error", result);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                // The body is closed on every path, including the ones that return null.
                value.close();
            }
            return (T) result;
        }
    }
}
