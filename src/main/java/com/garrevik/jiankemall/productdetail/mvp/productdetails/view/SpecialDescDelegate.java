/*
 * Fills the special-notes row (item type 114) with one PDSpecialDesItemView per message. A postage
 * description, when present, always comes first. It is followed either by each non-empty
 * near-expiry guidance line, when the product is near expiry and has such a list, or otherwise by
 * the coupon-unavailable text. The container is emptied at the start of each bind that has data.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.view;

import android.content.Context;
import android.widget.LinearLayout;

import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.productdetail.R;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.base.BaseItemHolder;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.JKPDProduct;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDItemBean;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 描述：特殊说明
 */
public class SpecialDescDelegate extends BaseItemHolder {

    public SpecialDescDelegate(Context context) {
        super(context);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.pd_productdetai_item_specialdesc;
    }

    @Override
    public boolean isForViewType(PDItemBean item, int position) {
        return isSpecialDescItem(item,position);
    }

    public boolean isSpecialDescItem(PDItemBean item, int position) {
        return 114 == item.mPDItemType;
    }

    @Override
    public void convert(ViewHolder holder, PDItemBean pdItem, int position) {
        bindSpecialDesc(holder,pdItem,position);
    }

    public void bindSpecialDesc(ViewHolder holder, PDItemBean pdItem, int position) {
        // Returns before the container is cleared, so null data leaves the holder's current rows
        // untouched.
        if (pdItem.mPDData == null) {
            return;
        }
        JKPDProduct product = (JKPDProduct)pdItem.mPDData;
        LinearLayout descContainer = holder.getView(R.id.lyt_desc_container);
        // Clearing first keeps a recycled holder from piling up notes from earlier binds.
        descContainer.removeAllViews();
        if (StringUtils.isNotEmpty(pdItem.mPDData.postageDesc)) {
            PDSpecialDesItemView view = new PDSpecialDesItemView(mContext, pdItem.mPDData.postageDesc);
            descContainer.addView(view);
        }
        // Near-expiry notes and the coupon text are mutually exclusive. A near-expiry product with
        // a non-null but empty list shows neither, while a null list falls through to the coupon
        // text.
        if (product.isNearExpire() && null != product.nearEffectivePeriodDesc) {
            for (String nearEffectGuideDesc : product.nearEffectivePeriodDesc) {
                // Blank guidance entries are skipped, so the number of rows can be smaller than
                // the list size.
                if(StringUtils.isNotEmpty(nearEffectGuideDesc)) {
                    descContainer.addView(new PDSpecialDesItemView(mContext, nearEffectGuideDesc));
                }
            }
        } else if (StringUtils.isNotEmpty(pdItem.mPDData.unableUseCouponText)) {
            descContainer.addView(new PDSpecialDesItemView(mContext, pdItem.mPDData.unableUseCouponText));
        }
    }
}
