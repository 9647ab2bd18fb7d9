package com.garrevik.jiankemall.newmodule.h5;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.bean.JKShareBean;
import com.garrevik.jiankemall.basemodule.callback.LifecycleCallback;
import com.garrevik.jiankemall.basemodule.share.ThirdShareListener;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.utils.SharePopupWindow;
import com.garrevik.jiankemall.basemodule.utils.ThirdPartyManager;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.httprequest.ApiCallback;
import com.garrevik.jiankemall.newmodule.LocalBroadCastManager;
import com.garrevik.jiankemall.newmodule.homepage.retrofit.HomePageListsNewResponse;
import com.garrevik.jiankemall.newmodule.modulemanager.OrderComponentHelper;
import com.garrevik.jiankemall.newmodule.pay.JKPaymentUtils;
import com.garrevik.jiankemall.newmodule.productdetails.retrofit.ApiHandlePD;

import org.json.JSONException;
import org.json.JSONObject;

public class JKWebViewUtils {

    public static void startWebViewActivity(Context context, Bundle bundle,
                                            HomePageListsNewResponse.FloorsBean.RoomsBean.RoomShareBean shareBean) {
        RouteNavigator.navigate("/WebViewContainer/JKWebViewActivity", setJKShareBean(bundle,shareBean));
    }

    /**
     * 前往健康类页面
     * @param context 上下文
     * @param bundle 前往参数页
     * @param shareBean 分享信息
     */
    public static void startHealthH5Activity(Context context, Bundle bundle,
                                            HomePageListsNewResponse.FloorsBean.RoomsBean.RoomShareBean shareBean) {
        RouteNavigator.navigate("/WebViewContainer/JKHealthWebViewActivity", setJKShareBean(bundle, shareBean));
    }

    /**
     * 前往领奖类页面
     * @param context 上下文
     * @param bundle 前往参数页
     * @param shareBean 分享信息
     */
    public static void startGiftH5Activity(Context context, Bundle bundle,
                                         HomePageListsNewResponse.FloorsBean.RoomsBean.RoomShareBean shareBean) {
        RouteNavigator.navigate("/WebViewContainer/JKGiftWebViewActivity", setJKShareBean(bundle,shareBean));
    }

    private static Bundle setJKShareBean(Bundle bundle,
                                         HomePageListsNewResponse.FloorsBean.RoomsBean.RoomShareBean shareBean) {
        if (bundle == null || shareBean == null || shareBean.shareUrl == null
                || shareBean.shareTitle == null || shareBean.shareContent == null) {
            return bundle;
        }

        try {
            JKShareBean jkShareBean = new JKShareBean();
            jkShareBean.mShareTitle = (String) shareBean.shareTitle;
            jkShareBean.mShareContent = (String) shareBean.shareContent;
            jkShareBean.mShareId = (String) shareBean.shareId;
            jkShareBean.mShareImg = (String) shareBean.shareAvatar;
            jkShareBean.mShareUrl = (String) shareBean.shareUrl;
            bundle.putSerializable("shareBean", jkShareBean);
        } catch (Exception e) {}
        return bundle;
    }

    public static void onSocialAppShare(Activity activity, ViewGroup view, String data, ThirdShareListener shareCallBack) {
        try {
            JSONObject object = new JSONObject(data);
            String shareTitle = object.optString("title");
            String shareLinkUrl = object.optString("link");
            String shareLogoUrl = object.optString("imgUrl");
            String shareContent = object.optString("desc");
            String socialType = object.optString("socialType");
            String socialImp = "";
            switch (socialType) {//(Wechat,WechatZone,Weibo,QQ,Qzone
                case "Wechat":
                    socialImp = "share_weixin";
                    break;
                case "WechatZone":
                    socialImp = "share_weixin_circle";
                    break;
                case "Weibo":
                    socialImp = "share_weibo";
                    break;
                case "QQ":
                    socialImp = "share_qq";
                    break;
                case "Qzone":
                    socialImp = "share_qq_zone";
                    break;
                case "WechatMini":
                    socialImp = "share_weixin_mini";
                    break;
                default://应与以上平台无关的分享
                    if (activity == null || view == null) return;
                    SharePopupWindow sharePopupWindow = new SharePopupWindow(activity
                            , shareTitle, shareContent, shareLinkUrl, shareLogoUrl);
                    sharePopupWindow.setShareListener(new SharePopupWindow.ShareSuccessListener() {
                        @Override
                        public void onSuccess(boolean isSuccess) {
                            if (shareCallBack != null) shareCallBack.thirdShare(null);
                        }
                    });
                    sharePopupWindow.showAtLocation(view, 0, 0, 0);
                    return;
            }
            ThirdShareListener listener = shareCallBack;
            ThirdPartyManager.create(socialImp, listener)
                    .share(shareTitle, shareContent, shareLinkUrl, shareLogoUrl);
        } catch (Exception expection) {
            expection.printStackTrace();
        }
    }

    /**
     * 调起支付
     *
     * @param data 数据
     */
    public static void onPayment(final Activity activity, String data, LifecycleCallback observer) {
        try {
            JSONObject object = new JSONObject(data);
            String paytype = object.optString("paytype");
            String payinfo = object.optString("payinfo");
            switch (paytype) {
                case "alipay":
                    onAliPayment(activity, payinfo, observer);
                    break;
                case "weixin":
                    onWXPayment(activity, payinfo, observer);
                    break;
            }
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * 微信支付
     *
     * @param activity 当前activity
     * @param payinfo  支付信息
     */
    public static void onWXPayment(Activity activity, String payinfo, LifecycleCallback observer) {
        JKPaymentUtils.onWXPayment(activity, payinfo, observer);
    }

    /**
     * 支付宝支付
     *
     * @param activity 当前activity
     * @param payinfo  支付信息
     */
    public static void onAliPayment(Activity activity, String payinfo, LifecycleCallback observer) {
        JKPaymentUtils.onAliPayment(activity, payinfo, observer);
    }

    public static void onBuyNow(final Activity activity, String data) {
        String productId = "";
        String combineId = "";
        String buyCount = "";
        try {
            JSONObject object = new JSONObject(data);
            productId = object.optString("productId");
            combineId = object.optString("combineId");
            buyCount = object.optString("quantity");
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        final ApiHandlePD apiHandlePD = new ApiHandlePD("buyNow");
        apiHandlePD.buyNow(productId, buyCount, combineId, new ApiCallback<String>() {
            @Override
            public void onSuccess(String buyNowBeanResponse) {
                LocalBroadCastManager.getInstance().sendLocalBroadcast("broadcast_action_update_shoppingcart");
                OrderComponentHelper.startOrderConfirmActivity(activity, null, -1);
            }

            @Override
            public void onError(String error) {
                ToastUtils.show(BaseApplication.getInstance(), error + "，请咨询药师");
            }

            @Override
            public void onFailure() {
                ToastUtils.show(BaseApplication.getInstance(), "网络不给力哟,请稍后重试");
            }
        }, activity);
    }

    public static String loadWebViewOnRefresh() {
        return "javascript:WebViewOnRefresh()";
    }
}
