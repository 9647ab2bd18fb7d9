/*
 * Holds the app's service base addresses as mutable static strings, each filled when the class
 * loads by passing a literal through DomainHelper.replaceDomain. Field initializers run before the
 * static block, so the block's assignments replace the empty defaults. The chat host, site id and
 * socket host feed setJkChatWsUrl, which builds the full websocket address from stored login
 * values and the app version, then calls ChatTexts.resetWsUrl. setJKChatSetting swaps chat
 * endpoints at runtime and rebuilds that address. Image addresses are normalized through
 * ImageUrlHelper.
 */
package com.garrevik.jiankemall.httprequest;

import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.DomainHelper;
import com.garrevik.jiankemall.basemodule.utils.ImageUrlHelper;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.jkchat.support.ChatTexts;

/**
 * @ClassName: RequestUrlUtils.java
 * @Description: 地址处理类
 */
public class RequestUrlUtils {
    public static final boolean DEBUG = false;

    public static final boolean DEVELOP = false;
    public static final boolean YFB = false;

    public static String SEARCH_RESULT_HOST_URL = "";//搜索结果实际接口域名
    public static String DONGGUAN_HOST_URL = "";//东莞接口域名
    public static String SEARCH_HOST = "";//搜索接口域名
    public static String COMBINE_HOST = "";//组合商品基础域名
    public static String FE_ACGI_AC_HOST = "";//组合商品接口域名
    public static String ORDER_CONFORM_HOST_URL = "";//物流信息接口
    public static String REFUND_HOST_URL = "";//仅退款接口域名
    public static String JK_CHAT_HOST_URL = "";// 建康快聊域名
    public static String JK_CHAT_SITEID = "";
    public static String JK_CHAT_WS_HOST_URL = "";
    public static String JK_CHAT_WS_URL = "";

    public static String LOGIN_HOST_URL = "";
    public static String LOGIN_H5_HOST_URL = "";
    public static String GUANGZHOU_HOST_SELF_URL = "";//商城广州App业务系统-自有
    public static String GUANGZHOU_HOST_BASE_URL = "";//商城广州App业务系统-自有：基础域名
    public static String GUANGZHOU_HOST_API = "";//商城广州App业务系统-自有：接口地址
    public static String IMG_HOST_URL = "";//图片服务器地址
    public static String IMG_HOST_URL_SHARE = "";//Share图片服务器地址
    public static String GBP_HOST_URL = "";//园方+接口地址
    public static String GBP_API = "";//testgbp接口地址
    public static String GBP_HOST_BASE_URL = "";//testgbp基础域名
    public static String ORDER_HOST = "";
    /**
     * Computed in its declaration, so it is ready before the static block starts and does not
     * depend on any value the block sets.
     */
    public static String IMG_URL = getUrl("https://image.mall.example/");

    /*
     *h5活动页地址
     */
    public static String H5_ACTION_HOST = "";
    public static String HEALTHS_HOST = "";
    /**
     * 健康圈H5页面地址
     **/
    public static String HEALTHS_H5_HOST = "";//健康圈域名+参数
    public static String HEALTHS_H5_BASE_HOST = "";//健康圈域名
    public static String ATTENTION_H5_HOST = "";//关注列表
    public static String UPLOADER_HOST = "";//健康圈图片/视频上传域名
    public static String HOMEPAGE_MAINDATA = ""; //后台CMS页面域名
    public static String ACGI_AC_HOST = "";
    public static String MATRIX_IMG_HOST = "";//医联坛聊天发图域名
    //经域名替换后返回地址
    private static String getUrl(String url) {
        // Every host in this class goes through this helper, so a domain change applied there
        // reaches all of them without editing the literals.
        return DomainHelper.replaceDomain(url);
    }

