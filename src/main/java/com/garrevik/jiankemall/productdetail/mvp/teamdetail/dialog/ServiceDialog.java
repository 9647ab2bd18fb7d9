/*
 * A bottom popup with the service text for a TDProduct. The base class builds it around the
 * getContent layout and the getTitle text, and initData fills the merchant and postage lines after
 * the base setup.
 */
package com.garrevik.jiankemall.productdetail.mvp.teamdetail.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.view.JKBaseBottomPopupWindow;
import com.garrevik.jiankemall.productdetail.R;
import com.garrevik.jiankemall.productdetail.mvp.teamdetail.bean.TDProduct;

/**
 * 套餐服务说明：发货商家与运费说明
 */
public class ServiceDialog extends JKBaseBottomPopupWindow<TDProduct> {

    public ServiceDialog(Context context, TDProduct info) {
        super(context, info);
    }

    @Override
    protected View getContent() {
        return createView(R.layout.td_dialog_service);
    }

    @Override
    protected void initData() {
        super.initData();
        TextView merchantTv = (TextView) mRootView.findViewById(R.id.tv_td_service_merchant);
        TextView postageTv = (TextView) mRootView.findViewById(R.id.tv_td_service_postage);
        // With no product, both views keep the layout's own text.
        if (mInfo == null) {
            return;
        }
        // Each line is set only when its field is non-empty, otherwise the layout default stays. A
        // merchantManageName of X shows 由X发货并提供售后服务.
        if (StringUtils.isNotEmpty(mInfo.merchantManageName)) {
            merchantTv.setText("由" + mInfo.merchantManageName + "发货并提供售后服务");
        }
        if (StringUtils.isNotEmpty(mInfo.postageLabel)) {
            postageTv.setText(mInfo.postageLabel);
        }
    }

    @Override
    protected String getTitle() {
        return "服务说明";
    }
}
