/*
 * Adds fixed JSON, platform, device, version, token and signature headers to each request and
 * times the call. For responses with no content encoding, it reads a copy of the body and reports
 * slow or failed calls to analytics. The request path, cut out of Response.toString(), is matched
 * against the search pattern or eventIdArray to pick an event id. Timing passes from intercept to
 * uMengCalculate through the responseTime field.
 */
package com.garrevik.jiankemall.httprequest;

import com.garrevik.jiankemall.base.ShareApplication;
import com.garrevik.jiankemall.basemodule.http.RetryInterceptor;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Connection;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class OkHttpInterceptor implements Interceptor {

    /**
     * Checked in order with contains, and the first hit names the event, with slashes and hyphens
     * turned into underscores: promos/promos-batch/app becomes promos_promos_batch_app. A path
     * containing memberShopCarts/items matches memberShopCarts first.
     */
    public static String[] eventIdArray = {// U-Meng捕捉接口
            "details/api/mobile/mainData",
            "promos/promos/app",
            "promos/promosGift/app",
            "coupon/coupons/activitySimples",
            "promosCombinationForApp",
            "promos/promos-batch/app",
            "HomePage/getHomePageListsNew",
            "HomePage/getCouldHelpYouProductListy",
            "memberShopCarts",
            "memberShopCarts/promo",
            "memberShopCarts/offline/promo",
            "memberShopCarts/items",
            "settle/cartToSettle",
            "settle/redEnvelops",
            "deliveryAddresses/default",
            "settle/transportCost",
            "settle/coupons",
            "settle/settle",
            "member/appThirdPartyRegistry",
            "uaa/oauth/token",
            "account",
            "unipay/WXingPay/appPay",
            "unipay/AliPay/AppPay"};

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final String TAG = "JkRequest@OkHttpInterceptor";
    /**
     * Threshold in milliseconds: a 200 response is reported only when its measured time exceeds
     * it.
     */
    private static final int TIMEOUT = 3000;//毫秒
    /**
     * Holds the elapsed milliseconds of the last proceed call in this instance, which
     * uMengCalculate reads later.
     */
    private long responseTime = 0;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Copies the request and sets headers, replacing any of the same name. versionCode is the
        // version name without dots, so 3.2.1 becomes 321, and the method and body are kept.
        Request.Builder requestBuilder = request.newBuilder();
        //请求统一处理,添加请求头
        requestBuilder.header("Content-Type", "application/json")
                .header("Accept", "application/json")
                .header("platform", "APP")
                .header("originType", "43")
                .header("uniquedId", CommonUtils2.getUuid(BaseApplication.getInstance()))
                .header("versionCode", CommonUtils2.getVersionName(BaseApplication.getInstance()).replace(".", "").trim())
                .header("X-JK-UDID", CommonUtils2.getUuid(BaseApplication.getInstance()))
                .header("X-JK-UID", AppPreferences.getAccessToken(BaseApplication.getInstance()))
                .header("X-JK-X", RetryInterceptor.createSignature())
                .method(request.method(), request.body());

        //add debug stage
        Connection connection = chain.connection();
        Protocol protocol = connection != null ? connection.protocol() : Protocol.HTTP_1_1;
        String requestStartMessage = "--> " + request.method() + ' ' + request.url() + ' ' + protocol;
        JkRequestLog.printLogs(TAG, "#requestStartMessage = " + requestStartMessage);
        Response response = null;
        try {
            long startNs = System.currentTimeMillis();
            response = chain.proceed(requestBuilder.build());
            responseTime = System.currentTimeMillis() - startNs;
        } catch (Exception e) {
            throw e;
        }

        ResponseBody responseBody = response.body();
        long contentLength = responseBody.contentLength();
        // Bodies whose Content-Encoding is anything other than identity, such as gzip, are
        // returned untouched and never reported.
        if (!bodyEncoded(response.headers())) {//判断是否编码
            BufferedSource source = responseBody.source();
            // Buffers the whole body; reading from a clone of the buffer leaves the original
            // readable for the caller.
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            Buffer buffer = source.buffer();
            Charset charset = UTF8;

            // An unknown length of -1 still passes, so only a declared empty body is skipped.
            if (contentLength != 0) {
                try {
                    //解析response content
                    String responseBodyString = buffer.clone().readString(charset);

                    String url = response.toString().substring(response.toString().indexOf("url=") + 4, response.toString().length() - 1);
                    String requestUrl = url.replace("//", "");
                    String subUrl = requestUrl.substring(requestUrl.indexOf("/") + 1, requestUrl.length());

                    // Search paths that start with products and end with query are reported as
                    // products_query before the table is checked.
                    if (subUrl.startsWith("products") && subUrl.endsWith("query")) {
                        uMengCalculate(response, "products_query", url, responseBodyString);//搜索接口
                    } else {
                        for (String str : eventIdArray) {
                            if (subUrl.contains(str)) {
                                uMengCalculate(response, str.replaceAll("/", "_").replaceAll("-", "_"), url, responseBodyString);
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    // Parsing or reporting errors are printed and swallowed, so the response is
                    // still returned.
                    e.printStackTrace();
                }
            }
        }
        return response;
    }

    /**
     * The third argument receives the request URL, and the fourth receives the response body text,
     * which is sent as ErrorMsg on failures. A 200 taking 3500 ms is tracked with its
     * ResponseTime, and one taking 2000 ms is not. Any non-200 code is always tracked with that
     * code.
     */
    private void uMengCalculate(Response response, String id, String time, String url) {
        String feedback = null;
        if (response.code() == 200) {
            if (responseTime > TIMEOUT) {
                CommonUtils2.trackEvent(ShareApplication.getInstance(), id, "URL", time, "ResponseTime", responseTime + "");
            } else {
                return;
            }
        } else {
            feedback = StringUtils.isNotEmpty(url) ? url : "接口异常";
            CommonUtils2.trackEvent(ShareApplication.getInstance(), id, "URL", time, "ErrorCode", response.code() + "", "ErrorMsg", feedback);
        }
    }

    private boolean bodyEncoded(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }
}