    static {
        ORDER_HOST = getUrl("https://acgi.mall.example");
        ACGI_AC_HOST = getUrl("https://acgi.mall.example");

        DONGGUAN_HOST_URL = getUrl("https://api.mall.example");
        JK_CHAT_HOST_URL = getUrl("http://a101.chat.example");
        JK_CHAT_SITEID = "a101";
        JK_CHAT_WS_HOST_URL = getUrl("wss://a101.chat.example:2035");
        MATRIX_IMG_HOST = getUrl("https://im.mall.example");
        H5_ACTION_HOST = getUrl("https://app-hybrid.mall.example");
        SEARCH_HOST = getUrl("http://searchapi.mall.example");
        IMG_HOST_URL_SHARE = getUrl("http://img.mbp.mall.example/");   //图片服务器

        // Overwritten further down in this block, so the value left after class loading is the
        // port-based address.
        GBP_HOST_URL = getUrl("https://mbp.mall.example/mbm/gbp/api/");// 园方+ 接口地址
        GUANGZHOU_HOST_SELF_URL = getUrl("https://mbp.mall.example/mbm/mall/api/");
        GUANGZHOU_HOST_BASE_URL = getUrl("https://mbp.mall.example");
        GUANGZHOU_HOST_API = getUrl("mbm/mall/api");
        LOGIN_HOST_URL = getUrl("https://auth.mall.example");  //去登录
        LOGIN_H5_HOST_URL = getUrl("https://app-hybrid.mall.example");
        SEARCH_RESULT_HOST_URL = getUrl("https://app-api.mall.example");

        COMBINE_HOST = getUrl("https://fe-acgi.mall.example");//组合商品基础域名
        FE_ACGI_AC_HOST = getUrl("https://fe-acgi.mall.example");//组合商品接口

        // Must run after the socket host and site id are assigned above, because it concatenates
        // them. It also reads stored preferences through the application instance while the class
        // is loading.
        setJkChatWsUrl("");
        HEALTHS_H5_BASE_HOST = getUrl("https://app-jkq.mall.example");//健康圈m域名
        // Derived by string concatenation, so the base host must be assigned first. For example, a
        // base of X gives X/healths?agentfrom=app here and X?agentfrom=app for the next field.
        ATTENTION_H5_HOST = HEALTHS_H5_BASE_HOST + "/healths" + "?agentfrom=app";
        HEALTHS_H5_HOST = HEALTHS_H5_BASE_HOST + "?agentfrom=app";//健康圈m域名
        HEALTHS_HOST = getUrl("https://jktt-api.mall.example");//健康圈域名
        UPLOADER_HOST = getUrl("https://uploader.mall.example");//健康圈上传域名

        GBP_HOST_URL = getUrl("http://203.0.113.10:8080/mbm-gbp-api");//园方+端口域名
        GBP_HOST_BASE_URL = getUrl("http://203.0.113.10:8080/");//园方域+整整域名（无路径）
        GBP_API = getUrl("mbm-gbp-api");
        // 图片服务器
        IMG_HOST_URL = getUrl("https://img.mall.example/");
    }

    /**
     * Uses "3" for the number parameter. An empty argument falls back to the default referrer
     * inside the two-argument overload.
     */
    public static void setJkChatWsUrl(String momMobile) {
        setJkChatWsUrl(momMobile, "3");
    }

    public static void setJkChatWsUrl(String momMobile, String firstMsg) {
        if (StringUtils.isEmpty(momMobile))
            momMobile = "chat-ref.example";
        if (StringUtils.isEmpty(firstMsg))
            firstMsg = "3";

        // With the defaults, momMobile is chat-ref.example and firstMsg is 3, giving
        // host/area=<phone>&user=<token>&memToken=<header
        // token>&website=a101&...&number=3&...&version=<name>&refurl=chat-ref.example. Phone and
        // tokens are read again on every call, so call this after a login change to refresh them.
        JK_CHAT_WS_URL = JK_CHAT_WS_HOST_URL + "/area=" + AppPreferences.getPhoneNumber(BaseApplication.getInstance())
                + "&user=" + AppPreferences.getAccessToken(BaseApplication.getInstance())
                + "&memToken=" + AppPreferences.getHeaderAccessToken(BaseApplication.getInstance())
                + "&website=" + JK_CHAT_SITEID + "&utype=1&page=1&isaddtrace=1&number=" + firstMsg + "&eng=0&ftype=4&act=1"
                + "&version=" + CommonUtils2.getVersionName(BaseApplication.getInstance()) + "&refurl=" + momMobile;
        // Runs only after the field is reassigned, so the reset sees the new address.
        ChatTexts.resetWsUrl();
    }

    /**
     * Empty or null arguments leave the current value in place, so callers can change only one
     * setting.
     */
    public static void setJKChatSetting(String hostUrl, String wsUrl, String jkChatSiteId) {
        if (StringUtils.isNotEmpty(hostUrl)) {
            JK_CHAT_HOST_URL = hostUrl;
        }
        if (StringUtils.isNotEmpty(wsUrl)) {
            JK_CHAT_WS_HOST_URL = wsUrl;
        }
        if (StringUtils.isNotEmpty(jkChatSiteId)) {
            JK_CHAT_SITEID = jkChatSiteId;
        }
        // Rebuilds the address with the default referrer, which replaces any referrer passed in an
        // earlier setJkChatWsUrl call.
        setJkChatWsUrl("");
    }

    public static String getImgUrl(String url) {
        return ImageUrlHelper.normalizeImageUrl(url);
    }

    public static String getOrderHost() {
        return ORDER_HOST;
    }
}
