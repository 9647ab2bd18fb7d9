/*
 * Loads and presents an order's red envelope share offer. The static fetchShareInfo calls the
 * shared-groups endpoint with the stored bearer token, parses the body into
 * OrderShareRedEnvelopeInfo and hands it to a ShareInfoCallback; the caller then passes that
 * object to showRedEnvelopeDialog. That method either opens the info's url in a web view, or shows
 * a dialog whose share button opens a WeChat share popup anchored on the given view. Both the
 * request and the popup cast the Context to Activity.
 */
package com.garrevik.jiankemall.ordersettlement.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.utils.WXSharePopupWindow;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.basemodule.utils.ImageUrlHelper;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.view.DialogFactory;
import com.garrevik.jiankemall.ordersettlement.R;
import com.garrevik.jiankemall.ordersettlement.bean.OrderShareRedEnvelopeInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class RedEnvelopeShareHelper {

    /**
     * 分享信息回调
     */
    public interface ShareInfoCallback {
        /**
         * Called with the parsed body after a non-empty success response; an empty body reaches
         * neither method.
         */
        void onInfoReceived(OrderShareRedEnvelopeInfo shareInfo);
        /**
         * Receives the error text from both the failure and the error path of the request.
         */
        void onShareError(String error);
    }

    /**
     * Must be an Activity if the share button is used, since shareRedEnvelope casts it.
     */
    private Context context;

    public RedEnvelopeShareHelper(Context context) {
        this.context = context;
    }

    /**
     * 创建 RedEnvelopeShareHelper
     */
    public static RedEnvelopeShareHelper create(Context context) {
        return new RedEnvelopeShareHelper(context);
    }

    /**
     * 显示分享对话框
     */
    public void showRedEnvelopeDialog(final View anchor, final OrderShareRedEnvelopeInfo shareInfo, String shareType) {
        if (shareInfo == null || shareInfo.data == null) {
            return;
        }

        // 如果红包为空且有地址，跳转到该地址
        if (shareInfo.isEmpty() && StringUtils.isNotEmpty(shareInfo.data.url)) {
            // This branch skips the dialog entirely and just navigates, logging its own click
            // event.
            AnalyticsHelper.trackEventAll("click_winredpacketsview_shareresult", null);
            Bundle extras = new Bundle();
            extras.putString("url", shareInfo.data.url);
            RouteNavigator.navigate("/WebViewContainer/JKWebViewActivity", extras);
            return;
        }

        AnalyticsHelper.trackEventWithParam("brow_winredpacketsview", "type", shareType);
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.ordersettle_dialog_share_red_envelope, null);
        // Listeners are attached below, and show() is called only at the end of the method.
        final Dialog dialog = DialogFactory.createDialog(context, dialogView);

        TextView tvTitle = dialogView.findViewById(R.id.tv_share_title);
        TextView tvContent = dialogView.findViewById(R.id.tv_share_content);
        // The count from data.num is placed between two fixed text fragments.
        tvTitle.setText("\u5171" + shareInfo.data.num + "\u4e2a\u7ea2\u5305");
        tvContent.setText(shareInfo.data.content);

        dialogView.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        dialogView.findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                AnalyticsHelper.trackEventAll("click_winredpacketsview_share", null);
                // The share popup is opened before this dialog is dismissed, and it is anchored on
                // the caller's view rather than on the dialog.
                shareRedEnvelope(anchor, shareInfo);
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        dialog.show();
    }

    /**
     * 触发分享
     */
    private void shareRedEnvelope(View anchor, OrderShareRedEnvelopeInfo shareInfo) {
        String title = shareInfo.data.sharingTitle;
        String description = shareInfo.data.sharingContent;
        String target = shareInfo.data.url;
        String imgPath = ImageUrlHelper.getImageUrl(shareInfo.data.sharingImage);
        // Without a target url no popup opens and the user sees a toast instead; title and
        // description are not checked.
        if (StringUtils.isEmpty(target)) {
            ToastUtils.show("\u5206\u4eab\u94fe\u63a5\u9519\u8bef");
            return;
        }
        // Falls back to a URI for the bundled share drawable when the helper yields an empty image
        // url.
        if (StringUtils.isEmpty(imgPath)) {
            imgPath = ImageLoader2.resourceUri(context, R.drawable.ordersettle_share_red_envelope);
        }
        // Shown at the anchor with gravity 0 and zero offsets.
        new WXSharePopupWindow((Activity) context, title, description, target, imgPath)
                .showAtLocation(anchor, 0, 0, 0);
    }

    /**
     * 获取分享信息（静态方法）
     */
    public static void fetchShareInfo(Context context, String orderCode, final ShareInfoCallback callback) {
        // Returns silently without calling the callback, so callers get no error for a null
        // context or an empty order code.
        if (context == null || StringUtils.isEmpty(orderCode)) {
            return;
        }
        // Read from ApiEnvironment at call time, so the endpoint follows the current
        // switchEnvironment choice.
        String url = ApiEnvironment.baseUrl + "/v1/sharing-activity/activity/sharedGroups?orderCode=" + orderCode;
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(context));
        HttpRequest.get((Activity) context, url, headers, null, null).execute(new StringHttpCallback(null, 0) {
            @Override
            public void onSuccess(String obj) {
                handleResponse(obj);
            }

            @Override
            public void onFailure(String error) {
                if (callback != null) {
                    callback.onShareError(error);
                }
            }

            @Override
            public void onError(String error) {
                if (callback != null) {
                    callback.onShareError(error);
                }
            }

            public void handleResponse(String result) {
                if (StringUtils.isEmpty(result)) {
                    return;
                }
                // The class is passed as a Type to JsonUtils.fromJson, and the result is forwarded
                // to the callback without a null check.
                OrderShareRedEnvelopeInfo shareInfo = (OrderShareRedEnvelopeInfo)
                        JsonUtils.fromJson(result, (Type) OrderShareRedEnvelopeInfo.class);
                if (callback != null) {
                    callback.onInfoReceived(shareInfo);
                }
            }
        });
    }
}
