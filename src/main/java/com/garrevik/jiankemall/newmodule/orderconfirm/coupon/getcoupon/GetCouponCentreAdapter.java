/*
 * Shows a list of GetCouponCentreModel coupons that the user can claim, one row per item. getView
 * inflates a row or reuses an old one, keeps its ViewHolder in the view tag, and calls
 * ViewHolder.updateUi to fill in the texts and the styling for the coupon's status. The top and
 * bottom spacer views appear only on the first and last rows. A tap on the action text passes the
 * row position to the AdapterCallBack that the host set, and then reports the click to Sensors
 * Data tracking.
 */
package com.garrevik.jiankemall.newmodule.orderconfirm.coupon.getcoupon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.ShareApplication;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.utils.image.ImageLoader2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

/**
 * 功能描述：领取优惠券Adapter
 */
public class GetCouponCentreAdapter extends BaseAdapter {

    /**
     * May be null, and every accessor then treats the list as empty. The list is held by
     * reference, so the caller's later changes appear only after notifyDataSetChanged.
     */
    private ArrayList<GetCouponCentreModel> mData;
    private LayoutInflater mLayoutInflater;
    /**
     * Optional. While it is null, a tap only records the tracking event.
     */
    private AdapterCallBack mAdapterCallBack;

    public interface AdapterCallBack {
        void dealCoupon(int position);
    }

    public GetCouponCentreAdapter(Context context, ArrayList<GetCouponCentreModel> data) {
        mLayoutInflater = LayoutInflater.from(context);
        mData = data;
    }

    /**
     * Replaces the list and redraws at once. Passing null clears the list.
     */
    public void setData(ArrayList<GetCouponCentreModel> data) {
        mData = data;
        this.notifyDataSetChanged();
    }

    public void setAdapterCallBack(AdapterCallBack adapterCallBack) {
        mAdapterCallBack = adapterCallBack;
    }

