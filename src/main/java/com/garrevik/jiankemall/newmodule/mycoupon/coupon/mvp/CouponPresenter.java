/*
 * Turns each page of the coupon response into list items for CouponView. getCouponDatas passes the
 * presenter itself as the model's listener, so the JSON comes back through onLoadSuccess, which
 * sends type 1 to transCouponData. That method maps each entry to a ValidCouponModel. It then
 * calls onSuccess with the list and only after that getCouponData with the last-page flag, which
 * is the order the fragment's paging needs.
 */
package com.garrevik.jiankemall.newmodule.mycoupon.coupon.mvp;

import android.text.TextUtils;

import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.mvp.BasePresenter2;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.newmodule.orderconfirm.coupon.mycoupon.bean.response.MyCouponBean;
import com.garrevik.jiankemall.newmodule.orderconfirm.coupon.mycoupon.bean.response.MyCouponDetailBean;
import com.garrevik.jiankemall.newmodule.orderconfirm.coupon.mycoupon.valid.ValidCouponModel;
import com.garrevik.jiankemall.utils.DateUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CouponPresenter extends BasePresenter2<CouponView, CouponModel> {

    public static final int TYPE_GET_COUPON_DATA = 1;

    /**
     * CouponModel sends this as the size parameter.
     */
    public static final int PAGE_SIZE = 10;

    @Override
    public void onLoadSuccess(Object successEntity, int requestType) {
        // When no view is attached, the result is dropped.
        if (mView == null) {
            return;
        }
        if (requestType == TYPE_GET_COUPON_DATA) {
            transCouponData((String) successEntity);
        }
    }

    @Override
    public void onLoadNoRecord(int requestType) {

    }

    public void getCouponDatas(String status, int pageNum) {
        if (mModel != null) {
            mModel.getCouponDatas(mActivity, status, pageNum, this);
        }
    }

    /**
     * 处理优惠券数据
     *
     * @param result 返回结果
     */
    private void transCouponData(String result) {

        // An empty body returns without any view callback.
        if (StringUtils.isEmpty(result)) {
            return;
        }

        MyCouponBean couponBean = (MyCouponBean) JsonUtils.fromJson(result, (Type) MyCouponBean.class);
        // A missing bean or empty content is reported as noRecord, which the fragment shows only
        // on page 1.
        if (couponBean == null || CollectionUtils.isEmpty(couponBean.content)) {
            mView.noRecord(TYPE_GET_COUPON_DATA);
            return;
        }
        List<ValidCouponModel> validCouponModels = new ArrayList<>();
        int size = couponBean.content.size();
        for (int i = 0; i < size; i++) {
            MyCouponDetailBean detailBean = couponBean.content.get(i);
            // Null entries are skipped, so the list can be shorter than content.
            if (detailBean != null) {
                ValidCouponModel model = new ValidCouponModel();
                model.couponId = detailBean.id;
                model.couponSortName = detailBean.couponName;
                if (!TextUtils.isEmpty(detailBean.usingRange)) {
                    model.couponRangeGroup = detailBean.usingRange;
                }
                // Amounts arrive in cents as numeric strings: minConsume "10000" gives 10000 / 100
                // = 100, so the text is "满100元可用". Integer division drops any remainder.
                model.couponRangeValue = "满" + Integer.parseInt(detailBean.minConsume) / 100 + "元可用";
                model.couponType = detailBean.couponType;
                // For type 4, the range text moves into the value slot and the group is blanked.
                if (4 == model.couponType) {
                    model.couponRangeValue = model.couponRangeGroup;
                    model.couponRangeGroup = "";
                }
                model.status = detailBean.status;
                if (!TextUtils.isEmpty(detailBean.activityId)) {
                    model.activityId = detailBean.activityId;
                }

                if (!TextUtils.isEmpty(detailBean.deviceType)) {
                    model.deviceType = detailBean.deviceType;
                }

                if (!TextUtils.isEmpty(detailBean.couponValue)) {
                    // Uses the same cent conversion, so "550" becomes 5.
                    model.couponValue = Integer.parseInt(detailBean.couponValue) / 100;
                }
                // Dates are epoch milliseconds formatted with DATE_PATTERN and joined by "~"; a
                // missing date leaves its side blank.
                StringBuilder sb = new StringBuilder();
                if (!TextUtils.isEmpty(detailBean.activeDate)) {
                    sb.append(DateUtils.format(Long.parseLong(detailBean.activeDate),
                            DateUtils.DATE_PATTERN));
                }
                sb.append("~");
                if (!TextUtils.isEmpty(detailBean.expiredDate)) {
                    sb.append(DateUtils.format(Long.parseLong(detailBean.expiredDate),
                            DateUtils.DATE_PATTERN));
                }
                model.couponValidDate = sb.toString();

                // 距过期不足 5 天时显示即将过期提示
                long expireTime = TextUtils.isEmpty(detailBean.expiredDate) ? Long.MAX_VALUE
                        : Long.parseLong(detailBean.expiredDate);
                // The 5-day window is 432,000,000 ms, which fits in an int. A coupon expiring in 3
                // days (259,200,000 ms) or already expired gets the tip; a missing expiry maps to
                // Long.MAX_VALUE, so it never does.
                if ((expireTime - System.currentTimeMillis()) < (5 * 24 * 60 * 60 * 1000)) {
                    model.isOverdueTipShow = true;
                }

                validCouponModels.add(model);
            }
        }

        // onSuccess must come before getCouponData, because the latter advances the fragment's
        // page number.
        mView.onSuccess(validCouponModels, TYPE_GET_COUPON_DATA);
        mView.getCouponData(couponBean.last, couponBean.totalElements);
    }
}
