/*
 * Binds the steps row of the help-find page for items whose type code is 124. The row shows the
 * product's advance price, plus a step description and an image that are both read from
 * RemoteConfig. A tap on the price area opens ProtocolPopupWindow. When a remote value is empty,
 * its view is left as the layout or an earlier bind set it.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.view.helpfind;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.config.RemoteConfig;
import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.utils.SafeClickListener;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.productdetail.R;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.base.BaseItemHolder;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.JKPDProduct;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDItemBean;

public class StepsDelegate extends BaseItemHolder {

    public StepsDelegate(Context context) {
        super(context);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.pd_hf_item_steps;
    }

    @Override
    public boolean isForViewType(PDItemBean item, int position) {
        PDItemBean data = item;
        return isStepsItem(data, position);
    }

    public boolean isStepsItem(PDItemBean item, int position) {
        return item.mPDItemType == 124;
    }

    @Override
    public void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, PDItemBean item, int position) {
        bindSteps(holder, item, position);
    }

    public void bindSteps(com.zhy.adapter.recyclerview.base.ViewHolder holder, PDItemBean item, int position) {
        Object object = item.mPDData;
        // A null product returns early, which also skips installing the click listener.
        JKPDProduct data = (JKPDProduct) object;
        if (data == null) {
            return;
        }

        // 定金
        final TextView priceView = (TextView) holder.getView(R.id.tv_price);
        priceView.setText(data.getAdvancePriceStr(1));

        // 步骤详情
        String stepsDesc = RemoteConfig.getWorkflowString();
        if (StringUtils.isNotEmpty(stepsDesc)) {
            // The remote text contains literal backslash-n pairs, and these become real line
            // breaks. For example, step1\nstep2 in the config shows on two lines.
            holder.setText(R.id.tv_steps_desc, stepsDesc.replace("\\n", "\n"));
        }
        String imageUrl = RemoteConfig.getWorkflowImageUrl();
        if (StringUtils.isNotEmpty(imageUrl)) {
            ImageView imageView = (ImageView) holder.getView(R.id.iv_steps);
            // ImageLoader2 loads the remote URL into the view using the inherited mContext.
            ImageLoader2.getInstance().load(mContext, imageView, imageUrl);
        }

        // SafeClickListener sends clicks to onDoClick. Each click builds a new ProtocolPopupWindow
        // with no extra data and shows it from the bottom, anchored on priceView, which is why
        // priceView is declared final.
        holder.setOnClickListener(R.id.lyt_hf_price, new SafeClickListener() {
            @Override
            public void onDoClick(View v) {
                ProtocolPopupWindow popupWindow = new ProtocolPopupWindow(mContext, null);
                popupWindow.showFromBottom(priceView);
            }
        });
    }
}
