/*
 * Sends personal-center analytics events through AnalyticsHelper.trackEventAll. The constants are
 * event names. The helpers either send a name the caller gives or a fixed name with a one- or
 * two-entry map built by ParamMap. Every helper returns without sending when its event name or key
 * argument is empty or null.
 */
package com.garrevik.jiankemall.newmodule.utils;

import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.ParamMap;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.jkhomepage.bean.HPFloorBean;

import java.util.Map;

public class PersonalCenterAnalyticsUtils {

    /**
     * The helpers below send CLICK_PERSONALCENTER_FUNCTION_ITEM, CLICK_PERSONALCENTER_ORDERLIST,
     * CLICK_PERSONALCENTER_CIRCLEANSWER and BROW_PERSONALCENTER_RECOMMENDATION_IMPRESSION
     * themselves. The other names reach AnalyticsHelper only when a caller passes them to
     * eventTrack or clickAnalytics.
     */
    public static final String CLICK_PERSONALCENTER_LOGIN = "click_personalcenter_login";

    public static final String CLICK_PERSONALCENTER_ACCOUNTPIC = "click_personalcenter_accountpic";

    public static final String CLICK_PERSONALCENTER_ACCOUNTNAME = "click_personalcenter_accountname";

    public static final String CLICK_PERSONALCENTER_HEALTHCOIN = "click_personalcenter_healthcoin";

    public static final String CLICK_PERSONALCENTER_COUPON = "click_personalcenter_coupon";

    public static final String CLICK_PERSONALCENTER_REDPACKET = "click_personalcenter_redpacket";

    public static final String CLICK_PERSONALCENTER_MEMBERCENTER = "click_personalcenter_membercenter";

    public static final String CLICK_PERSONALCENTER_FUNCTION_ITEM = "click_personalcenter_function_item";

    public static final String CLICK_PERSONALCENTER_ORDERLIST = "click_personalcenter_orderlist";

    public static final String CLICK_PERSONALCENTER_SETTING = "click_personalcenter_setting";

    public static final String CLICK_PERSONALCENTER_MYCIRCLE = "click_personalcenter_mycircle";

    public static final String CLICK_PERSONALCENTER_RECOMMEND = "click_personalcenter_recommend";

    /*个人中心-我的问答*/
    public static final String CLICK_PERSONALCENTER_CIRCLEANSWER = "click_personalcenter_circleanswer";

    /*个人中心-知识推荐模块*/
    public static final String BROW_PERSONALCENTER_RECOMMENDATION_IMPRESSION = "brow_personalcenter_recommendation_impression";


    /**
     * 上报埋点数据
     *
     * @param eventName 上报key
     */
    public static void eventTrack(String eventName, Map params) {
        if (StringUtils.isEmpty(eventName)) return;
        // params is passed on unchanged, including null; only the event name is checked.
        AnalyticsHelper.trackEventAll(eventName, params);
    }

    /**
     * 各个点击埋点的分析数据
     */
    public static void clickAnalytics(String eventName) {
        if (StringUtils.isEmpty(eventName)) return;
        AnalyticsHelper.trackEventAll(eventName, null);
    }

    public static void clickFunctionItem(String type) {
        if (StringUtils.isEmpty(type)) return;
        // Example: clickFunctionItem("x") sends click_personalcenter_function_item with type=x.
        Map params = new ParamMap().put("type", type).getParams();
        AnalyticsHelper.trackEventAll(CLICK_PERSONALCENTER_FUNCTION_ITEM, params);
    }

    public static void clickOrderlist(String type) {
        if (StringUtils.isEmpty(type)) return;
        // Same shape as clickFunctionItem, but sent under the order-list event name.
        Map params = new ParamMap().put("type", type).getParams();
        AnalyticsHelper.trackEventAll(CLICK_PERSONALCENTER_ORDERLIST, params);
    }

    /**
     * @param type 我的问答类型
     * @param url  当前页面，id
     */
    public static void clickCircleAnswer(String type, String url) {
        // Only type decides whether anything is sent; url is put into the map even when it is
        // empty or null.
        if (StringUtils.isEmpty(type)) return;
        Map params = new ParamMap().put("type", type).put("url", url).getParams();
        AnalyticsHelper.trackEventAll(CLICK_PERSONALCENTER_CIRCLEANSWER, params);
    }


    public static void helpYouImpression(HPFloorBean time) {
        if (time==null) return;
        // Sends the floor bean's algorithm field under the key "algorithm". A null bean is
        // skipped, but a null algorithm is not checked.
        Map params= new ParamMap().put("algorithm",time.algorithm).getParams();
        AnalyticsHelper.trackEventAll(BROW_PERSONALCENTER_RECOMMENDATION_IMPRESSION,params);
    }
}
