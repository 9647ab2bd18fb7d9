/*
 * Shows the coupons available for the current product in a popup and lets the user claim them.
 * getContent inflates the list container and creates a loading dialog. initData then fetches the
 * coupon activities with a GET request and passes a non-empty parsed list to initCouponContent,
 * which inflates one row per coupon. Claimable rows keep their coupon id, type, value, status icon
 * and button as view tags. onClick hands those tags to getCoupon through the login callback, and
 * getCoupon posts the claim and marks the row as received. getContent has to run before initData,
 * because the request callbacks and the row rendering use the dialog and container it sets up.
 */
package com.garrevik.jiankemall.newmodule.productdetails.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.http.HttpCallback;
import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.http.RequestBodies;
import com.garrevik.jiankemall.basemodule.share.LoginListener;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;
import com.garrevik.jiankemall.newmodule.analysismanager.AnalysisManager;
import com.garrevik.jiankemall.newmodule.modulemanager.LoginRegistManager;
import com.garrevik.jiankemall.newmodule.productdetails.bean.response.CouponDetailBean;
import com.garrevik.jiankemall.newmodule.productdetails.retrofit.PDResponse;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.garrevik.jiankemall.utils.DateUtils;
import com.garrevik.jiankemall.utils.FullScreenLoadingUtils;
import com.garrevik.jiankemall.utils.LogoutUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Desc: 产品详情－－优惠券
 */
public class CouponPopupWindow extends PDBasePopupWindow implements View.OnClickListener {
    // 优惠券布局父布局控件
    private LinearLayout mCouponContentLy;
    // 优惠券集合
    private ArrayList<CouponDetailBean> mCouponLists;
    /**
     * mProductCode is filled once in the constructor and read only by getCoupon, where it becomes
     * part of the source URL sent with each claim.
     */
    private String mLoginName, mProductCode;
    private Dialog mLoadingDialog;

    public CouponPopupWindow(Activity context, PDResponse info) {
        super(context, info);
        // info.productInfo is dereferenced directly, so any PDResponse passed in needs a non-null
        // productInfo.
        mProductCode = info.productInfo.productCode;
    }


