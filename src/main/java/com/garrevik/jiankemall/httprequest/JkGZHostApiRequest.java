/*
 * Lazily created singleton that holds one Retrofit instance. That instance uses the
 * REQUEST_SELF_HTTP_URL base, the JkApiConvertFactory converter and an OkHttp client carrying
 * OkHttpInterceptor. Callers get the instance through getInstance and then build service proxies
 * with create.
 */
package com.garrevik.jiankemall.httprequest;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class JkGZHostApiRequest {

    private static JkGZHostApiRequest instance;
    private Retrofit retrofit;

    /**
     * Default client: only the interceptor is added, and OkHttp's built-in timeouts apply.
     */
    private JkGZHostApiRequest(){
       OkHttpClient okHttpClient = new OkHttpClient.Builder()
               .addInterceptor(new OkHttpInterceptor())
                .build();
       retrofit = new Retrofit.Builder()
               .baseUrl(InterfaceParameters.REQUEST_SELF_HTTP_URL)
               .addConverterFactory(JkApiConvertFactory.create())
               .client(okHttpClient)
               .build();
    }

    private JkGZHostApiRequest(int timeout){
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The same timeout, in seconds, is applied to connect, read and write. For example, 30
        // gives each phase 30 seconds. Failed connections are also retried.
        builder.connectTimeout(timeout, TimeUnit.SECONDS);
        builder.readTimeout(timeout, TimeUnit.SECONDS);
        builder.writeTimeout(timeout, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(true);
        OkHttpClient okHttpClient=builder
                .addInterceptor(new OkHttpInterceptor())
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(InterfaceParameters.REQUEST_SELF_HTTP_URL)
                .addConverterFactory(JkApiConvertFactory.create())
                .client(okHttpClient)
                .build();
    }

    public static JkGZHostApiRequest getInstance() {
        if (instance == null) {
            instance = new JkGZHostApiRequest();
        }
        return instance;
    }

    //超时时间自己设
    public static JkGZHostApiRequest getInstance(int timeout) {
        // The first getInstance call of either form builds the only instance. Later calls return
        // it unchanged, so a timeout passed after that has no effect.
        if (instance == null) {
            instance = new JkGZHostApiRequest(timeout);
        }
        return instance;
    }

    public <T> T create(final Class<T> service) {
        return retrofit.create(service);
    }
}
