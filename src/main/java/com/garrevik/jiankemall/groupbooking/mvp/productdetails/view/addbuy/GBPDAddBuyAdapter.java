/*
 * Adapter for the in-page add-on-purchase list. Each row shows an image, name, promotion price and
 * a hidden struck-through market price, plus a select toggle that reports changes to an optional
 * listener. The row's checked state is read from the bean on every bind.
 */
package com.garrevik.jiankemall.groupbooking.mvp.productdetails.view.addbuy;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.page.CommonAdapter2;
import com.garrevik.jiankemall.basemodule.utils.NumberParser;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.groupbooking.R;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.bean.GBAddBuyProduct;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 凑单适配器
 */
public class GBPDAddBuyAdapter extends CommonAdapter2<GBAddBuyProduct> {

    /**
     * Optional; when it is null, check clicks still toggle the view and get tracked.
     */
    private AddBuyProductCheckListener mListener;

    public GBPDAddBuyAdapter(Context context) {
        super(context, R.layout.groupbooking_item_add_buy_in_page);
    }

    /**
     * Lets callers use another row layout, as long as it contains the same view IDs.
     */
    public GBPDAddBuyAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    public void setCheckListener(AddBuyProductCheckListener listener) {
        mListener = listener;
    }

    @Override
    protected void convert(ViewHolder viewHolder, final GBAddBuyProduct obj, final int position) {
        final ImageView mImageIv = (ImageView) viewHolder.getView(R.id.iv_product_image);
        final ImageView mCheckIv = (ImageView) viewHolder.getView(R.id.iv_select);
        TextView mNameTv = (TextView) viewHolder.getView(R.id.tv_product_name);
        TextView mPriceTv = (TextView) viewHolder.getView(R.id.tv_product_price);
        TextView mPriceOldTv = (TextView) viewHolder.getView(R.id.tv_product_price_old);
        // The views are looked up before this null check, so even a null item needs the row layout
        // to have all five IDs.
        if (obj == null) return;
        mCheckIv.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // This changes only the view's selected state. obj.isSelected is left alone here,
                // so a rebind shows the bean's value again unless the listener updates it. The
                // position comes from bind time.
                mCheckIv.setSelected(!mCheckIv.isSelected());
                if (mListener != null) {
                    mListener.onCheck(mCheckIv.isSelected(), position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ImageLoader2.getInstance().load(mContext, mImageIv, obj.pPicture);
        mCheckIv.setSelected(obj.isSelected);
        mNameTv.setText(obj.pName);
        // The promotion price is parsed as an int and the market price as a double, and both are
        // passed to StringUtils.formatPrice.
        int price = NumberParser.parseInt(obj.pPromotionPrice);
        mPriceTv.setText(StringUtils.formatPrice(price));
        double priceOld = NumberParser.parseDouble(obj.pMarketPrice);
        mPriceOldTv.setText(StringUtils.formatPrice(priceOld));
        // The flag call sets strike-through and anti-aliasing and replaces any other paint flags.
        // The old price is then hidden but still takes up layout space.
        mPriceOldTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        mPriceOldTv.setVisibility(View.INVISIBLE);
    }

    public interface AddBuyProductCheckListener {
        void onCheck(boolean isCheck, int position);
    }
}
