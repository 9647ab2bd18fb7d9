// Stand-in for afinal's FinalHttp (not served here): posts forms and files with okhttp, only the members this app calls.
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Unlike afinal, which reports transfer progress through the callback's onLoading, this version
 * never calls onLoading.
 */
public class FinalHttp {
    private static final OkHttpClient client = new OkHttpClient();
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public FinalHttp() {
    }

    public void addHeader(String header, String value) {
        headers.put(header, value);
    }

    /** Sends the params (a form, or multipart with files); the reply body comes back as a String. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void post(String url, AjaxParams params, final AjaxCallBack<? extends Object> callBack) {
        final AjaxCallBack cb = callBack;
        Request.Builder builder = new Request.Builder().url(url).post(params != null ? params.getEntity() : new AjaxParams().getEntity());
        for (Map.Entry<String, String> h : headers.entrySet()) {
            builder.addHeader(h.getKey(), h.getValue());
        }
        if (cb != null) cb.onStart();
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                if (cb != null) mainHandler.post(() -> cb.onFailure(e, 0, e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                final int code = response.code();
                String body;
                try {
                    body = response.body() != null ? response.body().string() : "";
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                } finally {
                    response.close();
                }
                final String result = body;
                if (cb == null) return;
                if (response.isSuccessful()) {
                    mainHandler.post(() -> cb.onSuccess(result));
                } else {
                    mainHandler.post(() -> cb.onFailure(new IOException("HTTP " + code), code, result));
                }
            }
        });
    }
}
