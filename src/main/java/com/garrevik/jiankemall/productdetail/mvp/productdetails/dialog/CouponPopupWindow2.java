/*
 * Shows a popup listing coupons for the current product and lets the user claim them. getContent
 * builds the view and the two tab handlers. initData fetches the coupon list using the product
 * code, vendor type and profit level. The result is split by drawCanUse into claimable-now and
 * not-yet-active lists, which showCoupons renders into couponListLayout. Each claim button carries
 * its coupon data in view tags; onClick reads those tags, asking the user to log in first when
 * needed, and receiveCoupon sends the claim. After a claim made through the login path, the list
 * is cleared and fetched again.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.http.RequestBodies;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.service.LoginCheckService;
import com.garrevik.jiankemall.basemodule.share.LoginListener;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.DateUtils;
import com.garrevik.jiankemall.basemodule.utils.LoadingDialog;
import com.garrevik.jiankemall.basemodule.utils.SafeClickListener;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.productdetail.R;
import com.garrevik.jiankemall.productdetail.component.ProductDetailConfig;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.JKProductDetailsActivity;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.CouponDetailBean;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.JKPDProduct;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.mapping.ProductTrackEvents;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Overrides getContent, getTitle and initData of PDBasePopupWindow, using its mContext, mInfo and
 * mContentPopupwindowLy. It is also the click listener for every claimable coupon's button.
 */
public class CouponPopupWindow2 extends PDBasePopupWindow implements View.OnClickListener {

    /**
     * Loading dialog created in getContent. The coupon fetch's failure and error callbacks dismiss
     * it, so getContent must have run before a load can fail.
     */
    private Dialog dialog;

    private LinearLayout couponListLayout;
    private LinearLayout navigateLayout;
    private ScrollView scrollView;

    /**
     * Both lists are replaced with new empty lists at the start of every load result, so a reload
     * never appends to old data.
     */
    private ArrayList<CouponDetailBean> invalidCoupons;
    private ArrayList<CouponDetailBean> validCoupons;

    /**
     * Product code taken at construction; receiveCoupon uses it to build the source path sent with
     * each claim.
     */
    private String productCode;

    public CouponPopupWindow2(Activity mContext, JKPDProduct info) {
        super(mContext, info);
        productCode = info.pCode;
    }

