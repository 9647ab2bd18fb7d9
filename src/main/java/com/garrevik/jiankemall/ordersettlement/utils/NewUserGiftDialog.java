/*
 * Shows a new-user gift popup from an OrderNewUserGiftInfo, loads that info from the gift-packs
 * endpoint and posts a claim to the same endpoint. Callers get the info from fetchGiftPacks or
 * fetchGiftPacksForOrder, whose Callback2 receives the parsed object or null. They then pass it to
 * showNewUserGiftDialog on an instance made by create, optionally with setSource. Tapping the
 * background image either claims the gift through receiveGift, which on success replaces the popup
 * with a result dialog, or closes the popup and opens windowDrawUrl in a web view route. Both
 * network calls cast their Context to Activity, so they need an Activity context.
 */
package com.garrevik.jiankemall.ordersettlement.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.http.RequestBodies;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.Callback2;
import com.garrevik.jiankemall.basemodule.utils.NumberParser;
import com.garrevik.jiankemall.basemodule.utils.SafeClickListener;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.basemodule.view.DialogFactory;
import com.garrevik.jiankemall.ordersettlement.R;
import com.garrevik.jiankemall.ordersettlement.bean.OrderNewUserGiftInfo;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 新用户礼包弹窗
 */
public class NewUserGiftDialog {

    /**
     * Used for inflating, building dialogs and loading images; showNewUserGiftDialog also hands it
     * to receiveGift, which casts it to Activity.
     */
    private Context context;
    /**
     * Sent as the "type" parameter of both the popup view event and the background click event; it
     * stays null if setSource is never called.
     */
    private String source;//流量来源

    public NewUserGiftDialog(Context context) {
        this.context = context;
    }

    public static NewUserGiftDialog create(Context context) {
        return new NewUserGiftDialog(context);
    }

    /**
     * Returns this so it can be chained right after create.
     */
    public NewUserGiftDialog setSource(String source) {
        this.source = source;
        return this;
    }

