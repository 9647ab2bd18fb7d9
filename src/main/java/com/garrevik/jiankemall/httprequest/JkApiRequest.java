/*
 * Builds Retrofit service proxies from a lazily created singleton. Each create call builds a new
 * OkHttpClient with the given timeout, cached DNS and a RetryInterceptor. It wraps that client in
 * a new Retrofit for the given base URL with the JkApiConvertFactory converter and returns the
 * proxy. All clients share one Dispatcher.
 */
package com.garrevik.jiankemall.httprequest;

import com.garrevik.jiankemall.basemodule.http.DnsCacheManager;
import com.garrevik.jiankemall.basemodule.http.HttpSetting;
import com.garrevik.jiankemall.basemodule.http.RetryInterceptor;
import com.garrevik.jiankemall.basemodule.netstate.NetworkType;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;

import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class JkApiRequest {

  private Retrofit retrofit;

  private static JkApiRequest instance;

  /**
   * The value comes from HttpSetting.wifiPoolSize and is used as a timeout in seconds.
   */
  public final static int DEFAULT_TIMEOUT = HttpSetting.wifiPoolSize;
  /**
   * Shared by every client this instance builds, so the dispatcher's limits on running calls apply
   * across all services together.
   */
  public final Dispatcher mDispatcher = new Dispatcher();

  private JkApiRequest() {
  }

  public static JkApiRequest getInstance() {
    if (instance == null)
      instance = new JkApiRequest();
    return instance;
  }

  /**
   * Services whose paths belong to the main API host.
   */
  public <T> T create(Class<T> service) {
    return create(DEFAULT_TIMEOUT, service, RequestUrlUtils.DONGGUAN_HOST_URL);
  }

  public <T> T create(Class<T> service, String baseUrl_dynamic) {
    return create(DEFAULT_TIMEOUT, service, baseUrl_dynamic);
  }

  /**
   * The parameter shadows the static DEFAULT_TIMEOUT. A value of zero or less skips all three
   * timeouts and the retry flag, which leaves OkHttp's defaults in place. Retrofit requires
   * baseUrl_dynamic to end with a slash.
   */
  public <T> T create(final int DEFAULT_TIMEOUT, Class<T> service, String baseUrl_dynamic) {

    OkHttpClient.Builder builder = new OkHttpClient.Builder();
    if (mDispatcher != null) {
      builder.dispatcher(mDispatcher);
    }

    if (DEFAULT_TIMEOUT > 0) {
      builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
      builder.readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
      builder.writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
      builder.retryOnConnectionFailure(true);
    }
    builder.dns(DnsCacheManager.getDns(BaseApplication.getInstance()));
    OkHttpClient mOkHttpClient = builder.addInterceptor(new RetryInterceptor()
            .setRetryEnabled(HttpSetting.retryEnabled)
            .setMaxRetries(HttpSetting.retryCount)
            .setNetworkType(NetworkType.NETWORK_UNKNOWN))
            .build();
    retrofit = new Retrofit.Builder()
        .baseUrl(baseUrl_dynamic)
        .client(mOkHttpClient)
        .addConverterFactory(JkApiConvertFactory.create())
        .build();
    return retrofit.create(service);
  }


}
