/*
 * Rebuilds each Volley request as an OkHttp request and runs it synchronously on the calling
 * thread. It then wraps the result in the Apache HttpResponse type that Volley's HttpStack
 * contract returns. The shared client is never modified; each call runs on a derived client that
 * carries that request's read timeout.
 */
package com.garrevik.jiankemall.common;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.HttpStack;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

/**
 * Volley transport that sends each request through the given OkHttp client.
 */
public class OkHttpStack implements HttpStack {

    private final OkHttpClient client;

    public OkHttpStack(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.getUrl());
        // Request headers go in first and additionalHeaders second. Because builder.header
        // replaces a value with the same name, Accept: a followed by Accept: b sends only b.
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        for (Map.Entry<String, String> header : additionalHeaders.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        // A null body stays null here; the method switch below decides whether an empty body is
        // needed.
        byte[] body = request.getBody();
        RequestBody requestBody = body == null ? null
                : RequestBody.create(MediaType.parse(request.getBodyContentType()), body);
        switch (request.getMethod()) {
            case Request.Method.GET:
                // GET carries no body, so any body from getBody is dropped.
                builder.get();
                break;
            case Request.Method.DELETE:
                builder.delete(requestBody);
                break;
            case Request.Method.POST:
                // OkHttp rejects POST, PUT and PATCH without a body, so a zero-byte body with no
                // media type is sent when Volley gave none.
                builder.post(requestBody != null ? requestBody : RequestBody.create(null, new byte[0]));
                break;
            case Request.Method.PUT:
                builder.put(requestBody != null ? requestBody : RequestBody.create(null, new byte[0]));
                break;
            case Request.Method.HEAD:
                builder.head();
                break;
            case Request.Method.PATCH:
                builder.patch(requestBody != null ? requestBody : RequestBody.create(null, new byte[0]));
                break;
            default:
                // DEPRECATED_GET_OR_POST: a body makes it a POST.
                if (requestBody != null) {
                    builder.post(requestBody);
                }
                // With no body nothing is set, and the builder keeps its default method, GET.
                break;
        }
        // newBuilder shares the client's connection pool and dispatcher, and only the read timeout
        // changes; for example, getTimeoutMs of 2500 gives 2.5 s. Connect and write timeouts stay
        // those of the shared client.
        OkHttpClient callClient = client.newBuilder()
                .readTimeout(request.getTimeoutMs(), java.util.concurrent.TimeUnit.MILLISECONDS)
                .build();
        Call call = callClient.newCall(builder.build());
        // Blocks until the response headers arrive, and network failures reach Volley as
        // IOException.
        Response response = call.execute();

        BasicStatusLine statusLine = new BasicStatusLine(protocolVersion(response.protocol()),
                response.code(), response.message());
        BasicHttpResponse httpResponse = new BasicHttpResponse(statusLine);
        ResponseBody responseBody = response.body();
        if (responseBody != null) {
            BasicHttpEntity entity = new BasicHttpEntity();
            // The body stream is passed on unread, so it stays open until the reader drains or
            // closes it.
            entity.setContent(responseBody.byteStream());
            // contentLength is -1 when the length is unknown.
            entity.setContentLength(responseBody.contentLength());
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                entity.setContentType(contentType.toString());
            }
            entity.setContentEncoding(response.header("Content-Encoding"));
            httpResponse.setEntity(entity);
        }
        Headers headers = response.headers();
        // The indexed walk keeps repeated headers, such as two Set-Cookie lines, as separate
        // entries.
        for (int i = 0; i < headers.size(); i++) {
            httpResponse.addHeader(headers.name(i), headers.value(i));
        }
        return httpResponse;
    }

    /**
     * Maps HTTP/1.0 and HTTP/2 to their own versions; any other protocol, HTTP/1.1 included,
     * reports 1.1.
     */
    private static ProtocolVersion protocolVersion(Protocol protocol) {
        switch (protocol) {
            case HTTP_1_0:
                return new ProtocolVersion("HTTP", 1, 0);
            case HTTP_2:
                return new ProtocolVersion("HTTP", 2, 0);
            default:
                return new ProtocolVersion("HTTP", 1, 1);
        }
    }
}
