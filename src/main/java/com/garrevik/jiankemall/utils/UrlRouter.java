/*
 * Turns a link string into an in-app action: opening a screen, switching a main tab, showing a
 * dial or consult dialog, firing a coupon request, or opening a web page. Callers enter through
 * routeUrl or routeUrlWithCheck, which apply the optional login gate and hand off to
 * routeByScheme. routeByScheme dispatches on the scheme: "tel" goes to the call dialog, "jkmall"
 * to routeJkmallScheme, https on one of the three HostConfig hosts to routeHttpsUrl, and any other
 * http or https link to openProductOrWebUrl. Both custom-link routers try routeAppAction first,
 * then their own host or path tables, so an earlier match hides every later branch. Pages that are
 * not native end in openUrlWithShare, which can expand a short link over HTTP before openWebView
 * and startWebViewContainer launch the web container. The class shares state through
 * ActivityStackManager's top activity and the static ShoppingCartFragment.isNeedMeasure flag.
 */
package com.garrevik.jiankemall.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.activity.GridBaseActivity;
import com.garrevik.jiankemall.activity.MainActivity;
import com.garrevik.jiankemall.activity.homepage.HPMenuMedicationRemindActivity;
import com.garrevik.jiankemall.activity.homepage.HPSearchBySymptomNavigationActivity;
import com.garrevik.jiankemall.activity.personalcenter.PCEditMyAddressNewActivity;
import com.garrevik.jiankemall.activity.personalcenter.PCExchangeAwardActivity;
import com.garrevik.jiankemall.activity.personalcenter.PCIntegralMallActivity;
import com.garrevik.jiankemall.activity.personalcenter.PCMyCollectionActivity;
import com.garrevik.jiankemall.activity.personalcenter.PCOrderWaitForReceiverActivity;
import com.garrevik.jiankemall.activity.personalcenter.PCWinRedEnvelopeActivity;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.basemodule.bean.JKShareBean;
import com.garrevik.jiankemall.basemodule.config.RemoteConfig;
import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.share.LoginListener;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.DialogHelper;
import com.garrevik.jiankemall.basemodule.utils.DomainHelper;
import com.garrevik.jiankemall.basemodule.utils.NumberParser;
import com.garrevik.jiankemall.basemodule.utils.ParamMap;
import com.garrevik.jiankemall.basemodule.utils.PermissionUtils;
import com.garrevik.jiankemall.basemodule.utils.SpUtils;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.utils.GBProductDetailsHelper;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;
import com.garrevik.jiankemall.jkchat.mvvm.JkChatActivity;
import com.garrevik.jiankemall.jksearchproducts.mvp.search.result.SearchFromType;
import com.garrevik.jiankemall.jkwebviewcontainer.h5.tucao.JKTuCaoWebViewActivity;
import com.garrevik.jiankemall.listener.JsonResponseListener;
import com.garrevik.jiankemall.newmodule.addshoppingcart.AddShoppingCartUtil;
import com.garrevik.jiankemall.newmodule.addshoppingcart.ProductModel;
import com.garrevik.jiankemall.newmodule.h5.JKWebViewUrlUtility;
import com.garrevik.jiankemall.newmodule.h5.JKWebViewUtils;
import com.garrevik.jiankemall.newmodule.homepage.retrofit.HomePageListsNewResponse.FloorsBean.RoomsBean.RoomShareBean;
import com.garrevik.jiankemall.newmodule.jkdoctor.JKDoctorManager;
import com.garrevik.jiankemall.newmodule.logistics.mvp.LogisticsDetailsActivity;
import com.garrevik.jiankemall.newmodule.member.JKMemberUtils;
import com.garrevik.jiankemall.newmodule.modulemanager.HomePageComponentHelper;
import com.garrevik.jiankemall.newmodule.modulemanager.LoginRegistManager;
import com.garrevik.jiankemall.newmodule.modulemanager.OrderComponentHelper;
import com.garrevik.jiankemall.newmodule.modulemanager.ProductDetailComponentHelper;
import com.garrevik.jiankemall.newmodule.modulemanager.SearchComponentHelper;
import com.garrevik.jiankemall.newmodule.myprice.MyPrizeActivity;
import com.garrevik.jiankemall.newmodule.personalcenter.MyFeedBackActivity;
import com.garrevik.jiankemall.newmodule.collocation.CollocationDetailsNewActivity;
import com.garrevik.jiankemall.newmodule.servicemessage.ServiceMessageActivity;
import com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.ShoppingCartFragment;
import com.garrevik.jiankemall.newmodule.shoppingcart.utils.ShoppingCartUtils;
import com.garrevik.jiankemall.newmodule.utils.JKMainDataManager;
import com.garrevik.jiankemall.newmodule.utils.JKSettingManager;
import com.garrevik.jiankemall.newmodule.view.MedicationConsultDialog;
import com.garrevik.jiankemall.view.DialogManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class UrlRouter {

    /** A product link: "product/" and an id of up to 18 digits that fits a long. */
    public static final Pattern PRODUCT_LINK = Pattern.compile("product/([0-9]{1,18})(?![0-9])");

    /**
     * Reports an outcome back to the caller. The "letteryResult" host sends "success" or "fail"
     * with the link's message, "/myCoupon" and "/myRedEnvelope" send two empty strings, and
     * "/myLottery" sends an empty flag with "myLottery" so the caller can act instead of this
     * class.
     */
    public interface ResultCallback {
        void onResult(String flag, String msg);
    }

    /**
     * The three site hosts are computed once, when the class is first used, through
     * DomainHelper.replaceDomain. routeByScheme and isAppHostUrl compare them with exact equals
     * against Uri.getHost().
     */
    public static class HostConfig {
        public static final String WWW_HOST = DomainHelper.replaceDomain("www.shop.example");
        public static final String APP_HOST = DomainHelper.replaceDomain("app.shop.example");
        public static final String M_HOST = DomainHelper.replaceDomain("m.shop.example");
    }

    /**
     * 通用路由入口
     *
     * @param context   上下文
     * @param url       路由地址
     * @param flag      是否需要登录（1：需要 0：不需要）
     * @param callback  回调
     * @param pageQuery 当前页面的ref参数
     * @param shareBean 分享对象
     * @return true-有效URL false-无效URL
     */
    public static boolean routeUrl(Context context, String url, String flag, ResultCallback callback, String pageQuery, RoomShareBean shareBean) {
        // Passes the fixed source label "其他" on to routeUrlWithCheck, which ends up as the web
        // container's "fromType" extra. The return value is routeByScheme's, or false when the
        // login gate stops the route.
        return routeUrlWithCheck(context, url, flag, callback, pageQuery, shareBean, "其他");
    }

    /**
     * Builds the consult dialog around two callbacks. The left button records analytics and opens
     * the chat screen through the login flow, and the right button opens the dialer. The url is
     * kept only to read a "?phone=" value from it.
     */
    private static void showConsultDialog(final Context context, final String url) {
        MedicationConsultDialog.getInstance().createMCDialog(context, new MedicationConsultDialog.DialogCallBack() {
            @Override
            public void leftBtnListener() {
                //用药咨询
                AnalyticsHelper.trackEventAll("click_home_popview", new ParamMap().put("type", "在线咨询").getParams());
                AnalyticsHelper.trackEventWithParam("click_onlineconsult", "previousPage_title", " 首页");
                openDrugConsult(context, "首页");
            }

            @Override
            public void rightBtnListener() {
                AnalyticsHelper.trackEventAll("click_home_popview", new ParamMap().put("type", "电话咨询").getParams());
                String phoneNumber = RemoteConfig.getProductPhone();
                if (url.contains("?phone=")) {
                    phoneNumber = url.substring(url.indexOf("?phone=") + "?phone=".length(), url.length());
                    if (StringUtils.isEmpty(phoneNumber)) {
                        phoneNumber = RemoteConfig.getProductPhone();
                    }
                }

                String realPhone;
                // A user with the flag set always gets the VIP number, which replaces any phone
                // taken from the url.
                if (AppPreferences.isUserFlag(context)) {
                    realPhone = RemoteConfig.getVipPhone();
                } else {
                    realPhone = phoneNumber;
                }
                // ACTION_DIAL only opens the dialer with the number filled in and does not place
                // the call, so the CALL_PHONE permission is not needed.
                Intent call = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + realPhone));
                context.startActivity(call);
            }
        }).show();
    }

    /**
     * Runs the shared login flow with a listener. The listener may receive a null bundle, so it
     * creates one, stores the page ref and the fixed chat title, and then starts JkChatActivity on
     * the given context.
     */
    private static void openDrugConsult(Context context, String orderSrc) {
        final String pageRef = orderSrc;
        LoginRegistManager.getInstance(context, null, new LoginListener() {
            @Override
            public void loginCallBack(Bundle bundle) {
                if (bundle == null) {
                    bundle = new Bundle();
                }
                bundle.putString("jkchat_page_ref", pageRef);
                bundle.putString("jk_chat_title", "用药咨询");
                startActivityWithBundle(context, JkChatActivity.class, bundle);
            }
        }).startService("start_login_activity");
    }

    /**
     * jkmall App应用场景
     *
     * @param context   上下文
     * @param url       路由地址
     * @param flag      是否需要登录（1：需要 0：不需要）
     * @param callback  回调
     * @param pageQuery 当前页面的ref参数
     * @param shareBean 分享对象
     */
    private static boolean routeJkmallScheme(Context context, String url, String flag, ResultCallback callback, String pageQuery, RoomShareBean shareBean) {
        // An empty url or a null context returns false, so routeByScheme reports the link as
        // unhandled.
        if (StringUtils.isEmpty(url) || context == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        // Any scheme other than "jkmall" is rejected here, even though routeByScheme only calls in
        // for that scheme.
        if (!"jkmall".equals(scheme)) {
            return false;
        }
        // This single empty bundle is shared by every branch below that fills extras before
        // navigating.
        Bundle bundle = new Bundle();
        if (StringUtils.isEmpty(host)) {
            openMainTab("home");
            return true;
        }
        // Order matters: a host consumed by routeAppAction (for example "login", a suffix of
        // "/login") never reaches routeAppPath, and neither reaches the table below. A false
        // result from both simply falls through.
        if (routeAppAction(context, url, host, callback, shareBean, "其他")) {
            return true;
        }
        if (routeAppPath(context, url, flag, shareBean)) {
            return true;
        }

        //app加购物车并跳购物车
        String path;
        // The test runs in reverse: "/shoppingCart".endsWith(host) is true when the host is a tail
        // of the literal. The host "shoppingCart" matches, and so would a shorter tail such as
        // "Cart". Every "...".endsWith(host) check in this class follows the same rule.
        if ("/shoppingCart".endsWith(host)) {
            path = uri.getPath();
            if (path != null && path.length() > 0 && "/joinCart".endsWith(path)) {
                String productCode = uri.getQueryParameter("productCode");
                String teamProductCode = uri.getQueryParameter("teamProductCode");
                ProductModel productModel = new ProductModel();
                productModel.num = "1";//默认值
                productModel.isSelected = "1";//加入购物车后默认选中
                productModel.productCode = "";
                productModel.combineId = "";
                productModel.addType = "";
                // productCode takes priority over teamProductCode. With productCode "123", the
                // model gets productCode "123" and addType "1". With only teamProductCode "T9", it
                // gets combineId "T9" and addType stays "". With neither, all three fields stay
                // empty.
                if (StringUtils.isNotEmpty(productCode)) {
                    productModel.productCode = productCode;
                    productModel.addType = "1";//商品
                } else if (StringUtils.isNotEmpty(teamProductCode)) {
                    productModel.combineId = teamProductCode;
                }
                productModel.currentPage_title = "链接添加";
                // No listener is passed, so nothing here sees whether the add succeeded. The link
                // counts as handled either way.
                AddShoppingCartUtil.getInstance().addShoppingCar(context, productModel, null);
            } else {
                // Static flag shared with ShoppingCartFragment, set before the cart is shown by
                // either route below.
                ShoppingCartFragment.isNeedMeasure = true;
                Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
                // When MainActivity is on top, the cart tab is switched in place. Otherwise the
                // standalone cart page opens with the empty shared bundle.
                if (topActivity.getClass().equals(MainActivity.class)) {
                    openMainTab("shoppingCart");
                } else {
                    ShoppingCartUtils.goShoppingCartPage(context, bundle);
                }
            }
            return true;
        }

        //服务消息
        else if ("serviceMsg".endsWith(host)) {
            openMainTab("serviceMsg");
            return true;
        }

        //关注微博
        else if ("weibo".endsWith(host)) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            // A VIEW intent with a fixed web address lets the system pick which app shows the
            // page.
            Uri content_url = Uri.parse("http://weibo.com/examplemall");
            intent.setData(content_url);
            context.startActivity(intent);
            return true;
        }

        //抽奖结果
        else if ("letteryResult".endsWith(host)) {
            // The query keys are read exactly as they stand in the link. A missing result becomes
            // "" because a switch on a null String throws NullPointerException.
            String result = uri.getQueryParameter("resulte");
            String message = uri.getQueryParameter("resultmessage");
            // Every case returns true, so an unknown result still consumes the link. Only
            // "success" and "fail" reach the callback, and only when a callback was given.
            switch (result != null ? result : "") {
                case "success":
                    if (callback != null)
                        callback.onResult("success", message);
                    return true;
                case "fail":
                    if (callback != null)
                        callback.onResult("fail", message);
                    return true;
                default:
                    return true;
            }
        }

        //领取优惠券
        else if ("receiveCoupon".endsWith(host)) {
            // When logged out, checkLogin starts the login screen and returns false, yet the
            // branch still returns true. The coupon is not claimed automatically after login.
            if (checkLogin(context, null, null)) {
                String couponType = uri.getQueryParameter("couponType");
                String isCanReceive = uri.getQueryParameter("isCanReceive");
                String activeId = uri.getQueryParameter("activeId");
                // The request URL is built from the three query values, each of which may be null
                // when the link lacks it.
                String couponUrl = ApiUrls.ActivityUrls.receiveCouponUrl(context, couponType, isCanReceive, activeId);
                LogUtils2.error("url", pageQuery + couponUrl);
                if (NetworkUtils.isNetworkAvailable(context) == false) {
                    ToastUtils.show(context, "网络不给力哟,请稍后重试！");
                } else {
                    // The JSON result goes to buildClaimResultCallback, which shows a success or
                    // error toast. The network check above avoids sending the request when
                    // offline.
                    new BaseActivity(pageQuery).executeJsonObjectRequest(couponUrl, buildClaimResultCallback(context), true);
                }
            }
            return true;
        }

        //领取五折优惠
        else if ("ShowFiveProduct".endsWith(host)) {
            // Same login rule as receiveCoupon. The reply goes to buildClaimCallback, which opens
            // the address editor for this productCode on success.
            if (checkLogin(context, null, null)) {
                String productCode = uri.getQueryParameter("productCode");
                String productCouponUrl = ApiUrls.ActivityUrls.isNotGetProductUrl(context, productCode, "", "");
                LogUtils2.error("url", pageQuery + productCouponUrl);
                new BaseActivity(pageQuery).executeJsonObjectRequest(productCouponUrl, buildClaimCallback(context, productCode), true);
            }
            return true;
        }

        //健康头条
        else if ("healthHeadline".endsWith(host)) {
            // An existing MainActivity gets the health tab selected, and the other activities are
            // finished so that it becomes visible.
            if (ActivityStackManager.getInstance().getActivity(MainActivity.class) != null) {
                ((MainActivity) ActivityStackManager.getInstance().getActivity(MainActivity.class)).setMenuSelected("healthCircle");
                ActivityStackManager.getInstance().finishAllExcept(MainActivity.class);
                ActivityStackManager.getInstance().finishAllExcept(MainActivity.class);
            } else {
                // With no MainActivity on the stack one is started, and selects the menu once created.
                MainActivity.startOnTab(context, "healthCircle");
            }
            return true;
        }

        //会员详情
        else if ("memberCentre".endsWith(host)) {
            // The two analytics events tag the entry point before the member helper opens the
            // page. memberPresent below follows the same pattern, and memberGrow skips analytics.
            AnalyticsHelper.trackEventSingle("module_memberLevelDetail", "entrance", "app消息盒子-升级提醒");
            AnalyticsHelper.trackEventWithParam("click_personalcenter_memberleveldetail", "entrance", "app消息盒子-升级提醒");
            JKMemberUtils.dealMemberAppAction(context, "memberCentre", shareBean);
            return true;
        }
        //成长进阶
        else if ("memberGrow".endsWith(host)) {
            JKMemberUtils.dealMemberAppAction(context, "memberGrow", shareBean);
            return true;
        }
        //会员礼包
        else if ("memberPresent".endsWith(host)) {
            AnalyticsHelper.trackEventSingle("module_memberGift", "entrance", "app消息盒子-会员礼包发放");
            AnalyticsHelper.trackEventWithParam("click_personalcenter_membergift", "entrance", "app消息盒子-会员礼包发放");
            JKMemberUtils.dealMemberAppAction(context, "memberPresent", shareBean);
            return true;
        }

        //会员礼包订单
        else if ("/giftOrderDetails".endsWith(host)) {
            // This is the only table branch that can return false: a logged-in user with a missing
            // or empty orderId gets false. A logged-out user gets true after the login prompt.
            if (checkLogin(context, null, null)) {
                String orderId = uri.getQueryParameter("orderId");
                if (StringUtils.isEmpty(orderId)) {
                    return false;
                }
                String giftOrderUrl = JKSettingManager.getGiftOrderDetailUrl();
                // String.replace substitutes every "{orderCode}" placeholder in the configured
                // template with the orderId value.
                giftOrderUrl = giftOrderUrl.replace("{orderCode}", orderId);
                bundle.putString("url", giftOrderUrl);
                JKWebViewUtils.startGiftH5Activity(context, bundle, shareBean);
            }
            return true;
        }

        //拼团首页
        else if ("/groupHome".endsWith(host)) {
            // A missing "page" parameter stores null under "page", and the group-buying home
            // screen receives it as such.
            bundle.putString("page", uri.getQueryParameter("page"));
            RouteNavigator.navigate("/groupbooking/GroupBookingHomePageActivity", bundle);
            return true;
        }
        //拼团商品详情
        else if ("/groupProduct".endsWith(host)) {
            String productCode = uri.getQueryParameter("productCode");
            // The activity type arrives as text and is converted by NumberParser. The two empty
            // strings fill the helper's other arguments.
            GBProductDetailsHelper.startGBProductDetails(productCode, "", "",
                    NumberParser.parseInt(uri.getQueryParameter("activityProductType")));
            return true;
        }
        //拼团订单详情
        else if ("/groupOrderDetails".endsWith(host)) {
            bundle.putString("orderId", uri.getQueryParameter("orderId"));
            RouteNavigator.navigate("/groupbooking/GroupBookingOrderDetailActivity", bundle);
            return true;
        }
        //拼团详情
        else if ("/groupDetails".endsWith(host)) {
            String groupId = uri.getQueryParameter("groupId");
            String isShowCoupon = uri.getQueryParameter("isShowCoupon");
            // A missing or empty isShowCoupon defaults to "1" before it is passed on.
            if (StringUtils.isEmpty(isShowCoupon)) {
                isShowCoupon = "1";
            }
            bundle.putString("GROUPBOOK_KEY_GROUPUUID", groupId);
            bundle.putString("isShowCoupon", isShowCoupon);
            RouteNavigator.navigate("/groupbooking/GroupBookingCollageDetailActivity", bundle);
            return true;
        }
        //抽奖结果页
        else if ("/groupLotteryResult".endsWith(host)) {
            // Same screen as "/groupDetails", but the boolean extra switches it to lottery mode.
            // isShowCoupon is not set on this route.
            bundle.putString("GROUPBOOK_KEY_GROUPUUID", uri.getQueryParameter("groupId"));
            bundle.putBoolean("key_is_group_lottery", true);
            RouteNavigator.navigate("/groupbooking/GroupBookingCollageDetailActivity", bundle);
            return true;
        }
        //拼团订单列表
        else if ("/groupOrderList".endsWith(host)) {
            // The value 1 for orderListType selects the group-buying list on the shared order list
            // screen.
            bundle.putInt("orderListType", 1);
            RouteNavigator.navigate("/groupbooking/JKOrderListActivity", bundle);
            return true;
        }

        //我的收藏
        else if ("/myCollection".endsWith(host)) {
            startActivityWithBundle(context, PCMyCollectionActivity.class, bundle);
            return true;
        }

        //地址列表
        else if ("/addressList".endsWith(host)) {
            RouteNavigator.navigate("/jiankemall/start_address_list_activity", bundle);
            return true;
        }

        // 订单列表
        else if ("pendingOrderList".endsWith(host)) {
            // Both paths return true: a logged-in user sees the order list with from=1 and
            // orderType=1, while a logged-out user gets no screen and no login prompt.
            if (AppPreferences.isLogin(context)) {
                bundle.putInt("from", 1);
                bundle.putInt("orderType", 1);
                OrderComponentHelper.startOrderListActivity(context, bundle);
                return true;
            }
            return true;
        }

        // 订单详情
        else if ("orderDetail".endsWith(host)) {
            // The link's "orderCode" value is stored under the extra key "orderId" that the order
            // detail screen reads.
            bundle.putString("orderId", uri.getQueryParameter("orderCode"));
            OrderComponentHelper.startOrderDetailActivity(context, bundle);
            return true;
        }

        //领取优惠券
        if ("getCoupons".endsWith(host)) {
            // The listener runs when LoginRegistManager reports a login. It reads activeId and
            // source from the captured uri at that moment, not when the link arrived.
            startLogin(context, null, new LoginListener() {

                @Override
                public void loginCallBack(Bundle bundle) {
                    String id = uri.getQueryParameter("activeId");
                    String source = uri.getQueryParameter("source");
                    CouponHelper.receiveCoupon(context, id, source);
                }
            });
            return true;
        }

        //拨打电话链接样式jkmall://telephone?phone=1111111
        else if ("/telephone".endsWith(host)) {
            String telephoneNumber = uri.getQueryParameter("phone");
            if (StringUtils.isNotEmpty(telephoneNumber)) {
                callPhone(telephoneNumber);
            }
            return true;
        }

        //直播列表页
        else if ("liveList".endsWith(host)) {
            JKDoctorManager.goLiveList(context);
            return true;
        }

        //直播房间号
        else if ("liveRoom".endsWith(host)) {
            // A missing roomId opens nothing, yet the link still counts as handled.
            String roomId = uri.getQueryParameter("roomId");
            if (StringUtils.isNotEmpty(roomId)) {
                JKDoctorManager.goLiveRoom(context, roomId);
            }
            return true;
        } else
        //不能处理的应用场景
        {
            // Unmatched hosts are logged and fall through to false, so routeByScheme reports the
            // link as unhandled.
            LogUtils2.error("response", url);
        }

        return false;
    }

    /**
     * 本站https链接
     */
    private static boolean routeHttpsUrl(Context context, String url, String flag, ResultCallback callback, String pageQuery, RoomShareBean shareBean, String fromSource) {
        // Reached from routeByScheme only for https links on the three site hosts. An empty url or
        // host returns false.
        if (StringUtils.isNotEmpty(url)) {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            Bundle bundle = new Bundle();
            if (StringUtils.isNotEmpty(host)) {

                // routeAppAction is given the network host, so only its "webChat" and "onlineChat"
                // contains checks, or a host that is a tail of one of its literals, can fire here.
                if (routeAppAction(context, url, host, callback, shareBean, fromSource)) {
                    return true;
                }

                // From here on, the variable named host holds the URL path, and the branches below
                // match by prefix with startsWith.
                host = uri.getPath() != null ? uri.getPath() : "";
                //购物车
                if (host.startsWith("/shoppingCart")) {
                    // Mirrors the jkmall "/shoppingCart" branch: it sets the shared flag, then
                    // switches the tab or opens the cart page.
                    ShoppingCartFragment.isNeedMeasure = true;
                    Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
                    if (topActivity.getClass().equals(MainActivity.class)) {
                        openMainTab("shoppingCart");
                    } else {
                        ShoppingCartUtils.goShoppingCartPage(context, bundle);
                    }
                }
                //单品页
                else if (host.startsWith("/product")) {
                    // 8 is the length of "/product", and the extra 1 skips the following
                    // character. For "/product/123.html", start is 9 and end is the first "." at
                    // 12, giving the id "123". "/product/123" has no dot, so end is -1 and the
                    // method returns false.
                    int start = host.indexOf("/product") + 8 + 1;
                    int end = host.indexOf(".");
                    String fromSource2 = uri.getQueryParameter("pfromsource");
                    bundle.putString("fromSource", fromSource2);
                    // fromSource is put before this check, but the bundle is dropped when the path
                    // is rejected.
                    if (start >= host.length() || start >= end) {
                        return false;
                    }
                    String productId = host.substring(start, end);
                    bundle.putString("productId", productId);
                    ProductDetailComponentHelper.goProductDetailActivity(context, bundle);
                }
                //拼团
                else if (host.startsWith("/team")) {
                    // 5 is the length of "/team", plus 1 for the separator. "/team/T9" yields
                    // "T9", while "/team" or "/team/" puts start at or past the length and returns
                    // false.
                    int start = host.indexOf("/team") + 5 + 1;
                    if (start >= host.length()) {
                        return false;
                    }
                    String productId = host.substring(start, host.length());
                    bundle.putString("teamProductCode", productId);
                    startActivityWithBundle(context, CollocationDetailsNewActivity.class, bundle);
                }
                //网页
                else if (host.startsWith("/webview")) {
                    // 8 is the length of "/webview", plus 1. "/webview/abc" hands "abc" to
                    // routeGenericUrl as a new url, and that call's result is returned.
                    int start = host.indexOf("/webview") + 8 + 1;
                    if (start >= host.length()) {
                        return false;
                    }
                    url = host.substring(start, host.length());
                    return routeGenericUrl(context, url, null, shareBean);
                } else if (host.startsWith("/channelView")) {
                    return true;
                } else {
                    //默认在WebView中打开
                    bundle.putString("url", url);
                    // 礼包链接不传分享信息
                    if (!url.contains("appJionType=gift")) {
                        bundle.putSerializable("shareBean", shareBean);
                    }
                    openUrlWithShare(context, url, bundle, shareBean, fromSource);
                }
                // Branches that did not return early end here as handled, including the cart and
                // the product or team screens.
                return true;
            }

        }
        return false;
    }

    /**
     * The url is trimmed before parsing. The switch compares the scheme exactly as Uri returns it,
     * so only the lower-case spellings below match. Any other scheme, or a url with none, falls
     * out as false.
     */
    public static boolean routeByScheme(Context context, String originalUrl, String flag, ResultCallback callback, String pageRef, RoomShareBean shareBean, boolean noWebView, String fromSource) {
        if (StringUtils.isNotEmpty(originalUrl)) {
            originalUrl = originalUrl.trim();
            Uri uri = Uri.parse(originalUrl);
            String scheme = uri.getScheme();
            if (StringUtils.isNotEmpty(scheme)) {
                switch (scheme) {
                    // tel:10010
                    case "tel":
                        // Everything after "tel:" becomes the number, and a trailing
                        // pfromsource=H5 marker is removed in either its "?" or "&" form.
                        // "tel:10010?pfromsource=H5" dials "10010". This case always returns true.
                        if (!StringUtils.isEmpty(originalUrl) && originalUrl.contains("tel:")) {
                            String phone = originalUrl.replace("tel:", "");
                            if (StringUtils.isNotEmpty(phone) && phone.contains("?pfromsource=H5")) {
                                phone = phone.replace("?pfromsource=H5", "");
                            }
                            if (StringUtils.isNotEmpty(phone) && phone.contains("&pfromsource=H5")) {
                                phone = phone.replace("&pfromsource=H5", "");
                            }
                            callPhone(phone);
                        }
                        return true;
                    // 路由应用场景
                    case "jkmall":
                        return routeJkmallScheme(context, originalUrl, flag, callback, pageRef, shareBean);

                    case "https": {
                        String host = uri.getHost();
                        // Only the three configured site hosts get native routing. Other https
                        // links become web pages, or return false when noWebView asks the caller
                        // to handle them.
                        if (HostConfig.APP_HOST.equals(host) || HostConfig.M_HOST.equals(host) || HostConfig.WWW_HOST.equals(host)) {
                            return routeHttpsUrl(context, originalUrl, flag, callback, pageRef, shareBean, fromSource);
                        }
                        if (!noWebView) {
                            return openProductOrWebUrl(context, originalUrl, null, shareBean, fromSource);
                        }
                        return false;
                    }
                    // Plain http never gets native routing and goes straight to the product or
                    // web-view handling unless noWebView is set.
                    case "http":
                        if (!noWebView) {
                            return openProductOrWebUrl(context, originalUrl, null, shareBean, fromSource);
                        }
                        return false;
                    default:
                        break;
                }

            }
        }
        return false;
    }

    /**
     * With flag "1", a logged-out user gets the login screen and false, and the link is not
     * replayed after login. Any other flag, including null, skips the check. noWebView is always
     * false on this path.
     */
    public static boolean routeUrlWithCheck(Context context, String url, String flag, ResultCallback callback, String pageRef, RoomShareBean shareBean, String fromSource) {
        if ("1".equals(flag)) {
            if (!checkLogin(context, null, null)) {
                return false;
            }
        }
        return routeByScheme(context, url, flag, callback, pageRef, shareBean, false, fromSource);
    }

    /**
     * Handles the half-price product claim reply. A result of 0 opens the address editor with
     * productCode and isActivity=true. Other results read info.result: "4", "2"/"3" and "9" each
     * show a prompt dialog, and every other value shows the server's msg as a toast.
     */
    private static JsonResponseListener buildClaimCallback(final Context context, final String productCode) {
        return new JsonResponseListener() {
            @Override
            public void onJsonObjectResponse(JSONObject data) {
                // A null or empty JSON object is ignored: no toast and no navigation.
                if (data == null || data.length() == 0) {
                    return;
                }

                LogUtils2.error("result", data.toString());
                int result = data.optInt("result");
                if (result == 0) {
                    // 领取成功
                    Bundle bundle = new Bundle();
                    bundle.putString("productCode", productCode);
                    bundle.putBoolean("isActivity", true);
                    startActivityWithBundle(context, PCEditMyAddressNewActivity.class, bundle);
                } else {
                    JSONObject infoObj = data.optJSONObject("info");
                    // A missing "info" object becomes "", which takes the default toast branch.
                    String resultStr = infoObj != null ? infoObj.optString("result") : "";
                    switch (resultStr) {
                        case "4":
                            DialogManager manager1 = new DialogManager(context);
                            // With no activity on the stack, no dialog is shown and the reply is
                            // dropped. The same check guards the other two dialog cases.
                            if (ActivityStackManager.getInstance().getTopActivity() == null) {
                                return;
                            }
                            manager1.showPromptBoardDialog(context, "您已领过奖品", "每人限领一次").show();
                            break;
                        case "2":
                        case "3":
                            DialogManager manager2 = new DialogManager(context);
                            if (ActivityStackManager.getInstance().getTopActivity() == null) {
                                return;
                            }
                            manager2.showPromptBoardDialog(context, "对不起，您已注册超过一个月", "领奖资格已失效").show();
                            break;
                        case "9":
                            DialogManager manager3 = new DialogManager(context);
                            if (ActivityStackManager.getInstance().getTopActivity() == null) {
                                return;
                            }
                            manager3.showPromptBoardDialog(context, "对不起，您已下过单", "只有新用户才能领取奖品").show();
                            break;
                        default:
                            ToastUtils.show(context, data.optString("msg"));
                            break;
                    }

                }
            }
        };
    }

    /**
     * Handles the coupon claim reply: result 0 shows a fixed success toast, and anything else
     * shows the server's msg. A null or empty object is ignored.
     */
    private static JsonResponseListener buildClaimResultCallback(final Context context) {
        return new JsonResponseListener() {
            @Override
            public void onJsonObjectResponse(JSONObject data) {
                if (data == null || data.length() == 0) {
                    return;
                }
                int result = data.optInt("result");
                if (result == 0) {
                    ToastUtils.show(context, "领取成功！");
                } else {
                    String msg = data.optString("msg");
                    ToastUtils.show(context, msg);
                }
            }
        };
    }

    /**
     * Shows a confirm dialog titled with the number on the current top activity, not on a caller's
     * context. Dialing happens only in onNegativeClick, which uses the captured phone and ignores
     * the tel argument. The other two callbacks do nothing.
     */
    private static void callPhone(final String phone) {
        DialogHelper.getInstance().showNormalDialog(ActivityStackManager.getInstance().getTopActivity(),
                phone, "取消", "呼叫", new DialogHelper.DialogActionCallback() {
                    @Override
                    public void onNegativeClick(String tel) {
                        Intent call = new Intent(Intent.ACTION_DIAL, Uri
                                .parse("tel:" + phone));
                        ActivityStackManager.getInstance().getTopActivity().startActivity(call);
                    }

                    @Override
                    public void onPositiveClick() {

                    }

                    @Override
                    public void onPaymentSelected(String payCode) {

                    }
                }).show();
    }

    /**
     * key is the link host: the jkmall host from routeJkmallScheme or the network host from
     * routeHttpsUrl. The first two checks use contains, and the rest use the reversed-suffix rule,
     * so "xonlineChatY" matches while "/messageBox" needs a tail such as "messageBox". false means
     * no branch claimed the key.
     */
    private static boolean routeAppAction(Context context, String url, String key, ResultCallback callback, RoomShareBean shareBean, String fromSource) {

        if (StringUtils.isEmpty(key)) {
            return false;
        }

        Bundle bundle = new Bundle();

        //微信客服
        if (key.contains("webChat")) {
            // The whole url is passed so the dialog can pick up a "?phone=" override.
            showConsultDialog(context, url);
            return true;
        }

        //在线聊天
        else if (key.contains("onlineChat")) {
            AnalyticsHelper.trackEventWithParam("click_onlineconsult", "previousPage_title", " 伪链接跳转");
            Uri uri = Uri.parse(url);
            // The page ref comes from the "refPage" query parameter and is null when the link
            // lacks it.
            openDrugConsult(context, uri.getQueryParameter("refPage"));
            return true;
        }

        //我的消息盒子
        else if ("/messageBox".endsWith(key)) {
            startActivityWithBundle(context, ServiceMessageActivity.class, bundle);
            return true;
        }

        //对症下药
        else if ("/suitTheCase".endsWith(key)) {
            startActivityWithBundle(context, HPSearchBySymptomNavigationActivity.class, bundle);
            return true;
        }

        //摇一摇
        else if ("/shake".endsWith(key)) {
            // The shake page is consumed with no action. "/integral" below does the same.
            return true;
        }

        // 兑换中心
        else if ("/exchangeCenter".endsWith(key)) {
            // When logged out, checkLogin starts login and returns false, so the screen opens only
            // for a user who was already logged in. The branch returns true either way.
            if (checkLogin(context, "intentfromflag_exchangecenter", null)) {
                startActivityWithBundle(context, PCExchangeAwardActivity.class, bundle);
            }
            return true;
        }

        // 用药提醒
        else if ("/medicationReminder".endsWith(key)) {
            startActivityWithBundle(context, HPMenuMedicationRemindActivity.class, bundle);
            return true;
        }

        // 积分商城
        else if ("/integralMall".endsWith(key)) {
            if (checkLogin(context, "integralMall", shareBean)) {
                CommonUtils2.trackEvent(context, "my_integral_mall");
                // The raw RoomShareBean is stored here, while "/lottery" below stores the
                // unwrapped JKShareBean.
                bundle.putSerializable("shareBean", shareBean);
                startActivityWithBundle(context, PCIntegralMallActivity.class, bundle);
            }
            return true;
        }

        // 我的物流-物流详情
        else if ("/logistics".endsWith(key)) {
            if (checkLogin(context, "logistics", shareBean)) {
                bundle.putString("title", "我的物流");
                startActivityWithBundle(context, PCOrderWaitForReceiverActivity.class, bundle);
            }
            return true;
        }

        //登陆
        else if ("/login".endsWith(key)) {
            // A logged-in user only gets a toast. Otherwise the login screen starts with no
            // listener, so nothing follows the login.
            if (AppPreferences.isLogin(context)) {
                ToastUtils.show(context, "您已经登录");
            } else {
                LoginRegistManager.getInstance(context, null, null).startService("start_login_activity");
            }
            return true;
        }

        //意见反馈
        else if ("/feedBack".endsWith(key)) {
            // The stored value "0" (also the default when unset) opens the native feedback screen,
            // and any other value opens the TuCao web page.
            String isNewVersion = SpUtils.getString2("isOnTuCao", "0");
            if ("0".equals(isNewVersion)) {
                startActivityWithBundle(context, MyFeedBackActivity.class, bundle);
            } else {
                startActivityWithBundle(context, JKTuCaoWebViewActivity.class, bundle);
            }
            return true;
        }
        //分享-抢红包页
        else if ("/redEnvelopeShare".endsWith(key)) {
            startActivityWithBundle(context, PCWinRedEnvelopeActivity.class, bundle);
            return true;
        }
        //我的优惠券
        else if ("/myCoupon".endsWith(key)) {
            // The callback fires with empty strings before the coupon screen opens.
            // "/myRedEnvelope" does the same and adds coupon_tab=1 to open that screen
            // differently.
            if (callback != null) {
                callback.onResult("", "");
            }
            RouteNavigator.navigate("/jiankemall/MyCouponActivity", bundle);
            return true;
        }
        // 积分抵扣券
        else if ("/integral".endsWith(key)) {
            return true;
        }


        else if ("/myRedEnvelope".endsWith(key)) {
            if (callback != null) {
                callback.onResult("", "");
            }
            bundle.putInt("coupon_tab", 1);
            RouteNavigator.navigate("/jiankemall/MyCouponActivity", bundle);
            return true;
        }

        else if ("/myLottery".endsWith(key)) {
            // With a callback, only the caller is told ("myLottery") and nothing opens. Without
            // one, the prize screen opens.
            if (callback != null) {
                callback.onResult("", "myLottery");
            } else {
                startActivityWithBundle(context, MyPrizeActivity.class, bundle);
            }
            return true;
        }

        else if ("/lottery".endsWith(key)) {
            // The lottery page URL comes from JKMainDataManager, and the share data is unwrapped
            // with toShareBean, which may give null.
            if (checkLogin(context, "lottery", shareBean)) {
                bundle.putSerializable("shareBean", toShareBean(shareBean));
                bundle.putString("url", JKMainDataManager.getLotteryAction());
                startWebViewContainer(context, bundle, fromSource);
            }
            return true;
        }

        else if ("/healthCoinValue".endsWith(key)) {
            if (checkLogin(context, null, null)) {
                // The coin page is the login H5 host plus "/coin". It opens only for a logged-in
                // user.
                String coinUrl = RequestUrlUtils.LOGIN_H5_HOST_URL + "/coin";
                bundle.putString("url", coinUrl);
                startWebViewContainer(context, bundle, fromSource);
            }
            return true;
        }

        else {
            // An unmatched key returns false so the calling router can try its own tables.
            return false;
        }
    }

    /**
     * 路由通用链接
     *
     * @param url h5网页地址
     */
    public static boolean routeGenericUrl(Context context, String url, String title, RoomShareBean shareBean) {
        // Delegates with the fixed source "其他". This is also how "/webview" links from both
        // routers are followed.
        return openProductOrWebUrl(context, url, title, shareBean, "其他");
    }

    /**
     * Returns true for any non-empty url, even when login blocks the coupon page or the product
     * parse fails. Only an empty or null url gives false.
     */
    public static boolean openProductOrWebUrl(Context context, String url, String title, RoomShareBean shareBean, String fromSource) {
        if (StringUtils.isNotEmpty(url)) {
            Pattern pattern = PRODUCT_LINK;
            Matcher matcher = pattern.matcher(url);
            if (matcher.find()) {
                try {
                    // PRODUCT_LINK allows at most 18 digits, so parseLong cannot overflow. Going
                    // through long drops leading zeros: "product/007" passes productId "7". The
                    // fromSource extra comes from pfromsource.
                    long productCode = Long.parseLong(matcher.group(1));
                    Bundle bundle = new Bundle();
                    bundle.putString("productId", productCode + "");
                    Uri uri = Uri.parse(url);
                    bundle.putString("fromSource", uri.getQueryParameter("pfromsource"));
                    ProductDetailComponentHelper.goProductDetailActivity(context, bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (url.contains("/coupon/couponList") && isAppHostUrl(url)) {
                // 优惠券列表需登录，并带上token和登录名
                if (checkLogin(context, null, null)) {
                    Bundle bundle = new Bundle();

                    bundle.putSerializable("shareBean", toShareBean(shareBean));
                    // The access token and login name are appended to the URL as query parameters.
                    bundle.putString("url", (url + "?token=" + AppPreferences.getHeaderAccessToken(context) + "&loginName=" + AppPreferences.getLoginName(context)));
                    startWebViewContainer(context, bundle, fromSource);
                }
            } else {
                // The ordinary page case keeps the given title, which may be null, and attaches
                // the raw share data unless the URL carries the gift marker.
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                bundle.putString("title", title);
                if (!url.contains("appJionType=gift")) {
                    bundle.putSerializable("shareBean", shareBean);
                }
                openUrlWithShare(context, url, bundle, shareBean, fromSource);
            }
            return true;
        }
        return false;
    }

    /**
     * Null-safe unwrap of the share data. A null RoomShareBean gives null instead of throwing.
     */
    private static JKShareBean toShareBean(RoomShareBean shareBean) {
        return shareBean != null ? shareBean.getShareBean() : null;
    }

    /**
     * The scheme test ignores case, but the host must equal one of the three configured hosts
     * exactly. "http" links always give false.
     */
    private static boolean isAppHostUrl(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (!"https".equalsIgnoreCase(scheme)) {
            return false;
        }
        String host = uri.getHost();
        return HostConfig.APP_HOST.equals(host) || HostConfig.M_HOST.equals(host) || HostConfig.WWW_HOST.equals(host);
    }

    /**
     * 解析AppPath
     */
    private static boolean routeAppPath(Context context, String url, String flag, final RoomShareBean shareBean) {
        // Second jkmall table. Branches that need a plain activity set targetClass and break out
        // to the single start call at the end. The rest navigate by themselves and return. An
        // unknown host gives false.
        if (StringUtils.isEmpty(url)
                || context == null) {
            return false;
        }
        final Uri uri = Uri.parse(url);
        Class<?> targetClass;
        String host = uri.getHost();
        if (StringUtils.isNotEmpty(host)) {
            //单品页
            final Bundle bundle = new Bundle();
            // Three host tails share the product screen and read the id from "productCode".
            // ConvertFiveProductDetail below does the same but omits fromSource.
            if ("/product".endsWith(host)
                    || "MedicalBoxQuanProductDetail".endsWith(host)
                    || "MedicalBoxPeopleProductDetail".endsWith(host)) {
                bundle.putString("productId", uri.getQueryParameter("productCode"));
                bundle.putString("fromSource", uri.getQueryParameter("pfromsource"));
                ProductDetailComponentHelper.goProductDetailActivity(context, bundle);
                return true;
            }
            //拼团
            else if ("/team".endsWith(host)) {
                bundle.putString("teamProductCode", uri.getQueryParameter("teamId"));
                targetClass = CollocationDetailsNewActivity.class;
            }
            //网页
            else if ("/webview".endsWith(host)) {
                // The nested page URL and title come from query parameters. A missing "url" makes
                // routeGenericUrl return false.
                url = uri.getQueryParameter("url");
                String title = uri.getQueryParameter("title");
                return routeGenericUrl(context, url, title, shareBean);
            } else if ("/channelView".endsWith(host)) {
                return true;
            }
            //物流详情页
            else if ("logisticsDetail".endsWith(host)) {
                String trackingNum = uri.getQueryParameter("trackingNum");
                String orderId = uri.getQueryParameter("orderId");
                bundle.putString("trackingNum", trackingNum);
                bundle.putString("orderId", orderId);
                targetClass = LogisticsDetailsActivity.class;
            }
            //5折转换单品页
            else if ("ConvertFiveProductDetail".endsWith(host)) {
                bundle.putString("productId", uri.getQueryParameter("productCode"));
                ProductDetailComponentHelper.goProductDetailActivity(context, bundle);
                return true;
            }
            //频道页
            else if ("Channel".endsWith(host)) {
                String queryParameter = uri.getQueryParameter("channelId");
                // Only channelId "1" or "2" sets category_id. Any other value, or none, still
                // opens GridBaseActivity without it.
                switch (queryParameter != null ? queryParameter : "") {
                    case "1":
                        bundle.putString("category_id", "1");
                        break;
                    case "2":
                        bundle.putString("category_id", "2");
                        break;
                    default:
                        break;
                }
                targetClass = GridBaseActivity.class;
            } else if ("homepage".endsWith(host)) {
                bundle.putString("homepageid", url.replace("jkmall://homepage?", ""));
                targetClass = HomePageComponentHelper.getHomePagePreClass();
            }
            //拍照购页
            else if ("takePictureBuy".endsWith(host)) {
                // The permission result arrives later. This branch returns true at once, and the
                // capture screen opens only in onGranted, reading isScan from the captured uri.
                PermissionUtils.requestCameraPermission(context, new PermissionUtils.DefaultPermissionCallback() {
                    @Override
                    public void onGranted() {
                        String isScan = uri.getQueryParameter("isScan");
                        bundle.putString("captureType", isScan);
                        RouteNavigator.navigate("/searchproducts/CaptureMainActivity", bundle);
                    }
                });
                return true;
            }

            //分类
            else if ("categorySearch".endsWith(host)) {
                String categoryId = uri.getQueryParameter("categoryId");
                String categoryTitle = uri.getQueryParameter("categoryTitle");
                bundle.putString("categoryid", categoryId);
                bundle.putString("searchWord", categoryTitle);
                bundle.putSerializable("searchFrom", SearchFromType.CATEGORY);
                RouteNavigator.navigate("/searchproducts/SearchResultActivity", bundle);
                return true;
            }

            //搜索
            else if ("searchProduct".endsWith(host)) {
                String searchWord = uri.getQueryParameter("searchKey");
                // With a non-empty searchKey, the result list opens directly. "brand" as
                // searchFrom marks the search as a brand search, and searchType is passed only
                // when present. Without a key, the plain search page opens.
                if (StringUtils.isNotEmpty(searchWord)) {
                    bundle.putString("searchWord", searchWord);
                    String searchFrom = uri.getQueryParameter("searchFrom");
                    String searchType = uri.getQueryParameter("searchType");
                    if (StringUtils.isEqual(searchFrom, "brand")) {
                        bundle.putSerializable("searchFrom", SearchFromType.BRAND);
                    }
                    if (StringUtils.isNotEmpty(searchType)) {
                        bundle.putString("searchType", searchType);
                    }
                    RouteNavigator.navigate("/searchproducts/SearchResultActivity", bundle);
                } else {
                    SearchComponentHelper.goSearchPage(context, bundle);
                }
                return true;
            }
            //全部分类
            else if ("/nowAllTypes".endsWith(host)) {
                bundle.putString("categoryId", uri.getQueryParameter("categoryId"));
                RouteNavigator.navigate("/searchproducts/CategoryActivity", bundle);
                return true;

            }
            //疾病类型
            else if ("categoryDisease".endsWith(host)) {
                bundle.putString("type", uri.getQueryParameter("type"));
                RouteNavigator.navigate("/searchproducts/DiseaseCategoryActivity", bundle);
                return true;
            }

            // 医院详情
            else if ("hospital".endsWith(host)) {
                String hospitalId = uri.getQueryParameter("hospitalId");
                String subHospitalId = uri.getQueryParameter("hospitalSubCode");
                bundle.putString("hospitalId", hospitalId);
                bundle.putString("hospitalSubCode", subHospitalId);
                RouteNavigator.navigate("/jiankemall/JKHospitalDetailActivity", bundle);
                return true;
            }

            // 问诊、送药 根据疾病跳到相关页面
            else if ("diseaseContent".endsWith(host)) {
                String diseaseId = uri.getQueryParameter("diseaseId");
                String searchType = uri.getQueryParameter("searchType");
                bundle.putString("diseaseId", diseaseId);
                bundle.putString("searchType", searchType);
                RouteNavigator.navigate("/searchproducts/DiseaseDetailActivity", bundle);
                return true;
            }
            // 我的医生
            else if ("myDoctor".endsWith(host)) {
                RouteNavigator.navigate("/jiankemall/JKMyDoctorActivity", bundle);
                return true;
            }
            // 立即咨询
            else if ("/askDoctorHome".endsWith(host)) {
                // This destination is opened with a null bundle, so it gets no extras.
                RouteNavigator.navigate("/jiankemall/JKInquiryActivity", null);
                return true;
            }
            // 医生主页
            else if ("/doctorDetail".endsWith(host)) {
                // Doctor detail links are consumed without opening anything.
                return true;
            } else if ("/doctorSearch".endsWith(host)) {
                String isShowResult = uri.getQueryParameter("isShowResult");
                bundle.putString("searchWord", uri.getQueryParameter("searchKey"));
                bundle.putString("doctorType", uri.getQueryParameter("type"));
                bundle.putString("departmentId", uri.getQueryParameter("departmentId"));
                bundle.putString("subDepartmentId", uri.getQueryParameter("subDepartmentId"));
                bundle.putString("departmentName", uri.getQueryParameter("departmentName"));
                // isShowResult "1" opens the doctor list directly, and any other value opens the
                // doctor search screen with the same extras.
                if (StringUtils.isNotEmpty(isShowResult) && isShowResult.equals("1")) {
                    RouteNavigator.navigate("/medicalinterrogationshell/DoctorList", bundle);
                } else {
                    RouteNavigator.navigate("/searchproducts/DoctorSearchMainActivity", bundle);
                }
                return true;
            } else {
                return false;
            }
            // Only the team, logisticsDetail, Channel and homepage branches reach this line, and
            // each of them assigns targetClass. Every other branch returns first, which the
            // compiler's definite-assignment check enforces.
            startActivityWithBundle(context, targetClass, bundle);
            return true;

        } else {
            return false;
        }
    }

    /**
     * Neither path nor shareBean is used. When logged out, the login screen is started as a side
     * effect and false is returned. Callers do not retry after login.
     */
    private static boolean checkLogin(Context context, String path, RoomShareBean shareBean) {
        if (AppPreferences.isLogin(context)) {
            return true;
        } else {
            LoginRegistManager.getInstance(context, null, null).startService("start_login_activity");
            return false;
        }
    }

    /**
     * Unlike checkLogin, this passes the bundle and listener on, so the caller's work continues in
     * the listener's callback.
     */
    private static void startLogin(Context context, Bundle bundle, LoginListener listener) {
        LoginRegistManager.getInstance(context, bundle, listener).startService("start_login_activity");
    }

    public static void startActivity2(Context context, Class<?> targetClass) {
        startActivityWithBundle(context, targetClass, null);
    }

    /**
     * A null context does nothing. The extras are copied only when a bundle is given, and the
     * slide animation is applied only when the context is an Activity.
     */
    public static void startActivityWithBundle(Context context, Class<?> targetClass, Bundle bundle) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, targetClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }
    }

    /**
     * The tab reaches MainActivity two ways: directly on an instance already in the stack, and
     * through the EXTRA_NAV_MENU extra on the relaunch below.
     */
    private static void openMainTab(String tabKey) {

        // With no MainActivity on the stack, the one started below selects the tab from its extra.
        if (ActivityStackManager.getInstance().hasActivity(MainActivity.class)) {
            ((MainActivity) ActivityStackManager.getInstance().getActivity(MainActivity.class)).setMenuSelected(tabKey);
        }
        Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
        if (topActivity == null) {
            return;
        }
        // FLAG_ACTIVITY_CLEAR_TOP finishes whatever sits above an existing MainActivity, so the
        // selected tab becomes visible. With no top activity, nothing is started.
        Intent intent = new Intent(topActivity, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(MainActivity.EXTRA_NAV_MENU, tabKey);
        topActivity.startActivity(intent);

    }

    /**
     * A url with no path opens nothing. Site-domain links are treated as short links and expanded
     * over HTTP before opening. Any other url goes straight to openWebView.
     */
    public static void openUrlWithShare(final Context context, final String url, final Bundle bundle, final RoomShareBean shareBean, final String fromSource) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        String path = uri.getPath();
        if (StringUtils.isEmpty(path)) {
            return;
        }
        if (DomainHelper.isDomainHost(url)) {
            try {
                // 短链接：先取完整链接再打开
                String shorturl = url.substring(url.lastIndexOf("/"), url.length());
                if (shorturl.equals("/") || shorturl.trim().length() == 0) {
                    return;
                }
                String realurl = RequestUrlUtils.ACGI_AC_HOST + "/v1/slinks/" + shorturl;
                // The context is cast to Activity for the request. If the cast or the request
                // setup throws, the outer catch only logs it and no page opens.
                HttpRequest.get((Activity) context, realurl, null, null, null).execute(new StringHttpCallback(null, 0) {
                    @Override
                    public void onSuccess(String result) {
                        handleFullLink(result);
                    }

                    @Override
                    protected void errorBack(String errorMessage) {
                        // A failed lookup still shows the page by opening the unexpanded link.
                        openWebView(context, url, bundle, shareBean, fromSource);
                    }

                    // getString throws when "fullLink" is missing, and a body that is not JSON
                    // throws too. Both land in the catch, which falls back to the original link,
                    // as the empty case does.
                    public void handleFullLink(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String fullLink = jsonObject.getString("fullLink");

                            if (StringUtils.isNotEmpty(fullLink)) {
                                // fullLink不是商品链接时仍按原链接打开网页
                                if (!JKWebViewUrlUtility.dealProductUrl(context, fullLink)) {
                                    openWebView(context, url, bundle, shareBean, fromSource);
                                }
                            } else {
                                openWebView(context, url, bundle, shareBean, fromSource);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            openWebView(context, url, bundle, shareBean, fromSource);
                        }

                    }
                });
            } catch (Exception e) {
                LogUtils2.debug("JkLog", "短链接格式错误");
            }
        } else {
            openWebView(context, url, bundle, shareBean, fromSource);
        }

    }

    /**
     * Site-domain URLs get accountid and imei appended, joined with "?" when the url has no query
     * and "&" otherwise. "/a" becomes "/a?accountid=…" and "/a?b=1" becomes "/a?b=1&accountid=…".
     * The final url always overwrites the bundle's "url".
     */
    private static void openWebView(Context context, String url, Bundle bundle, RoomShareBean shareBean, String fromSource) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        if (DomainHelper.isDomainHost(url)) {
            String splitS = "";
            if (!url.contains("?")) {
                splitS = "?";
            } else {
                splitS = "&";
            }
            String clientId = AppPreferences.getClientId(BaseApplication.getInstance());
            url = url + splitS + "accountid=" + clientId + "&imei=" + CommonUtils2.getEmpty();
        }
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString("url", url);
        // Gift links go to the gift H5 screen with the raw RoomShareBean.
        if (url.contains("appJionType=gift")) {
            JKWebViewUtils.startGiftH5Activity(context, bundle, shareBean);
        } else {
            // A share extra already in the bundle is replaced with the unwrapped JKShareBean,
            // which may be null. A bundle without one gets none added.
            if (bundle.getSerializable("shareBean") != null) {
                bundle.putSerializable("shareBean", toShareBean(shareBean));
            }
            startWebViewContainer(context, bundle, fromSource);
        }
    }

    /**
     * A null extras bundle is replaced by an empty one, so the container always receives the
     * source under "fromType", even when fromSource is null.
     */
    public static void startWebViewContainer(Context context, Bundle extras, String fromSource) {
        if (extras == null) {
            extras = new Bundle();
        }
        extras.putString("fromType", fromSource);
        RouteNavigator.navigate("/WebViewContainer/JKWebViewActivity", extras);
    }
}