    @Override
    public int getCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // A null list returns null. An index past the end throws from ArrayList.get.
        return mData != null ? mData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so it is not stable when the data changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Because the root is null, the layout_ attributes on the item layout's root tag are
            // not applied to the row.
            convertView = mLayoutInflater.inflate(R.layout.item_get_coupon_center, null);
            viewHolder = new ViewHolder(convertView);
            // Storing the holder in the tag lets a reused row skip binding its views again.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //更新UI
        if (mData != null && mData.size() != 0 && position < mData.size()) {
            // If the guard fails, a reused row is returned still showing its old content.
            viewHolder.updateUi(mData.get(position));
            // A new listener is set on every bind and captures the final position. This replaces
            // the listener on a reused row, so a tap reports the row now shown.
            viewHolder.useCouponCentreTv.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if(mAdapterCallBack != null){
                        mAdapterCallBack.dealCoupon(position);
                    }
                    // This runs after the callback, even when no callback is set.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // For example, with 3 items row 0 shows the top spacer and row 2 shows the bottom one.
            // A single item shows both.
            if(position == 0){
                viewHolder.couponCentreTopVw.setVisibility(View.VISIBLE);
            }else {
                viewHolder.couponCentreTopVw.setVisibility(View.GONE);
            }
            if(position == mData.size()-1){
                viewHolder.couponCentreBottomVw.setVisibility(View.VISIBLE);
            }else {
                viewHolder.couponCentreBottomVw.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    //定义一个静态类，这样才能避免在ListView滚动时候的重复加载View。
    static class ViewHolder {

        @BindView(R.id.tv_use_coupon_center)
        TextView useCouponCentreTv;
        @BindView(R.id.tv_coupon_centre_value)
        TextView couponCentreValueTv;
        @BindView(R.id.tv_coupon_centre_range)
        TextView couponCentreRangeTv;
        @BindView(R.id.ly_coupon_centre_value)
        LinearLayout couponCentreValueLy;
        @BindView(R.id.tv_coupon_centre_sort_name)
        TextView couponCentreSortNameTv;
        @BindView(R.id.tv_coupon_centre_use_range)
        TextView couponCentreUseRangeTv;
        @BindView(R.id.tv_coupon_centre_validity)
        TextView couponCentreValidityTv;
        @BindView(R.id.vw_coupon_centre_top)
        View couponCentreTopVw;
        @BindView(R.id.vw_coupon_centre_bottom)
        View couponCentreBottomVw;
        @BindView(R.id.iv_coupon_center_status)
        ImageView couponCentreStatusIv;

        public ViewHolder(View view) {
            ButterKnife.bind(this,view);
        }

        /**
         * 更新数据UI
         * @param mode -- 优惠券对象
         */
        public void updateUi(GetCouponCentreModel mode){
            // A null model leaves the reused row showing its previous coupon.
            if(mode == null){
                return;
            }

            //金额
            if(mode.couponValue > 0){
                // Positive values are shown as a plain number. Zero or less clears the text so
                // that a reused row does not keep an old value.
                couponCentreValueTv.setText(mode.couponValue +"");
            }else {
                couponCentreValueTv.setText("");
            }
            //使用范围金额
            if(mode.couponRangeValue >0){
                // For example, couponRangeValue 100 gives "满100可用".
                couponCentreRangeTv.setText("满"+mode.couponRangeValue+"可用");
            }else {
                couponCentreRangeTv.setText("");
            }
            //规则名
            if(StringUtils.isNotEmpty(mode.couponSortName)){
                couponCentreSortNameTv.setText(mode.couponSortName);
            }else {
                couponCentreSortNameTv.setText("");
            }

            if(StringUtils.isNotEmpty(mode.couponRangeGroup)){
                couponCentreUseRangeTv.setText(mode.couponRangeGroup);
            }else {
                couponCentreUseRangeTv.setText("");
            }
            //有效日期
            if(StringUtils.isNotEmpty(mode.couponValidDate)){
                couponCentreValidityTv.setText(mode.couponValidDate);
            }else {
                couponCentreValidityTv.setText("");
            }
            // Each case sets the button text, colour and background, the status image, the value
            // panel background and the text colours. Any other status leaves the styling from the
            // row's last use.
            switch (mode.couponUseStatus){
                // Status 32 shows the claim button in white on blue and hides the status image.
                case GetCouponCentreModel.COUPON_USE_STATUS_UNRECEIVED:
                    useCouponCentreTv.setText("立即领取");
                    useCouponCentreTv.setTextColor(ShareApplication.getInstance().getResources().getColor(R.color.white));
                    useCouponCentreTv.setBackgroundResource(R.drawable.btn_blue_white_shape);
                    couponCentreStatusIv.setVisibility(View.GONE);
                    couponCentreValueLy.setBackgroundResource(R.drawable.conner_btn_blue);
                    couponCentreSortNameTv.setTextColor(ShareApplication.getInstance().getResources().getColor(R.color.text_color_black2));
                    couponCentreUseRangeTv.setTextColor(ShareApplication.getInstance().getResources().getColor(R.color.text_color_common_lighted));
                    couponCentreValidityTv.setTextColor(ShareApplication.getInstance().getResources().getColor(R.color.text_color_common_lighted));
                    break;
                // Status 34 greys the row and shows the has_gone image.
                case GetCouponCentreModel.COUPON_USE_STATUS_SACK:
                    useCouponCentreTv.setText("进场看看");
                    useCouponCentreTv.setTextColor(ShareApplication.getInstance().getResources().getColor(R.color.white));
                    useCouponCentreTv.setBackgroundResource(R.drawable.btn_gray_white_shape);
                    couponCentreStatusIv.setVisibility(View.VISIBLE);
                    // The drawable is turned into a resource URI so that ImageLoader2 can load it
                    // like any other image.
                    ImageLoader2.getInstance().loadImage(ShareApplication.getInstance(), couponCentreStatusIv, ImageLoader2.getResourceUri(ShareApplication.getInstance(), R.drawable.has_gone));
                    couponCentreValueLy.setBackgroundResource(R.drawable.conner_btn_gray_new);
                    couponCentreSortNameTv.setTextColor(ShareApplication.getInstance().getResources().getColor(R.color.gray));
                    couponCentreUseRangeTv.setTextColor(ShareApplication.getInstance().getResources().getColor(R.color.gray));
                    couponCentreValidityTv.setTextColor(ShareApplication.getInstance().getResources().getColor(R.color.gray));
                    break;
                // Status 33 shows a "去使用" button with blue outlined styling and the received tag
                // image.
                case GetCouponCentreModel.COUPON_USE_STATUS_EXPIRED:
                    useCouponCentreTv.setText("去使用");
                    useCouponCentreTv.setTextColor(ShareApplication.getInstance().getResources().getColor(R.color.blue_color));
                    useCouponCentreTv.setBackgroundResource(R.drawable.btn_blue_shape);
                    couponCentreStatusIv.setVisibility(View.VISIBLE);
                    ImageLoader2.getInstance().loadImage(ShareApplication.getInstance(), couponCentreStatusIv, ImageLoader2.getResourceUri(ShareApplication.getInstance(), R.drawable.coupon_redemption_page_tag_received));
                    couponCentreValueLy.setBackgroundResource(R.drawable.conner_btn_blue);
                    couponCentreSortNameTv.setTextColor(ShareApplication.getInstance().getResources().getColor(R.color.text_color_black2));
                    couponCentreUseRangeTv.setTextColor(ShareApplication.getInstance().getResources().getColor(R.color.text_color_common_lighted));
                    couponCentreValidityTv.setTextColor(ShareApplication.getInstance().getResources().getColor(R.color.text_color_common_lighted));

                    break;
                default:
                    break;
            }
        }

    }
}
