/*
 * OkHttp interceptor that adds app, device, signature and optional location headers to each
 * request, logs it, and retries when no response arrives or the server answers 5xx. The network
 * type given to setNetworkType sets the base wait between attempts and the per-attempt timeouts,
 * both doubled for each retry by backoffDelay. Attempts made through proceedQuietly turn
 * IOException into a null response. A final attempt, if one is needed, calls chain.proceed
 * directly, so its exception reaches the caller. The header text of the latest request, minus
 * Authorization, is kept for getLastHeaders.
 */
package com.garrevik.jiankemall.basemodule.http;

import android.app.Application;
import android.location.Location;
import android.os.Build;
import android.webkit.WebSettings;

import com.garrevik.jiankemall.basemodule.netstate.NetworkType;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.LocationHelper;
import com.garrevik.jiankemall.basemodule.utils.LogUtils2;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.UrlEncoder;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RetryInterceptor implements Interceptor {
    /**
     * Until setNetworkType is called, applyTimeouts falls to its default branch and uses the
     * unreachable timeouts.
     */
    private NetworkType networkType = NetworkType.NETWORK_UNKNOWN;
    /**
     * When every attempt fails and maxRetries is at least 1, the request is sent maxRetries + 1
     * times: at the default 3, that is one first try, two in the loop and one final try.
     */
    private int maxRetries = 3;
    /**
     * Base wait in milliseconds for Thread.sleep; stays 2000 until setNetworkType replaces it with
     * an HttpSetting value.
     */
    private int retryInterval = 2000;
    private boolean retryEnabled = true;
    /**
     * Overwritten by recordHeaders on every intercept call.
     */
    private String lastHeaders = "";

    /**
     * 是否开启重试功能, 默认为true
     */
    public RetryInterceptor setRetryEnabled(boolean enable){
        this.retryEnabled = enable;
        return this;
    }

    /**
     * 设置最大重试次数
     */
    public RetryInterceptor setMaxRetries(int maxRetries){
        this.maxRetries = maxRetries;
        return this;
    }

    /**
     * 设置网络类型
     */
    public RetryInterceptor setNetworkType(NetworkType type){
        this.networkType = type;
        // Only WIFI, 4G and no-network have their own interval, and every other type, including 3G
        // and 2G, uses the "other" interval; the stored type also picks the timeouts in
        // applyTimeouts.
        switch (type){
            case NETWORK_WIFI:
                retryInterval = HttpSetting.wifiRetryInterval;
                break;
            case NETWORK_4G:
                retryInterval = HttpSetting.mobileRetryInterval;
                break;
            case NETWORK_NO:
                retryInterval = HttpSetting.unreachableRetryInterval;
                break;
            default:
                retryInterval = HttpSetting.otherRetryInterval;
                break;
        }
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        // 设置新的请求头
        Request.Builder newRequestBuilder = request.newBuilder();
        // addHeader appends rather than replaces, so a Content-Type or Accept already on the
        // request stays and a second value is added.
        newRequestBuilder.addHeader("Content-Type", "application/json;charset=UTF-8").addHeader("Accept", "*/*");
        // The old User-Agent is removed so only one remains, but buildUserAgent reads the original
        // request, so the old value is still folded into the new one.
        newRequestBuilder.removeHeader("User-Agent").addHeader("User-Agent", buildUserAgent(request));
        // versionCode is the version name without dots, e.g. 2.5.1 becomes 251; X-JK-X gets a new
        // createSignature value on each request.
        newRequestBuilder.addHeader("originType", "43")
                .addHeader("uniquedId", CommonUtils2.getUuid(BaseApplication.getInstance()))
                .addHeader("platform", "APP")
                .addHeader("versionCode", CommonUtils2.getVersionName(BaseApplication.getInstance()).replace(".", "").trim())
                .addHeader("versionName", CommonUtils2.getVersionName(BaseApplication.getInstance()).trim())
                .addHeader("X-JK-UDID", CommonUtils2.getUuid(BaseApplication.getInstance()))
                .addHeader("X-JK-UID", AppPreferences.getAccessToken(BaseApplication.getInstance()))
                .addHeader("X-JK-X", createSignature());
        String oaid = CommonUtils2.getOaid();
        if (StringUtils.isNotEmpty(oaid)) {
            newRequestBuilder.addHeader("X-JK-OAID", CommonUtils2.getOaid());
        }
        // Coordinates are attached only when LocationHelper has a cached last location.
        Location location = LocationHelper.getLastLocation();
        if (location != null) {
            newRequestBuilder.addHeader("latitude", "" + location.getLatitude());
            newRequestBuilder.addHeader("longitude",  "" + location.getLongitude());
        }
        Request newRequest = newRequestBuilder.build();

        // 记录url日志
        String requestUrl = newRequest.method() + " " + newRequest.url();
        LogUtils2.log("SmartRetrofit", "#url =  " + requestUrl);
        Map<String, String> logMap = new LinkedHashMap<>();
        logMap.put("url", requestUrl);
        logMap.put("UA", newRequest.headers().get("User-Agent"));
        NetworkLog.logMessage("request", logMap);
        // Recorded from the rebuilt request so getLastHeaders reflects the headers actually sent.
        recordHeaders(newRequest);

        Response response = null;
        int retryNum = 0;
        if (retryEnabled) {
            // An IOException on this first attempt becomes a null response, which shouldRetry
            // treats as retryable.
            response = proceedQuietly(chain, newRequest);
            while (shouldRetry(response) && retryNum < (maxRetries - 1)) { // 注意maxRetries默认是3, 所以循环内最多重试2次
                if (response != null) {
                    // The failed response is closed before the next attempt so its connection and
                    // body are released.
                    response.close();
                }
                // Wait and timeouts use retryNum before it is incremented, so with the default
                // 2000 ms interval the waits are 2000 and 4000 ms in the loop and 8000 ms before
                // the final try. The chain is reassigned so the longer timeouts carry into later
                // attempts.
                waitForRetry(retryNum);
                chain = applyTimeouts(chain, networkType, retryNum);
                retryNum++;
                response = proceedQuietly(chain, newRequest);
            }

            // The last attempt skips proceedQuietly, so an IOException now propagates out of
            // intercept instead of yielding null.
            if (shouldRetry(response)) {
                if (response != null) {
                    response.close();
                }
                waitForRetry(retryNum);
                response = chain.proceed(newRequest);
            }
        } else {
            // With retrying disabled, a single attempt is made and exceptions propagate.
            response = chain.proceed(newRequest);
        }
        return response;
    }

    public String getLastHeaders() {
        return lastHeaders;
    }

    /**
     * Builds one "name: value" line per header, skipping Authorization in any letter case so the
     * bearer token is not kept in lastHeaders.
     */
    private void recordHeaders(Request request) {
        if (request == null) {
            return;
        }
        Headers headers = request.headers();
        StringBuilder builder = new StringBuilder();
        int count = headers.size();
        for (int i = 0; i < count; i++) {
            String header = headers.name(i);
            if (header.equalsIgnoreCase("Authorization")) {
                continue;
            }
            builder.append(headers.name(i)).append(": ").append(headers.value(i)).append("\n");
        }
        lastHeaders = builder.toString();
    }

    /**
     * retryNum 0, 1 and 2 give 1×, 2× and 4× baseDelay.
     */
    private int backoffDelay(int retryNum, int baseDelay) {
        return (int)Math.pow(2, retryNum) * baseDelay;
    }

    /**
     * An interrupt ends the wait early; the exception is printed and the retry goes ahead.
     */
    private void waitForRetry(int retryNum) {
        try {
            int delay = backoffDelay(retryNum, retryInterval);
            LogUtils2.log("SmartRetrofit", "retryNum="+retryNum+"------>retryinterval="+delay);
            Thread.sleep(delay);
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Retries when there is no response, i.e. proceedQuietly caught an IOException, or on any 5xx
     * status; 3xx and 4xx responses are returned as they are.
     */
    private boolean shouldRetry(Response response) {
        return (response == null) || (!response.isSuccessful() && response.code() >= 500);
    }

    /**
     * Starts from the unreachable timeouts, which also serve unknown and no-network types, then
     * overrides them per network type, with 3G and 2G sharing the "other" values. Each value is
     * taken as seconds and scaled by backoffDelay, so retryNum 1 doubles them.
     */
    private Chain applyTimeouts(Chain chain, NetworkType networkType, int retryNum) {
        if (chain != null) {
            int connectTimeout = backoffDelay(retryNum, HttpSetting.unreachableConnectTimeout);
            int readTimeout = backoffDelay(retryNum, HttpSetting.unreachableReadTimeout);
            int writeTimeout = backoffDelay(retryNum, HttpSetting.unreachableWriteTimeout);

            switch (networkType) {
                case NETWORK_WIFI:
                    connectTimeout = backoffDelay(retryNum, HttpSetting.wifiConnectTimeout);
                    readTimeout = backoffDelay(retryNum, HttpSetting.wifiReadTimeout);
                    writeTimeout = backoffDelay(retryNum, HttpSetting.wifiWriteTimeout);
                    break;
                case NETWORK_4G:
                    connectTimeout = backoffDelay(retryNum, HttpSetting.mobileConnectTimeout);
                    readTimeout = backoffDelay(retryNum, HttpSetting.mobileReadTimeout);
                    writeTimeout = backoffDelay(retryNum, HttpSetting.mobileWriteTimeout);
                    break;
                case NETWORK_3G:
                case NETWORK_2G:
                    connectTimeout = backoffDelay(retryNum, HttpSetting.otherConnectTimeout);
                    readTimeout = backoffDelay(retryNum, HttpSetting.otherReadTimeout);
                    writeTimeout = backoffDelay(retryNum, HttpSetting.otherWriteTimeout);
                    break;
                default:
                    break;
            }
            return chain.withConnectTimeout(connectTimeout, TimeUnit.SECONDS)
                    .withReadTimeout(readTimeout, TimeUnit.SECONDS)
                    .withWriteTimeout(writeTimeout, TimeUnit.SECONDS);
        }
        return chain;
    }

    /**
     * Returns null instead of throwing when chain or request is null or when proceed throws
     * IOException.
     */
    private Response proceedQuietly(Chain chain, Request request) {
        if (chain != null && request != null) {
            try {
                return chain.proceed(request);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private String buildUserAgent(Request request) {
        String agent = "";
        // WebSettings.getDefaultUserAgent exists from API 17 (JELLY_BEAN_MR1); on older devices or
        // on any failure, the JVM http.agent property is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                agent = WebSettings.getDefaultUserAgent(BaseApplication.getInstance());
            } catch (Exception e) {
                agent = System.getProperty("http.agent");
            }
        } else {
            agent = System.getProperty("http.agent");
        }

        StringBuffer sb = new StringBuffer();
        for (int i = 0, length = agent.length(); i < length; i++) {
            char c = agent.charAt(i);
            if (c <= '\u001f' || c >= '\u007f') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }

        // 保留请求设置的UA
        String separate = "";
        // A User-Agent already set on the incoming request is kept, followed by ";".
        if (request != null && request.headers() != null) {
            String aug = request.headers().get("User-Agent");
            separate = StringUtils.isEmpty(aug) ? "" : ( aug + ";");
        }

        // Result shape: jiankemall/versionName;originalUA;escapedDefaultUA_size=wWIDTH*hHEIGHT.
        return "jiankemall/" + CommonUtils2.getVersionName(BaseApplication.getInstance())
                + ";" + separate
                + sb.toString() + "_size=w" + CommonUtils2.getScreenWidth(BaseApplication.getInstance())
                + "*h" + CommonUtils2.getScreenHeight(BaseApplication.getInstance());
    }

    public static String createSignature(){
        Application application = BaseApplication.getInstance();
        // With no Application instance, the X-JK-X header is sent empty.
        if (application == null){
            return "";
        }

        String startDate = "1500000000" + "000";  //需要+3个0
        long div = Long.parseLong(startDate);
        // temp1 and temp2 are the milliseconds elapsed since the fixed start value, reduced modulo
        // 999983 and 9973 and read from separate clock calls. Example: an elapsed time of
        // 1,000,000 ms gives temp1 = 17 and temp2 = 2700.
        long temp1 = (System.currentTimeMillis() - div) % 999983;
        long temp2 = (System.currentTimeMillis() - div) % 9973;
        String versionNum = CommonUtils2.getVersionNoDots(application);
        // The salt is URL-encoded twice: uuid + temp1 + versionNum is encoded, then temp2 +
        // versionNum is appended and the result is encoded again; the value is returned as
        // temp1#salt#temp2#versionNum.
        String salt = UrlEncoder.encode(UrlEncoder.encode(CommonUtils2.getUuid(application) + temp1 + versionNum, "UTF-8") + temp2 + versionNum, "UTF-8");
        String str = temp1 + "#" + salt + "#" + temp2 + "#" + versionNum;
        return str;
    }
}
