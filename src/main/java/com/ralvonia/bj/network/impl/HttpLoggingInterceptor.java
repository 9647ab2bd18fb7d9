/*
 * Interceptor that reports each call to a caller-supplied Logger. The level is read once per call
 * from a volatile field, so setLevel can change it while requests are in flight. At NONE the
 * request passes through untouched. Otherwise the request and status lines are logged; HEADERS
 * adds both sides' headers, and BODY also copies the request body into a buffer and peeks at the
 * whole response body. The response is returned unconsumed because its body is read from a clone
 * of the source's buffer.
 */
package com.ralvonia.bj.network.impl;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

/**
 * Writes each request and response to a Logger: the request and status lines (BASIC), with the
 * headers (HEADERS), with the bodies too (BODY).
 */
public class HttpLoggingInterceptor implements Interceptor {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public enum Level {
        NONE, BASIC, HEADERS, BODY
    }

    public interface Logger {
        void log(String message);
    }

    private final Logger logger;
    private volatile Level level = Level.NONE;

    public HttpLoggingInterceptor(Logger logger) {
        this.logger = logger;
    }

    public HttpLoggingInterceptor setLevel(Level level) {
        this.level = level;
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Level level = this.level;
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        boolean logBody = level == Level.BODY;
        // BODY implies HEADERS: at BODY both flags are true, at HEADERS only logHeaders is.
        boolean logHeaders = logBody || level == Level.HEADERS;
        RequestBody requestBody = request.body();
        logger.log("--> " + request.method() + ' ' + request.url());
        if (logHeaders) {
            logHeaders(request.headers());
            // Duplex and one-shot bodies are skipped because writing them here would use up their
            // only write, leaving nothing for the real request.
            if (logBody && requestBody != null && !requestBody.isDuplex() && !requestBody.isOneShot()) {
                Buffer buffer = new Buffer();
                requestBody.writeTo(buffer);
                logger.log(buffer.readString(charset(requestBody.contentType())));
            }
            logger.log("--> END " + request.method());
        }

        long start = System.nanoTime();
        Response response;
        try {
            // A failed call is logged and then rethrown unchanged, so the caller sees the same
            // IOException.
            response = chain.proceed(request);
        } catch (IOException e) {
            logger.log("<-- HTTP FAILED: " + e);
            throw e;
        }
        // nanoTime measures elapsed time independent of wall-clock changes, and the span covers
        // the rest of the chain up to the response headers.
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
        // response.request() is used because after redirects it can hold a different URL from the
        // one logged at the start.
        logger.log("<-- " + response.code() + ' ' + response.message() + ' ' + response.request().url()
                + " (" + tookMs + "ms)");
        if (logHeaders) {
            logHeaders(response.headers());
            ResponseBody responseBody = response.body();
            if (logBody && responseBody != null) {
                BufferedSource source = responseBody.source();
                // Buffers the whole response body in memory before the caller reads it. Reading
                // from the clone leaves that buffer intact, so the caller still gets every byte.
                source.request(Long.MAX_VALUE);
                logger.log(source.buffer().clone().readString(charset(responseBody.contentType())));
            }
            logger.log("<-- END HTTP");
        }
        return response;
    }

    private void logHeaders(Headers headers) {
        for (int i = 0, count = headers.size(); i < count; i++) {
            logger.log(headers.name(i) + ": " + headers.value(i));
        }
    }

    /**
     * Falls back to UTF-8 when there is no content type or it names no charset. For example,
     * "text/plain; charset=ISO-8859-1" gives ISO-8859-1, and "application/json" gives UTF-8.
     */
    private static Charset charset(MediaType contentType) {
        Charset charset = contentType == null ? null : contentType.charset(UTF8);
        return charset == null ? UTF8 : charset;
    }
}
