/*
 * Uploads files as one multipart POST on a dedicated OkHttp client. It reports upload progress,
 * the reply text or any exception back on the main thread. upLoadFile adds a part for each
 * non-null file and wraps the body in ProgressBody. That wrapper counts the bytes passing to the
 * network and posts onProgress for each write. The reply body is read on OkHttp's thread and only
 * its text is posted. Every callback is null-checked, so a null callBack just runs the upload
 * silently.
 */
package com.garrevik.jiankemall.httprequest.okhttp;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Uploads files as a multipart form (one part per map entry: the key is the form field and the
 * file name). The callback runs on the main thread: onProgress while sending (file length and
 * bytes sent), then onSuccess with the body, onFail with the HTTP error, or onException.
 */
public class JkOkHttpUpDownFileUtils {

    /**
     * Offered as the mediaType argument for image uploads. Every part of one call uses the same
     * type.
     */
    public static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");

    private static JkOkHttpUpDownFileUtils instance;
    /**
     * Connect 15 s, write 60 s, read 30 s; these apply only to uploads sent through this class.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Synchronized so that concurrent first calls still share one instance.
     */
    public static synchronized JkOkHttpUpDownFileUtils getInstance() {
        if (instance == null) {
            instance = new JkOkHttpUpDownFileUtils();
        }
        return instance;
    }

    public void upLoadFile(String url, Map<String, File> files, MediaType mediaType, final UpLoadFileCallBack callBack) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Total is the sum of the raw file lengths, not the multipart length with its headers and
        // boundaries. Example: files of 300 and 700 bytes give 1000.
        long total = 0;
        if (files != null) {
            for (Map.Entry<String, File> e : files.entrySet()) {
                File file = e.getValue();
                // Null files are skipped, so they add neither a part nor bytes to the total.
                if (file == null) {
                    continue;
                }
                total += file.length();
                // The map key becomes the form field name. The file name sent is the File's own
                // name.
                builder.addFormDataPart(e.getKey(), file.getName(), RequestBody.create(mediaType, file));
            }
        }
        Request request;
        // Building fails when no part was added (OkHttp needs at least one) or when the URL cannot
        // be parsed. Both cases end in onException on the main thread instead of throwing to the
        // caller.
        try {
            MultipartBody body = builder.build();
            request = new Request.Builder().url(url).post(new ProgressBody(body, total, callBack)).build();
        } catch (final Exception e) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (callBack != null) {
                        callBack.onException(e);
                    }
                }
            });
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) {
                            callBack.onException(e);
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on OkHttp's thread; string() consumes it, so it is read
                // exactly once. A missing body counts as "".
                final String text;
                try {
                    text = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    // Routes a failed read through the same path as a network failure, so the
                    // caller gets onException.
                    onFailure(call, e);
                    return;
                }
                // Any 2xx status goes to onSuccess and all others go to onFail, both with the body
                // text.
                final boolean ok = response.isSuccessful();
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack == null) {
                            return;
                        }
                        if (ok) {
                            callBack.onSuccess(text);
                        } else {
                            callBack.onFail(text);
                        }
                    }
                });
            }
        });
    }

    /**
     * Every callback goes through here, so listeners only ever run on the main thread.
     */
    private void post(Runnable r) {
        mainHandler.post(r);
    }

    /** Passes the bytes written to the callback's onProgress. */
    private class ProgressBody extends RequestBody {
        private final RequestBody delegate;
        private final long total;
        private final UpLoadFileCallBack callBack;

        ProgressBody(RequestBody delegate, long total, UpLoadFileCallBack callBack) {
            this.delegate = delegate;
            this.total = total;
            this.callBack = callBack;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            // The delegate's length is passed through unchanged, so the Content-Length header
            // matches the bytes written.
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            Sink counting = new ForwardingSink(sink) {
                private long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    // The bytes written include multipart headers and boundaries, so they outrun
                    // the file total. They are clamped to keep current ≤ total. With a total of
                    // 1000, the last call reports (1000, 1000).
                    final long current = Math.min(written, total);
                    // Posts once for each chunk written, so a large file yields many progress
                    // callbacks queued on the main thread.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (callBack != null) {
                                callBack.onProgress(total, current);
                            }
                        }
                    });
                }
            };
            // A buffer over the counting sink lets the delegate write in small pieces. Those
            // pieces are counted as the buffer passes them down in chunks.
            BufferedSink buffered = Okio.buffer(counting);
            delegate.writeTo(buffered);
            // Without this flush the final buffered bytes would never reach the counting sink or
            // the network.
            buffered.flush();
        }
    }
}