    @Override
    protected View getContent() {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.item_coupon_content_popupwindow_pd, null);
        mCouponContentLy = (LinearLayout) contentView.findViewById(R.id.ly_content_coupon_content);
        // Recolors the background layout inherited from the base popup to the default background
        // color, for this popup only.
        mLyContentBackgroundPopupwindow.setBackgroundColor(activity.getResources().getColor(R.color.bg_default));
        // The dialog is kept in mLoadingDialog so the initData callbacks can show it and dismiss
        // it around the request. The cancel callback dismisses it only when it is still showing.
        mLoadingDialog = FullScreenLoadingUtils.showLoadingDialog(ActivityStackManager.getInstance().getTopActivity(), null, new FullScreenLoadingUtils.DialogCancelCallback() {
            @Override
            public void cancelDialog(Dialog dialog) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        return contentView;
    }

    @Override
    protected void initData() {
        // Without an activity there is nothing to inflate rows into or show toasts on, so no
        // request is made.
        if (activity == null)
            return;
        // The query carries the product code, a merchant code taken from productInfo.iShopCart and
        // the profit level, all read from the PDResponse given to the constructor.
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("productCode", mInfo.productInfo.productCode);
        parameters.put("merchantManageCode", mInfo.productInfo.iShopCart);// 商家管理编码
        parameters.put("profitLevel", mInfo.productInfo.profitlevel);// 利润等级


        Map<String, String> headers = new HashMap<String, String>();
        // The bearer token is attached only for a logged-in user; guests send the request with no
        // Authorization header.
        if (AppPreferences.isLogin(activity)) {
            headers.put("Authorization", "Bearer " + AppPreferences.getHeaderAccessToken(activity));
        }
        HttpRequest.HttpRequestBuilder builder = new HttpRequest.HttpRequestBuilder();
        HttpRequest request = builder
                .context(activity)
                .url(RequestUrlUtils.ACGI_AC_HOST + "/coupon/coupons/activities")
                .params(parameters)
                .headers(headers)
                .build();

        // The loading dialog is shown in onStart and dismissed in onFinish, onError and onFailure,
        // so it closes on each outcome the callback reports. Errors and failures also show their
        // message text as a toast.
        request.get(new HttpCallback<String>() {
            @Override
            public void onStart() {
                mLoadingDialog.show();
            }

            @Override
            public void onFinish() {
                mLoadingDialog.dismiss();
            }

            @Override
            public void onError(String error) {
                mLoadingDialog.dismiss();
                ToastUtils.show(activity, error);
            }

            @Override
            public void onFailure(String exception) {
                mLoadingDialog.dismiss();
                ToastUtils.show(activity, exception);
            }

            @Override
            public void onSuccess(String result) {
                // A null or empty parse result renders nothing, which leaves the popup with an
                // empty coupon list.
                List<CouponDetailBean> couponLists = JsonUtils.fromJsonList(result, CouponDetailBean.class);
                if (couponLists != null && couponLists.size() > 0) {
                    initCouponContent(couponLists);
                }
            }
        });
    }

    /**
     * 加载并设置优惠券布局数据
     */
    private void initCouponContent(List<CouponDetailBean> couponLists) {
        // mCouponLists keeps the list being rendered. Null entries are skipped below, so the
        // remaining coupons still get rows.
        mCouponLists = (ArrayList<CouponDetailBean>) couponLists;
        // 如果没数据
        if (mCouponLists == null || mCouponLists.size() == 0) {
            ToastUtils.show(activity, "没有优惠券咯");
            return;
        }


        // 每个优惠券
        for (int i = 0; i < mCouponLists.size(); i++) {
            // 优惠券实体类
            CouponDetailBean couponDetailBean = mCouponLists.get(i);

            if (couponDetailBean == null)
                continue;

            // 优惠券布局选项卡
            View couponContentView = LayoutInflater.from(activity).inflate(R.layout.item_coupon_popupwindow_pd, null);

            // 优惠券状态标记图标
            ImageView markIv = (ImageView) couponContentView.findViewById(R.id.iv_item_coupon_status);
            // 优惠券领取
            TextView getTv = (TextView) couponContentView.findViewById(R.id.tv_item_coupon_get);
            // Storing the button under its own tag lets the login callback in onClick read it back
            // as a TextView together with the other tagged values.
            getTv.setTag(R.id.TAG_GET_TV, getTv);
            // 优惠券名称
            TextView nameTv = (TextView) couponContentView.findViewById(R.id.tv_item_coupon_name);
            // 优惠券使用范围
            TextView useingRangeTv = (TextView) couponContentView.findViewById(R.id.tv_item_coupon_useing_range);
            // 优惠券价值
            TextView valueTv = (TextView) couponContentView.findViewById(R.id.tv_item_coupon_value);
            // 优惠券最小消费
            TextView consumeTv = (TextView) couponContentView.findViewById(R.id.tv_item_coupon_min_consume);
            // 优惠券有效期
            TextView validityTv = (TextView) couponContentView.findViewById(R.id.tv_item_coupon_validity);
            // 优惠券名称
            String couponName = couponDetailBean.couponName;
            // 优惠券使用范围
            String usingRange = couponDetailBean.usingRange;
            // 优惠券价值
            String couponValue = couponDetailBean.couponValue;
            // 优惠券最小消费
            String minConsume = couponDetailBean.minConsume;
            // 优惠券有效期开始时间
            String activeDate = couponDetailBean.activeDate;
            // 优惠券有效期结束时间
            String expiredDate = couponDetailBean.expiredDate;
            // 应用范围
            String allUseFlag = couponDetailBean.allUseFlag;
            // 优惠券状态
            String status = couponDetailBean.status;
            // 相对期限 0:绝对期限，1:相对期限
            int relativeFlag = couponDetailBean.relativeFlag;

            // 名称：不为空时显示
            if (!TextUtils.isEmpty(couponName)) {
                nameTv.setText(couponName);
            }

            if (!TextUtils.isEmpty(usingRange)) {
                useingRangeTv.setText(usingRange);
            }

            // 价值
            if (!TextUtils.isEmpty(couponValue)) {
                // Integer division by 100 drops any remainder: a couponValue of "1050" shows 10,
                // and "99" shows 0.
                int value = Integer.parseInt(couponValue) / 100;
                valueTv.setText(value + "");
            }

            // 最小消费 满多少元可用
            if (!TextUtils.isEmpty(minConsume)) {
                // The threshold uses the same division, so "9900" gives "满99元可用".
                consumeTv.setText("满" + Integer.parseInt(minConsume) / 100 + "元可用");
            }

            // 优惠券有效期
            if (relativeFlag == 0) {//绝对期限
                // For an absolute period the text is the start date, a wave dash, then the end
                // date, each parsed from a long and formatted with DOT_DATE_PATTERN. A missing
                // date leaves its side blank, so a coupon with only an expiry date shows "～"
                // followed by that date.
                StringBuffer validityText = new StringBuffer();
                if (!TextUtils.isEmpty(activeDate)) {
                    validityText.append(DateUtils.formatTime(Long.parseLong(activeDate), DateUtils.DOT_DATE_PATTERN));
                }

                validityText.append("～");

                if (!TextUtils.isEmpty(expiredDate)) {
                    validityText.append(DateUtils.formatTime(Long.parseLong(expiredDate), DateUtils.DOT_DATE_PATTERN));
                }

                validityTv.setText(validityText.toString());
            } else if (relativeFlag == 1) {//相对期限
                // For a relative period relativeDays is shown as it is. Any other relativeFlag
                // value leaves the validity text at its layout default.
                if (StringUtils.isNotEmpty(couponDetailBean.relativeDays))
                    validityTv.setText(couponDetailBean.relativeDays);
            }

            // 按优惠券状态显示领取按钮或状态图标
            switch (status) {
                // Statuses "1" and "3" get a visible claim button. Everything getCoupon needs is
                // stored on the button as tags, because the click listener is this popup and all
                // rows share it.
                case "1":// 可领取
                case "3":
                    getTv.setVisibility(View.VISIBLE);
                    markIv.setVisibility(View.GONE);
                    getTv.setOnClickListener(this);
                    getTv.setTag(R.id.TAG_ACTIVITY_ID, couponDetailBean.id);
                    // allUseFlag "1" maps to coupon type "2", and any other value maps to "3".
                    // This value is sent as couponType in the claim body.
                    if ("1".equals(couponDetailBean.allUseFlag))
                        getTv.setTag(R.id.TAG_COUPON_TYPE, "2");
                    else
                        getTv.setTag(R.id.TAG_COUPON_TYPE, "3");
                    getTv.setTag(R.id.TAG_COUPON_VALUE, couponDetailBean.couponValue);
                    // The status icon is tagged so that a successful claim can switch that same
                    // row to the received image.
                    getTv.setTag(R.id.TAG_MARK_IV, markIv);
                    break;

                // Statuses "4" and "7" hide the button and show the run-out image; "6" and "8"
                // show the received image instead.
                case "4":
                case "7":
                    getTv.setVisibility(View.GONE);
                    markIv.setVisibility(View.VISIBLE);
                    markIv.setImageResource(R.drawable.detail_page_discount_coupon_run_out);

                    break;
                case "6":
                case "8":
                    getTv.setVisibility(View.GONE);
                    markIv.setVisibility(View.VISIBLE);
                    markIv.setImageResource(R.drawable.detail_page_discount_coupon_received);

                    break;
                // Other statuses change neither view, so the row keeps the layout's default
                // visibility for both.
                default:
                    break;
            }
            // 放在父布局里
            mCouponContentLy.addView(couponContentView);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(final View v) {
        // The claim is not sent from here. getCoupon runs from the login callback, which reads
        // every argument back from the clicked button's tags. The login service is started on the
        // top activity on each click.
        LoginRegistManager loginService = LoginRegistManager.getInstance(ActivityStackManager.getInstance().getTopActivity(), null, new LoginListener() {
            @Override
            public void loginCallBack(Bundle data) {
                getCoupon(String.valueOf(v.getTag(R.id.TAG_ACTIVITY_ID)), String.valueOf(v.getTag(R.id.TAG_COUPON_TYPE)), String.valueOf(v.getTag(R.id.TAG_COUPON_VALUE)), (ImageView) v.getTag(R.id.TAG_MARK_IV), (TextView) v.getTag(R.id.TAG_GET_TV));
            }
        });
        loginService.startService("start_login_activity");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Posts the claim to ORDER_HOST + "/coupon/" + activityId + "/coupons" with couponType and a
     * source URL for this product; product code 123 gives ORDER_HOST + "/product/123/html". Unlike
     * initData, this request always adds the Authorization header.
     */
    private void getCoupon(String activityId, String type, final String couponValue, final ImageView markIv, final TextView getTv) {
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("couponType", type);
        bodyMap.put("source", RequestUrlUtils.ORDER_HOST + "/product/" + mProductCode + "/html");
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Authorization", "Bearer " + AppPreferences.getHeaderAccessToken(activity));
        new HttpRequest.HttpRequestBuilder()
                .context(activity)
                .body(RequestBodies.mapToBody(bodyMap))
                .headers(headers)
                .url(RequestUrlUtils.ORDER_HOST + "/coupon/" + activityId + "/coupons")
                .build().post(new HttpCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // On success four analytics events are logged, one of them with the coupon value
                // as the amount. The button then stops taking clicks and the icon switches to
                // received, while the button itself stays visible.
                AnalysisManager.onEvent(activity, "product_details_click_coupon", ("type"), "1");
                CommonUtils2.logSimpleEvent(ActivityStackManager.getInstance().getTopActivity(), "product_details_click_coupon", ("type"), "1");
                CommonUtils2.logLaunch(ActivityStackManager.getInstance().getTopActivity(), "详情页领取优惠券");
                CommonUtils2.logSimpleEvent(ActivityStackManager.getInstance().getTopActivity(), "__receive_coupon", "amount", couponValue);
                getTv.setClickable(false);
                markIv.setVisibility(View.VISIBLE);
                markIv.setImageResource(R.drawable.detail_page_discount_coupon_received);
                ToastUtils.show(activity, "领取成功！");
            }

            @Override
            public void onError(String error) {
                ToastUtils.show(activity, error);
            }

            @Override
            public void onFailure(String exception) {
                // The failure text is parsed as JSON. When its "error" field contains "token", the
                // user is told the login has expired, is logged out and is sent to the login page
                // again. Text that is not JSON is shown as a toast, while JSON without a token
                // error shows nothing.
                try {
                    JSONObject object = new JSONObject(exception);
                    String error = object.optString("error");
                    if (StringUtils.isNotEmpty(error) && error.contains("token")) {
                        ToastUtils.show(activity, "您的登录已过期，请重新登录");
                        LogoutUtils.logout(activity);//登出
                        //重新启动登录页面
                        LoginRegistManager loginService = LoginRegistManager.getInstance(ActivityStackManager.getInstance().getTopActivity(), null, null);
                        loginService.startService("start_login_activity");
                    }
                } catch (JSONException e) {
                    ToastUtils.show(activity, exception);
                }
            }

            // The claim uses no loading dialog, so onStart and onFinish do nothing.
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    @Override
    protected String getTitle() {
        // Title returned to the base popup for this window.
        return "领取优惠券";
    }
}
