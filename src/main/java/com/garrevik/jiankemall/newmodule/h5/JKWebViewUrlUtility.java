/*
 * Routes URLs coming from web pages to native screens. dealProductUrl tests a fixed sequence of
 * patterns: product links, team bundle links on a recognised domain, account registration, and the
 * share-for-red-envelope page. It returns true once it claims a URL and false otherwise, so
 * callers can try another handler. dealJKMallUrl handles the share-view deep link itself.
 * Otherwise it converts the optional JKShareBean into the home-page room share model and returns
 * whatever UrlRouter.routeUrl decides.
 */
package com.garrevik.jiankemall.newmodule.h5;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;

import com.garrevik.jiankemall.activity.personalcenter.PCShareForRedEnvelopeActivity;
import com.garrevik.jiankemall.basemodule.bean.JKShareBean;
import com.garrevik.jiankemall.basemodule.share.LoginListener;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.basemodule.utils.DomainHelper;
import com.garrevik.jiankemall.newmodule.homepage.retrofit.HomePageListsNewResponse;
import com.garrevik.jiankemall.newmodule.modulemanager.LoginRegistManager;
import com.garrevik.jiankemall.newmodule.modulemanager.ProductDetailComponentHelper;
import com.garrevik.jiankemall.newmodule.collocation.CollocationDetailsNewActivity;
import com.garrevik.jiankemall.newmodule.utils.CommonUtils;
import com.garrevik.jiankemall.utils.UrlRouter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 所有URL的处理的地方
 */
public class JKWebViewUrlUtility {
    public static final String SCHEME_JKMALL = "jkmall";
    public static final String SCHEME_HTTP = "http";
    public static final String SCHEME_HTTPS = "https";
    public static final String SCHEME_TEL = "tel";

    /**
     * 将字符串转换为产品，并打开到产品详情
     *
     * @param url 字符串值
     */
    public static boolean dealProductUrl(Context context, String url) {
        if (StringUtils.isNotEmpty(url)) {
            Pattern p = UrlRouter.PRODUCT_LINK;
            Matcher m = p.matcher(url);

            //联合购买组合
            Pattern teamPid = Pattern.compile("team/([0-9]{0,100})");
            Matcher teamPidMatcher = teamPid.matcher(url);
            // Product links are checked before team links, and both checks apply only when
            // DomainHelper accepts the URL. A URL on any other domain skips to the plain substring
            // checks below.
            if (DomainHelper.containsDomain(url) && m.find()) {
                try {
                    // The first capture group of UrlRouter.PRODUCT_LINK is parsed as a long. A
                    // non-numeric or oversized value throws, is logged, and the method still
                    // returns true without opening a screen.
                    long productId = Long.parseLong(m.group(1));
                    Bundle extras = new Bundle();
                    extras.putString("productId", productId + "");
                    Uri uri = Uri.parse(url);
                    // getQueryParameter returns null when pfromsource is absent, so fromSource is
                    // then stored as null.
                    String pfromSource = uri.getQueryParameter("pfromsource");
                    extras.putString("fromSource", pfromSource);
                    ProductDetailComponentHelper.goProductDetailActivity(context, extras);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            } else if (DomainHelper.containsDomain(url) && teamPidMatcher.find()) {
                try {
                    int teamProductCode = Integer.parseInt(teamPidMatcher.group(1));
                    Intent teamIntent = new Intent(context, CollocationDetailsNewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("teamProductCode", teamProductCode + "");
                    teamIntent.putExtras(bundle);
                    context.startActivity(teamIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            } else if (url.contains("account") && url.contains("register")) {
                if (AppPreferences.isLogin(context)) {
                    ToastUtils.show(context, "您已经登录");
                } else {
                    // The login callback is empty, so no screen is opened after the login flow
                    // finishes.
                    LoginListener listener = new LoginListener() {
                        @Override
                        public void loginCallBack(Bundle data) {
                        }
                    };
                    LoginRegistManager.getInstance(context, null, listener)
                            .startService("start_login_activity");
                }
                return true;
            } else if (url.contains("shareEnvelope")) {
                //跳转分享赚红包
                LoginListener listener = new LoginListener() {
                    @Override
                    public void loginCallBack(Bundle data) {
                        Intent intent = new Intent(context, PCShareForRedEnvelopeActivity.class);
                        context.startActivity(intent);
                    }
                };
                LoginRegistManager.
                        getInstance(context, null, listener)
                        .startService("start_login_activity");
                return true;
            }
        }
        return false;
    }

    public static boolean dealJKMallUrl(Context context, ViewGroup view, String url, String secondCode, JKShareBean jkShareBean) {
        // showShareView links need a ViewGroup, which only this overload has. Every other URL goes
        // to the router with openType "0".
        if (url.startsWith("jkmall://showShareView")) {
            CommonUtils.showShareFromWap(context, view, url);
            return true;
        }
        return dealJKMallUrl(context, url, "0", secondCode, jkShareBean);
    }

    public static boolean dealJKMallUrl(Context context, String url, String openType, String secondCode, JKShareBean jkShareBean) {
        // This stays null when no JKShareBean is given, so routeUrl receives no share data.
        // Otherwise the five share fields are copied across, with mShareImg becoming shareAvatar.
        HomePageListsNewResponse.FloorsBean.RoomsBean.RoomShareBean roomShareBean = null;
        if (jkShareBean != null) {
            roomShareBean = new HomePageListsNewResponse.FloorsBean.RoomsBean.RoomShareBean();
            roomShareBean.shareTitle = jkShareBean.mShareTitle;
            roomShareBean.shareContent = jkShareBean.mShareContent;
            roomShareBean.shareId = jkShareBean.mShareId;
            roomShareBean.shareUrl = jkShareBean.mShareUrl;
            roomShareBean.shareAvatar = jkShareBean.mShareImg;
        }
        // The router's boolean is returned unchanged and tells the caller whether the URL was
        // handled.
        return UrlRouter.routeUrl(context, url, openType, null, secondCode, roomShareBean);
    }
}
