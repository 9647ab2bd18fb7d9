/*
 * Shared base for the group-buy quantity picker popups. initEvent fills the header with the small
 * product image, name and group price, adds one packing tag for the current product code and sets
 * the starting quantity from mInfo.pAmount. It then asks the subclass for its bottom bar through
 * initPopupBottomView. updateInfoData is left empty here, so subclasses can override it.
 */
package com.garrevik.jiankemall.groupbooking.mvp.productdetails.view.dialog;

import android.content.Context;
import android.view.View;

import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.utils.ImageUrlHelper;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.groupbooking.R;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.bean.GBProductDetailsDataModel;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.view.GBGroupPackingTagView;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDPackingBean;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.dialog.PDBasePackingInfoPopupWindow;

public abstract class GBPackingInfoPopupWindow extends PDBasePackingInfoPopupWindow<GBProductDetailsDataModel> {

    public GBPackingInfoPopupWindow(Context context, GBProductDetailsDataModel info) {
        super(context, info);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // With no product data, the header is not filled and no bottom bar is created.
        if (mInfo == null) {
            return;
        }
        ImageLoader2.getInstance().loadWithPlaceholder(mContext, mIvPImg, ImageUrlHelper.getSmallUrl(mInfo.pPicture),
                mContext.getResources().getDrawable(R.drawable.icon_product_default));
        mTvPName.setText(mInfo.pName);
        mTvPrice.setText(StringUtils.formatPrice(mInfo.pPrice, 10, 14));
        // Only one tag is added: the packing looked up for the current product code.
        PDPackingBean packingTagBean = mInfo.getPackingBeanFromCode(mInfo.pCode);
        if (packingTagBean != null) {
            GBGroupPackingTagView packingTagView = new GBGroupPackingTagView(mContext, mInfo, packingTagBean);
            // The tag is marked selected only when its product code matches pCode, ignoring case.
            if (mInfo.pCode.equalsIgnoreCase(packingTagBean.productCode)) {
                packingTagView.setTagSelected(true);
            }
            addPackingTag(packingTagView);
        }
        setNum(mInfo.pAmount);
        // The bottom bar is created last, after the header and quantity are set, and subclasses
        // decide its variant.
        initPopupBottomView(mInfo);
    }

    @Override
    protected View getContent() {
        return createView(R.layout.groupbooking_layout_group_packing_contentview);
    }

    @Override
    protected void updateInfoData() {
    }

    protected abstract void initPopupBottomView(GBProductDetailsDataModel info);

}