    // 展示新用户礼包领取提示窗
    public void showNewUserGiftDialog(final OrderNewUserGiftInfo giftInfo) {
        // Nothing is shown without info or a background image URL, because the background image is
        // the only part of the popup that leads to claiming.
        if (giftInfo == null || StringUtils.isEmpty(giftInfo.windowImageUrl)) {
            return;
        }

        // Inflated with no parent because the view only becomes the dialog's content below.
        View giftView = LayoutInflater.from(this.context).inflate(R.layout.ordersettle_dialog_new_user_gift, null);
        //背景图
        ImageView bgView = (ImageView) giftView.findViewById(R.id.iv_new_user_bg);
        //商品项
        LinearLayout productLayout = (LinearLayout) giftView.findViewById(R.id.lyt_new_user_product);
        ImageView productImgView = (ImageView) giftView.findViewById(R.id.iv_new_user_product_img);
        TextView productNameView = (TextView) giftView.findViewById(R.id.tv_new_user_product_name);
        TextView productDesView = (TextView) giftView.findViewById(R.id.tv_new_user_product_des);
        TextView productPriceView = (TextView) giftView.findViewById(R.id.tv_new_user_product_price);

        // The dialog is built before the listeners are set so the close and background handlers
        // can capture it as a final variable.
        final Dialog giftDialog = com.garrevik.jiankemall.basemodule.view.DialogFactory.createDialog(this.context, giftView);

        //loadData
        ImageLoader2.getInstance().load(this.context, bgView, giftInfo.windowImageUrl);

        // Without an award product the product row is hidden and the popup shows only the
        // background image.
        if (giftInfo.windowAwardProduct == null) {
            productLayout.setVisibility(View.GONE);
        }else {
            productLayout.setVisibility(View.VISIBLE);
            ImageLoader2.getInstance().load(this.context, productImgView, giftInfo.windowAwardProduct.productImage);
            productNameView.setText(giftInfo.windowAwardProduct.productName);
            productDesView.setText(giftInfo.windowAwardProduct.productIntroduction);
            // The price arrives as a string, is parsed to a double and then formatted; the
            // strike-through flag set next makes it read as an original price.
            productPriceView.setText(StringUtils.formatPrice(NumberParser.parseDouble(giftInfo.windowAwardProduct.productPrice)));
            productPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间线
        }
        // The close icon only dismisses; it neither tracks nor claims anything.
        giftView.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                giftDialog.dismiss();
            }
        });

        bgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.trackEventWithParam("click_newuserprivilegepop_click","type",source);
                // Type 1 claims in place, so the popup stays open until the request succeeds.
                // Values other than 1 and 3 close the popup and, when a draw URL exists, open it
                // under the bundle key "url".
                if (giftInfo.receivePromptType == 1) {//马上领取
                    receiveGift(context, giftInfo.awardRecordId, giftDialog);
                } else if (giftInfo.receivePromptType == 3) {

                } else {
                    // The popup is dismissed before the URL check, so it closes even when there is
                    // no page to open.
                    giftDialog.dismiss();
                    if (StringUtils.isEmpty(giftInfo.windowDrawUrl)) {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("url", giftInfo.windowDrawUrl);
                    RouteNavigator.navigate("/WebViewContainer/JKWebViewActivity", bundle);
                }
            }
        });
        giftDialog.show();
        // The view event is tracked only after the dialog has been shown, and not when the early
        // return at the top fires.
        AnalyticsHelper.trackEventWithParam("brow_newuserprivilegepop","type",source);
    }

    /**
     * 调用接口获取是否存在礼包包可以领取
     * @param ordersCode 订单code
     */
    public static void fetchGiftPacksForOrder(Context context, String from, String ordersCode, final Callback2 callback) {
        // With no callback no request is made, since the result would have nowhere to go.
        if (callback == null)
            return;

        // A missing context or an empty "from" value is answered with null at once and no request
        // is made.
        if (context == null || StringUtils.isEmpty(from)) {
            callback.call(null);
            return;
        }
        //请求参数
        String url = ApiEnvironment.baseUrl + "/newuser/v2/giftpacks";
        Map<String, String> headers = new HashMap<>();
        // The header value is "bearer " followed by the stored access token.
        headers.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(context));
        Map<String, String> params = new HashMap<>();
        params.put("from",from);
        // The order code is optional; fetchGiftPacks passes null, so the parameter is left out.
        if (StringUtils.isNotEmpty(ordersCode)) {
            params.put("ordersCode", ordersCode);
        }

        // This is a GET with query parameters; the cast to Activity throws ClassCastException for
        // any other Context.
        HttpRequest.create((Activity) context, url, headers, params, null).get(new StringHttpCallback(null, 0) {
            @Override
            public void onSuccess(String response) {
                handleGiftInfo(response);
            }

            @Override
            public void onError(String e) {
                // Errors and failures both report null, so callers treat them the same way as "no
                // gift available".
                callback.call(null);
            }

            @Override
            public void onFailure(String msg) {
                callback.call(null);
            }

            private void handleGiftInfo(String response) {
                // A response that does not parse into an object also ends in callback.call(null).
                OrderNewUserGiftInfo giftInfo = (OrderNewUserGiftInfo) JsonUtils.fromJson(response, (Type) OrderNewUserGiftInfo.class);
                if (giftInfo != null) {
                    callback.call(giftInfo);
                } else {
                    callback.call(null);
                }
            }
        });
    }

    /**
     * Same request as fetchGiftPacksForOrder, with no order code attached.
     */
    public static void fetchGiftPacks(Context context, String from, final Callback2 callback) {
        fetchGiftPacksForOrder(context, from, null, callback);
    }

    /**
     * 调用接口领取优惠券
     */
    private void receiveGift(final Context context, int awardRecordId, final Dialog giftDialog) {
        // A null context returns silently, without a request or any message to the user.
        if (context == null)
            return;

        String url = ApiEnvironment.baseUrl + "/newuser/v2/giftpacks";
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(context));
        Map<String, String> params = new HashMap<>();
        // The record id is sent as its decimal string, e.g. 42 becomes "42", in a form body
        // together with drawPath "APP".
        params.put("awardRecordId", awardRecordId + "");
        params.put("drawPath", "APP");

        // This is a POST whose parameters go in the body, so the query parameter map is null.
        HttpRequest.create((Activity) context, url, headers, null, RequestBodies.mapToBody(params)).post(new StringHttpCallback(null, 0, "message") {
            @Override
            public void onSuccess(String response) {
                handleReceiveResult(response);
            }

            @Override
            protected void errorBack(String msg) {
                super.errorBack(msg);
                // After the base handling, the error message is also shown as a toast.
                ToastUtils.show(context, msg);
            }

            private void handleReceiveResult(String response) {
                // The isShowing check covers the case where the user closed the popup while the
                // request was still running.
                if (giftDialog != null && giftDialog.isShowing())
                    giftDialog.dismiss();
                // 领取优惠券成功结果提示框
                showGiftResultDialog(context);
            }
        });
    }

    /**
     * The check button opens the coupon list and then dismisses the dialog; the close icon only
     * dismisses it. Both use SafeClickListener.
     */
    private void showGiftResultDialog(Context context) {
        View confirmView = LayoutInflater.from(context).inflate(R.layout.ordersettle_dialog_new_user_gift_result, null);
        final Dialog resultDialog = DialogFactory.createDialog(this.context, confirmView);
        //查看
        confirmView.findViewById(R.id.tv_check).setOnClickListener(new SafeClickListener() {

            @Override
            public void onDoClick(View v) {
                RouteNavigator.navigate("/jiankemall/MyCouponActivity", null);
                resultDialog.dismiss();
            }
        });
        //关闭
        confirmView.findViewById(R.id.iv_close).setOnClickListener(new SafeClickListener() {

            @Override
            public void onDoClick(View v) {
                resultDialog.dismiss();
            }
        });
        resultDialog.show();
    }


}
