/*
 * Shows a coupon picker with two tabs, usable and unusable, over one RecyclerView whose data is
 * swapped when the tab changes. Tapping an available coupon does not flip its flag locally:
 * toggleCoupon builds the code list the selection should have after the tap, and
 * requestCheckedCoupons posts it to the checked-coupons endpoint. The response replaces the usable
 * list in place, then refreshCoupons rebinds the rows and updateTotalPrice recomputes the summed
 * discount. createDialog must run first, because it creates the adapter and the price view that
 * this refresh path uses. Confirming hands the listener the same usable list the dialog edited.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.page.CommonAdapter2;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.SafeClickListener;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.view.DialogFactory;
import com.garrevik.jiankemall.ordersettlement.R;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKCouponCheckResponse;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKCouponInfo;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.helper.OrderConfirmMapper;
import com.garrevik.jiankemall.ordersettlement.utils.ApiEnvironment;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponSelectDialog {

    private Context context;
    /**
     * Holds the caller's own list when one is passed, so the clear and refill after each check
     * request change that list too; it is also what the confirm listener receives.
     */
    private List<JKCouponInfo> coupons;
    /**
     * Shown only on the unusable tab, where rows get no checkbox and no tap handling.
     */
    private List<JKCouponInfo> invalidCoupons;
    private Dialog dialog;
    private TextView couponPriceText;
    private View emptyView;
    private int initialValue = 0;
    private CommonAdapter2<JKCouponInfo> couponAdapter;
    /**
     * Rebuilt from zero on every updateTotalPrice as the sum of mVValue over coupons marked used.
     */
    private int totalDiscount = 0;//优惠券抵扣金额
    /**
     * Read by bindCoupon at bind time, so both tab handlers set it before swapping the adapter
     * data.
     */
    private boolean validTab = true;//可用优惠券tab
    /**
     * When non-empty, each check request carries it as advanceSellProductParam and adds an
     * isAdvance header.
     */
    private String advanceSellParam = "";

    /**
     * 构造函数
     *
     * @param coupons           可用优惠券列表
     * @param invalidCoupons    不可用优惠券列表
     * @param advanceSellParam  预售商品参数
     */
    public CouponSelectDialog(Context context, List<JKCouponInfo> coupons, List<JKCouponInfo> invalidCoupons,
                              int initialValue, String advanceSellParam) {
        super();
        this.context = context;
        this.initialValue = initialValue;
        if (coupons != null) {
            this.coupons = coupons;
        } else {
            this.coupons = new ArrayList<>();
        }
        if (invalidCoupons != null) {
            this.invalidCoupons = invalidCoupons;
        } else {
            this.invalidCoupons = new ArrayList<>();
        }
        this.advanceSellParam = advanceSellParam;
    }


    //对话框标题
    String title = "";

    public void setTitle(String title) {
        this.title = title;
    }

    public Dialog createDialog(final CouponConfirmListener listener) {
        View v = LayoutInflater.from(context).inflate(R.layout.ordersettlement_dialog_coupon_select, null);
        couponPriceText = (TextView) v.findViewById(R.id.tv_coupon_price);
        emptyView = v.findViewById(R.id.empty_view);

        TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
        if (StringUtils.isNotEmpty(title)) {
            tvTitle.setText(title);
        }

        RecyclerView recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
        TextView submitView = (TextView) v.findViewById(R.id.tv_submit);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        couponAdapter = new CommonAdapter2<JKCouponInfo>(context, R.layout.orderconfirm_settle_item_coupon) {
            @Override
            protected void convert(ViewHolder viewHolder, JKCouponInfo data, int position) {
                bindCoupon(viewHolder, data, position);
            }

            @Override
            public void onBindViewHolder(ViewHolder viewHolder, int position) {
                // Holders bound here are not reused for another position, so each row keeps the
                // checkbox, colours and click listener this bind gave it rather than those of an
                // earlier coupon.
                viewHolder.setIsRecyclable(false);
                super.onBindViewHolder(viewHolder, position);
            }

            protected void bindCoupon(ViewHolder viewHolder, final JKCouponInfo info, final int position) {
                if (info == null) {
                    return;
                }

                viewHolder.setVisible(R.id.view_first, position == 0);

                LinearLayout lyLeft = (LinearLayout) viewHolder.getView(R.id.ll_item_coupon_left);
                TextView tvName = (TextView) viewHolder.getView(R.id.tv_item_coupon_name);
                CheckBox cb_checked = (CheckBox) viewHolder.getView(R.id.cb_use_coupon);

                // On the usable tab, unavailable coupons are greyed out with no checkbox, yet the
                // checked state is still set from isCouponUsed; on the unusable tab every row is
                // grey with no checkbox.
                if (validTab) { // 可用优惠券
                    if (info.isCouponAvailable) { // 逻辑可用
                        if (info.couponType == 1) {
                            lyLeft.setBackgroundResource(R.drawable.orderconfirm_bg_coupon_purple);
                        } else {
                            lyLeft.setBackgroundResource(R.drawable.orderconfirm_bg_coupon_blue);
                        }
                        tvName.setTextColor(mContext.getResources().getColor(R.color.baselib_color_grey_222));
                        cb_checked.setVisibility(View.VISIBLE);
                    } else { // 逻辑不可用
                        lyLeft.setBackgroundResource(R.drawable.orderconfirm_bg_coupon_gray);
                        tvName.setTextColor(mContext.getResources().getColor(R.color.baselib_color_grey_999));
                        cb_checked.setVisibility(View.GONE);
                    }
                    cb_checked.setChecked(info.isCouponUsed);
                } else {
                    lyLeft.setBackgroundResource(R.drawable.orderconfirm_bg_coupon_gray);
                    tvName.setTextColor(mContext.getResources().getColor(R.color.baselib_color_grey_222));
                    cb_checked.setVisibility(View.GONE);
                }

                // Integer division by 100 drops the remainder, e.g. an mVValue of 1250 shows as
                // 12; a negative value leaves the text the layout already had.
                if (info.mVValue >= 0) {
                    viewHolder.setText(R.id.tv_item_coupon_value, info.mVValue / 100 + "");
                }
                if (info.couponRangeValue >= 0) {
                    // Uses the same truncation, so a couponRangeValue of 9950 gives a threshold of
                    // 99.
                    viewHolder.setText(R.id.tv_item_coupon_min_consume, "满" + (info.couponRangeValue / 100) + "可用");
                }
                if (StringUtils.isNotEmpty(info.couponSortName)) {
                    tvName.setText(info.couponSortName);
                }
                if (StringUtils.isNotEmpty(info.usingRange)) {
                    viewHolder.setText(R.id.tv_item_coupon_useing_range, info.usingRange);
                }
                if (StringUtils.isNotEmpty(info.couponValidDate)) {
                    // Shown as start~end, and only when the end date is non-empty.
                    viewHolder.setText(R.id.tv_item_coupon_validity, info.couponActiveDate + "~" + info.couponValidDate);
                }
                // Advance mode overwrites the threshold text set above with usingRange, and hides
                // the range line with INVISIBLE so it still takes up space.
                if (isAdvanceMode()) {
                    viewHolder.setText(R.id.tv_item_coupon_min_consume, info.usingRange);
                    viewHolder.getView(R.id.tv_item_coupon_useing_range).setVisibility(View.INVISIBLE);
                } else {
                    viewHolder.getView(R.id.tv_item_coupon_useing_range).setVisibility(View.VISIBLE);
                }

                if (validTab) {//可用优惠券点击
                    viewHolder.getView(R.id.ry_use_coupon).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Checked again at tap time because the whole ry_use_coupon row is
                            // clickable, even though unavailable rows hide their checkbox.
                            if (!info.isCouponAvailable) {
                                return;
                            }

                            toggleCoupon(info);
                        }
                    });
                } else {//无效优惠券点击
                    viewHolder.getView(R.id.ry_use_coupon).setOnClickListener(null);
                }
            }

        };
        couponAdapter.setData(coupons);
        recyclerView.setAdapter(couponAdapter);
        // Only switches the empty view on; the tab handlers below also switch it back off when the
        // chosen list has items.
        if (coupons == null || coupons.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
        v.findViewById(R.id.tv_close).setOnClickListener(new SafeClickListener() {
            @Override
            public void onDoClick(View v) {
                if (dialog != null) {
                    dismissDialog();
                }
            }
        });
        submitView.setOnClickListener(new SafeClickListener() {
            @Override
            public void onDoClick(View v) {
                if (dialog != null) {
                    dismissDialog();
                }
                // Dismisses first, then passes the usable list itself, with isCouponUsed flags as
                // the last check response left them.
                if (listener != null) {
                    listener.onCouponsConfirmed(coupons);
                }
            }
        });

        final View validLine = v.findViewById(R.id.line_coupon_valid);
        final View invalidLine = v.findViewById(R.id.line_coupon_invalid);
        final TextView validText = (TextView) v.findViewById(R.id.tv_coupon_valid);
        final TextView invalidText = (TextView) v.findViewById(R.id.tv_coupon_invalid);

        v.findViewById(R.id.rly_coupon_valid).setOnClickListener(new SafeClickListener() {
            @Override
            public void onDoClick(View v) {
                // Acts only on an actual tab change, so tapping the tab already shown does
                // nothing.
                if (!validTab) {
                    validTab = true;
                    couponAdapter.setData(coupons);
                    validLine.setVisibility(View.VISIBLE);
                    invalidLine.setVisibility(View.GONE);
                    validText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    invalidText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    validText.setTextColor(context.getResources().getColor(R.color.baselib_color_grey_222));
                    invalidText.setTextColor(context.getResources().getColor(R.color.baselib_color_grey_999));
                    if (coupons == null || coupons.size() == 0) {
                        recyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        recyclerView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                    }
                }
            }
        });

        v.findViewById(R.id.rly_coupon_invalid).setOnClickListener(new SafeClickListener() {
            @Override
            public void onDoClick(View v) {
                if (validTab) {
                    validTab = false;
                    couponAdapter.setData(invalidCoupons);
                    validLine.setVisibility(View.GONE);
                    invalidLine.setVisibility(View.VISIBLE);
                    validText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    invalidText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    validText.setTextColor(context.getResources().getColor(R.color.baselib_color_grey_999));
                    invalidText.setTextColor(context.getResources().getColor(R.color.baselib_color_grey_222));
                    if (invalidCoupons == null || invalidCoupons.size() == 0) {
                        recyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        recyclerView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Sets the first total from the isCouponUsed flags the coupons arrived with;
        // couponPriceText must already be assigned above.
        updateTotalPrice();

        dialog = DialogFactory.createDefaultDialog(context, v);

        return dialog;
    }

    public interface CouponConfirmListener {
        void onCouponsConfirmed(List<JKCouponInfo> coupons);
    }

    /**
     * Clears both dialog and context, leaving this instance no context for a later createDialog
     * call.
     */
    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        context = null;
    }

    /**
     * Rebinds the usable list and recomputes the total; it returns early if createDialog has not
     * yet built the adapter.
     */
    private void refreshCoupons() {
        if (couponAdapter == null) {
            return;
        }
        if (coupons != null && coupons.size() >= 0) {
            couponAdapter.setData(coupons);
        }

        updateTotalPrice();
    }

    /**
     * Adds the mVValue of each used non-null coupon and shows the sum divided by 100 as an
     * integer, e.g. used coupons of 500 and 1250 give 1750 and display 17; with no coupons it
     * shows 0.
     */
    private void updateTotalPrice() {
        totalDiscount = 0;
        if (coupons != null && coupons.size() > 0) {
            for (JKCouponInfo couponInfo : coupons) {
                if (null != couponInfo && couponInfo.isCouponUsed) {
                    totalDiscount = totalDiscount + couponInfo.mVValue;
                }
            }
            couponPriceText.setText("¥" + totalDiscount / 100);
        } else {
            couponPriceText.setText("￥" + totalDiscount / 100);
        }
    }

    /**
     * Lists the codes that should be checked after this tap: the tapped coupon only if it is
     * currently unused, plus every other coupon already used, matched by object identity. Example:
     * with A used and B unused, tapping B sends "A,B," and tapping A sends "". Each code is
     * followed by a comma.
     */
    private void toggleCoupon(JKCouponInfo checkedCoupon) {
        if (CollectionUtils.isListEmpty(this.coupons) || checkedCoupon == null) {
            return;
        }

        StringBuilder couponCodeBuilder = new StringBuilder();
        for (JKCouponInfo couponInfo : this.coupons) {

            if (couponInfo == checkedCoupon) {
                // 点击的优惠券切换选中状态结果
                if (!checkedCoupon.isCouponUsed) {
                    couponCodeBuilder.append(checkedCoupon.mVCode).append(",");
                }
            } else {
                if (couponInfo.isCouponUsed) {
                    couponCodeBuilder.append(couponInfo.mVCode).append(",");
                }
            }

        }

        requestCheckedCoupons(couponCodeBuilder.toString());
    }

    /**
     * Sends a bearer token header and, in advance mode, the advance parameter. context must be an
     * Activity because of the cast below. A failure only shows the message as a toast and leaves
     * the list unchanged.
     */
    private void requestCheckedCoupons(String checkedCouponCodes) {

        // Keeps the parameter always present, as an empty string when no code is listed.
        if (checkedCouponCodes == null) {
            checkedCouponCodes = "";
        }
        final String strUrl = ApiEnvironment.baseUrl + "/v4/settle/checked-coupons";

        Map<String, String> header = new HashMap<>();
        header.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(context));

        Map<String, String> params = new HashMap<String, String>();
        params.put("checkedCouponCodes", checkedCouponCodes);
        if (StringUtils.isNotEmpty(advanceSellParam)) {
            params.put("advanceSellProductParam", advanceSellParam);
            header.put("isAdvance", "true");

        }

        HttpRequest.newRequest((Activity) context, strUrl, header, params, null)
            .execute(new StringHttpCallback(null, 0, "message") {

                @Override
                public void onSuccess(String o) {
                    String result = o;
                    parseResponse(result);
                }

                @Override
                protected void errorBack(String message) {
                    ToastUtils.show(message);
                }

                public void parseResponse(String response) {
                    // The usable list is cleared before the response is inspected, so a null
                    // response or one without validCoupons leaves the usable tab empty. Otherwise
                    // the converted validCoupons decide which coupons show as used; the unusable
                    // list is never touched.
                    JKCouponCheckResponse couponCheckResponse = (JKCouponCheckResponse) JsonUtils
                        .fromJson(response, (Type) JKCouponCheckResponse.class);
                    //可用优惠券重置
                    coupons.clear();
                    if (couponCheckResponse != null && CollectionUtils.isListNotEmpty(couponCheckResponse.validCoupons)) {
                        //将接口返回的优惠券统一转成内部优惠券对象
                        coupons.addAll(OrderConfirmMapper.toCouponInfoList(couponCheckResponse.validCoupons));
                    }
                    refreshCoupons();
                }

            });

    }

    /**
     * Hook for subclasses; returning true makes bindCoupon show usingRange in the threshold slot
     * and hide the range line.
     */
    protected boolean isAdvanceMode() {
        return false;
    }

}