    @Override
    protected View getContent() {
        View couponContentView = LayoutInflater.from(mContext).inflate(R.layout.pd_item_coupon_content_popupwindow,
                null);
        couponListLayout = (LinearLayout) couponContentView.findViewById(R.id.ly_content_coupon_content);
        navigateLayout = (LinearLayout) couponContentView.findViewById(R.id.lyt_navigate);
        scrollView = (ScrollView) couponContentView.findViewById(R.id.scrollView);
        final View validLine = couponContentView.findViewById(R.id.line_coupon_valid);
        final View invalidLine = couponContentView.findViewById(R.id.line_coupon_invalid);
        final TextView tvValid = (TextView) couponContentView.findViewById(R.id.tv_coupon_valid);
        final TextView tvInvalid = (TextView) couponContentView.findViewById(R.id.tv_coupon_invalid);
        dialog = new LoadingDialog(mContext);
        dialog.setCancelable(true);// 点击返回键取消Dialog
        dialog.setCanceledOnTouchOutside(true);// 点击周围取消Dialog

        // Any key event that reaches the dialog, not only back, cancels requests through a builder
        // bound to the product details activity and dismisses the dialog. Returning false lets the
        // event go on to default handling.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                new HttpRequest.HttpRequestBuilder().setActivity((JKProductDetailsActivity) mContext).build().cancel();
                dialog.dismiss();
                return false;
            }
        });
        View validRl = couponContentView.findViewById(R.id.rly_coupon_valid);
        // Valid tab: shows its label in bold dark grey, greys the other label, and scrolls back to
        // the top, where the valid section starts.
        validRl.setOnClickListener(new SafeClickListener() {
            @Override
            public void onDoClick(View v) {
                if (couponListLayout == null) return;
                couponListLayout.setVisibility(View.VISIBLE);
                validLine.setVisibility(View.VISIBLE);
                invalidLine.setVisibility(View.GONE);
                tvValid.setTextColor(mContext.getResources().getColor(R.color.baselib_color_grey_222));
                tvInvalid.setTextColor(mContext.getResources().getColor(R.color.baselib_color_grey_999));
                tvValid.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvInvalid.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                scrollView.smoothScrollTo(0, 0);
            }
        });

        View invalidRl = couponContentView.findViewById(R.id.rly_coupon_invalid);
        // Invalid tab: does nothing until showCoupons has stored invalidSectionTitle. Otherwise it
        // swaps the highlight and scrolls to that title's top offset; for example, a title at y =
        // 640 scrolls the list to 640.
        invalidRl.setOnClickListener(new SafeClickListener() {
            @Override
            public void onDoClick(View v) {
                if (invalidSectionTitle == null) return;
                validLine.setVisibility(View.GONE);
                invalidLine.setVisibility(View.VISIBLE);
                tvValid.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvInvalid.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvInvalid.setTextColor(mContext.getResources().getColor(R.color.baselib_color_grey_222));
                tvValid.setTextColor(mContext.getResources().getColor(R.color.baselib_color_grey_999));
                int scrollY = invalidSectionTitle.getTop();
                scrollView.smoothScrollTo(0, scrollY);
            }
        });
        // Tints the content container supplied by PDBasePopupWindow.
        mContentPopupwindowLy.setBackgroundColor(mContext.getResources().getColor(R.color.color_f8f8f8));
        return couponContentView;
    }

    /**
     * Returns the fixed popup title text, which reads "claim subsidy coupons".
     */
    @Override
    protected String getTitle() {
        return "领补贴券";
    }

    /**
     * The request is created with mContext cast to JKProductDetailsActivity, so the context must
     * be that activity; a null context skips the load. The request is enqueued and its callback
     * fills the list, so calling this again after removeAllViews rebuilds the whole list.
     */
    @Override
    protected void initData() {
        if (mContext == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("productCode", ((JKPDProduct) mInfo).pCode);
        // pVendorType is turned into a string by concatenating it with an empty string.
        params.put("merchantManageCode", "" + ((JKPDProduct) mInfo).pVendorType);
        params.put("profitLevel", ((JKPDProduct) mInfo).profitlevel);
        Map<String, String> headers = new HashMap<>();
        // The bearer token is sent only when logged in; requests from users who are not logged in
        // go out without an Authorization header.
        if (AppPreferences.isLogin(mContext)) {
            headers.put("Authorization", "Bearer " + AppPreferences.getHeaderAccessToken(mContext));
        }
        HttpRequest.create((JKProductDetailsActivity) mContext, ProductDetailConfig.apiBaseUrl + "/coupon/coupons/activities", headers, params, null).enqueue(new StringHttpCallback(null, 0) {
            @Override
            public void onSuccess(String response) {
                onCouponsLoaded(response);
            }

            // Parses the body as a JSON list of CouponDetailBean. A null or empty list leaves the
            // popup blank with no message.
            public void onCouponsLoaded(String responseString) {
                List<CouponDetailBean> couponList = JsonUtils.fromJsonList(responseString, CouponDetailBean.class);
                validCoupons = new ArrayList<>();
                invalidCoupons = new ArrayList<>();
                if (couponList == null || couponList.size() <= 0) {
                    return;
                }
                classifyCoupons(couponList);
                showCoupons(validCoupons, invalidCoupons);
            }

            // Failure and error both dismiss the loading dialog and show the received text as a
            // toast.
            @Override
            public void onFailure(String extraInfo) {
                super.onFailure(extraInfo);
                dialog.dismiss();
                ToastUtils.show(mContext, extraInfo);
            }

            @Override
            public void onError(String throwable) {
                super.onError(throwable);
                dialog.dismiss();
                ToastUtils.show(mContext, throwable);
            }
        });
    }

    /**
     * Splits coupons by drawCanUse and keeps server order within each list. For example, flags
     * [true, false, true] give two valid coupons and one invalid coupon.
     */
    private void classifyCoupons(List<CouponDetailBean> couponList) {
        for (CouponDetailBean bean : couponList) {
            if (bean.drawCanUse) {
                validCoupons.add(bean);
            } else {
                invalidCoupons.add(bean);
            }
        }
    }

    /**
     * When there are not-yet-active coupons, the navigation tabs and both sections are shown, and
     * the second title is saved as the scroll target; the first title is added even if no coupon
     * is valid. Otherwise only the empty-title header and the valid coupons appear, with the tabs
     * hidden.
     */
    private void showCoupons(ArrayList<CouponDetailBean> validCoupons, ArrayList<CouponDetailBean> invalidCoupons) {
        // 判断是否有可领取的补贴券
        if (validCoupons.size() == 0 && invalidCoupons.size() == 0) {
            ToastUtils.show(mContext, "没有补贴咯");
            return;
        }
        // 如果有未生效补贴券，则显示导航及查询
        if (invalidCoupons.size() > 0) {
            navigateLayout.setVisibility(View.VISIBLE);
            // 显示有效内容提示
            addSectionTitle("当前可用补贴");
            addCouponItems(validCoupons);
            // 显示未生效补贴
            invalidSectionTitle = addSectionTitle("即将生效补贴");
            addCouponItems(invalidCoupons);
        } else {
            // 显示有效提示
            addEmptyTitle();
            // 显示当前可用列表
            addCouponItems(validCoupons);
            navigateLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Header of the not-yet-active section. It stays null until a load contains such coupons,
     * which keeps the invalid tab inactive.
     */
    private View invalidSectionTitle;

    /**
     * Inflates a title row, appends it to the list and returns it so the caller can keep a
     * reference.
     */
    private View addSectionTitle(String titleString) {
        View itemLayout = LayoutInflater.from(mContext).inflate(R.layout.pd_item_coupon_valid_title, null);
        TextView titleTv = (TextView) itemLayout.findViewById(R.id.tv_item_title);
        titleTv.setText(titleString);
        couponListLayout.addView(itemLayout);
        return itemLayout;
    }

    private void addEmptyTitle() {
        View itemLayout = LayoutInflater.from(mContext).inflate(R.layout.pd_item_coupon_valid_empty_title, null);
        couponListLayout.addView(itemLayout);
    }

    /**
     * Inflates one row per non-null coupon and appends the rows in list order. Null or empty input
     * adds nothing.
     */
    private void addCouponItems(ArrayList<CouponDetailBean> coupons) {
        if (coupons == null || coupons.size() == 0) {
            return;
        }
        for (int i = 0; i < coupons.size(); i++) {
            CouponDetailBean bean = coupons.get(i);
            if (bean == null) {
                continue;
            }
            View itemLayout = LayoutInflater.from(mContext).inflate(R.layout.pd_item_coupon_popupwindow, null);
            TextView getTv = (TextView) itemLayout.findViewById(R.id.tv_item_coupon_get);
            // The button stores itself under TAG_GET_TV so onClick can pass it to receiveCoupon,
            // which greys it after a successful claim.
            getTv.setTag(R.id.TAG_GET_TV, getTv);
            TextView validityTime = (TextView) itemLayout.findViewById(R.id.tv_item_coupon_validity);
            TextView nameTv = (TextView) itemLayout.findViewById(R.id.tv_item_coupon_name);
            TextView useingRangeTv = (TextView) itemLayout.findViewById(R.id.tv_item_coupon_useing_range);
            TextView couponValueTv = (TextView) itemLayout.findViewById(R.id.tv_item_coupon_value);
            TextView couponMinConsumeTv = (TextView) itemLayout.findViewById(R.id.tv_item_coupon_min_consume);

            String couponName = bean.couponName;
            String useingRange = bean.usingRange;
            String couponValue = bean.couponValue;
            String minConsume = bean.minConsume;
            String startTime = bean.activeDate;
            String expirationTime = bean.expiredDate;
            String availableRangeFlag = bean.allUseFlag;
            String couponStatus = bean.status;
            int expiredTimeType = bean.relativeFlag;

            // 优惠券名称
            if (!TextUtils.isEmpty(couponName)) {
                nameTv.setText(couponName);
            }
            //使用范围
            if (!TextUtils.isEmpty(useingRange)) {
                useingRangeTv.setText(useingRange);
            }
            //优惠券面值
            if (!TextUtils.isEmpty(couponValue)) {
                // Values are in hundredths and use integer division, so "1050" shows 10 and "99"
                // shows 0. A non-numeric value throws NumberFormatException.
                couponValueTv.setText("" + Integer.parseInt(couponValue) / 100);
            }
            //优惠券最小消费
            if (!TextUtils.isEmpty(minConsume)) {
                // The spending threshold uses the same scaling: "20000" becomes 200 inside the
                // "满…可用" text.
                couponMinConsumeTv.setText("满" + Integer.parseInt(minConsume) / 100 + "可用");
            }
            // relativeFlag 0 shows an absolute range: activeDate and expiredDate are parsed as
            // longs, formatted with dotDatePattern and joined by "～", and a missing date leaves
            // that side blank. Flag 1 with a non-empty relativeDays shows a day count. Any other
            // case leaves the field as inflated.
            if (expiredTimeType == 0) {// 时间有效
                //优惠券有效时间
                StringBuffer validityTimeSb = new StringBuffer();
                if (!TextUtils.isEmpty(startTime)) {
                    String dateString = DateUtils.formatByPattern(Long.parseLong(startTime), DateUtils.dotDatePattern);
                    validityTimeSb.append(dateString);
                }
                validityTimeSb.append("～");
                if (!TextUtils.isEmpty(expirationTime)) {
                    String dateString = DateUtils.formatByPattern(Long.parseLong(expirationTime), DateUtils.dotDatePattern);
                    validityTimeSb.append(dateString);
                }
                validityTime.setText(validityTimeSb.toString());
            } else if (expiredTimeType == 1 && StringUtils.isNotEmpty(bean.relativeDays)) {// 天数有效
                validityTime.setText("有效期：" + bean.relativeDays + "天");
            }

            // The name tag is set for every status, because onClick sends it to tracking.
            getTv.setTag(R.id.TAG_COUPON_NAME, bean.couponName);

            // “领取”逻辑
            // （1、3：可领取，4、7：已抢光，6、8：已领取）
            switch (couponStatus) {
                // Only statuses 1 and 3 get the click listener and the id, type and value tags.
                // allUseFlag "1" maps to claim type 2, and anything else maps to type 3. Statuses
                // 4/7 and 6/8 only restyle the button, and other statuses leave it as inflated. A
                // null status throws in the String switch.
                case "1":
                case "3":
                    getTv.setOnClickListener(this);
                    getTv.setTag(R.id.TAG_ACTIVITY_ID, bean.id);
                    if ("1".equals(bean.allUseFlag)) {//1全场(全场通用券)
                        getTv.setTag(R.id.TAG_COUPON_TYPE, "2");
                    } else {//不是1，就认为是指定商品
                        getTv.setTag(R.id.TAG_COUPON_TYPE, "3");
                    }
                    getTv.setTag(R.id.TAG_COUPON_VALUE, bean.couponValue);
                    break;
                case "4":
                case "7":
                    getTv.setBackgroundResource(R.drawable.pd_btn_gray_gradient);
                    getTv.setText("已抢光");
                    break;
                case "6":
                case "8":
                    getTv.setBackgroundResource(R.drawable.pd_btn_gray_gradient);
                    getTv.setText("已领取");
                    break;
            }
            // 设置优惠券正文左右间距
            if (i == coupons.size() - 1) {
                // Only the last row gets 12dp horizontal padding. This replaces any padding the
                // layout set, with top and bottom set to zero.
                itemLayout.setPadding(CommonUtils2.dp2px(mContext, 12.0F), 0, CommonUtils2.dp2px(mContext, 12.0F), 0);
            }
            // 将优惠券正文添加到优惠券项
            couponListLayout.addView(itemLayout);
        }
    }

    /**
     * If the login route resolves to no service, only click tracking happens. When logged in, it
     * tracks and claims at once with isLogined true. Otherwise it asks for login; after the
     * callback it waits 300 ms on a Handler, then tracks and claims with isLogined false, which
     * makes receiveCoupon reload the list when done.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(final View v) {
        LoginCheckService loginManager = (LoginCheckService) ARouter.getInstance().build("/jiankemall/LoginManager").navigation();
        if (loginManager != null) {
            if (AppPreferences.isLogin(mContext)) {
                if (v != null) {

                    String activityId = String.valueOf(v.getTag(R.id.TAG_ACTIVITY_ID));
                    String couponName = String.valueOf(v.getTag(R.id.TAG_COUPON_NAME));
                    ProductTrackEvents.trackDrawCoupon((JKPDProduct) mInfo, activityId, couponName);
                    receiveCoupon(String.valueOf(v.getTag(R.id.TAG_ACTIVITY_ID)),
                            String.valueOf(v.getTag(R.id.TAG_COUPON_TYPE)),//领取优惠券类型（2：全场抵扣券，3：指定商品抵扣券）
                            (TextView) v.getTag(R.id.TAG_GET_TV), true);

                }
            } else {
                loginManager.checkLogin(mContext, null, new LoginListener() {
                    @Override
                    public void loginCallBack(Bundle bundle) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (v != null) {

                                    String activityId = String.valueOf(v.getTag(R.id.TAG_ACTIVITY_ID));
                                    String couponName = String.valueOf(v.getTag(R.id.TAG_COUPON_NAME));
                                    ProductTrackEvents.trackDrawCoupon((JKPDProduct) mInfo, activityId, couponName);
                                    receiveCoupon(String.valueOf(v.getTag(R.id.TAG_ACTIVITY_ID)),
                                            String.valueOf(v.getTag(R.id.TAG_COUPON_TYPE)),//领取优惠券类型（2：全场抵扣券，3：指定商品抵扣券）
                                            (TextView) v.getTag(R.id.TAG_GET_TV), false);

                                }

                            }
                        }, 300);
                    }
                });
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    // type，2、全场抵扣券，3、指定商品抵扣券
    private void receiveCoupon(String couponId, String couponType, final TextView getTv, final boolean isLogined) {
        // Posts the claim to /coupon/{couponId}/coupons with the claim type and a source path for
        // this product. For example, product code P1 gives imageBaseUrl + "/product/P1/html". The
        // token header is always added, since callers get here only when logged in or after the
        // login callback.
        Map<String, String> requestBodyMap = new HashMap<>();
        requestBodyMap.put("couponType", couponType);
        requestBodyMap.put("source", ProductDetailConfig.imageBaseUrl + "/product/" + productCode + "/html");

        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + AppPreferences.getHeaderAccessToken(mContext));
        HttpRequest.create((JKProductDetailsActivity) mContext, ProductDetailConfig.apiBaseUrl + "/coupon/" + couponId + "/coupons",
                headers, null, RequestBodies.mapToBody(requestBodyMap)).execute(new StringHttpCallback(null, 0) {
            @Override
            public void onSuccess(String response) {
                onReceived(response);
            }

            public void onReceived(String responseString) {
                // On success the button is disabled and greyed so this row cannot be claimed
                // again. After a claim made through the login path, the list is cleared and
                // refetched.
                getTv.setEnabled(false);
                getTv.setBackgroundResource(R.drawable.pd_btn_gray_gradient);
                getTv.setText("已领取");
                ToastUtils.show(mContext, "补贴领取成功，快去使用吧！");
                if (!isLogined) {
                    couponListLayout.removeAllViews();
                    initData();
                }
            }

            @Override
            public void onFailure(String extraInfo) {
                super.onFailure(extraInfo);
                // If the failure body is JSON and its error text mentions token, a session-expired
                // toast is shown and stored login info is cleared. Other JSON errors show nothing,
                // and a non-JSON body is shown as it is.
                try {
                    JSONObject jsonObject = new JSONObject(extraInfo);
                    String error = jsonObject.optString("error");
                    if (StringUtils.isNotEmpty(error) && error.contains("token")) {
                        ToastUtils.show(mContext, "您的登录已过期，请重新登录");
                        CommonUtils2.clearLoginInfo(mContext);
                    }
                } catch (JSONException e) {
                    ToastUtils.show(mContext, extraInfo);
                }
                // Every outcome of a claim made through the login path, whether success, failure
                // or error, rebuilds the list.
                if (!isLogined) {
                    couponListLayout.removeAllViews();
                    initData();
                }
            }

            @Override
            public void onError(String throwable) {
                super.onError(throwable);
                ToastUtils.show(mContext, throwable);
                if (!isLogined) {
                    couponListLayout.removeAllViews();
                    initData();
                }
            }
        });

    }

}
