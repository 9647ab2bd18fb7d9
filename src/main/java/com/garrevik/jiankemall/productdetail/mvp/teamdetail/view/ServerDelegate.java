/*
 * Binds the row of type 2. It shows the postage label when the product has one, and when the
 * service area is tapped it opens a ServiceDialog for the product, shown from this row's view.
 */
package com.garrevik.jiankemall.productdetail.mvp.teamdetail.view;

import android.content.Context;
import android.view.View;

import com.garrevik.jiankemall.basemodule.utils.SafeClickListener;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.productdetail.R;
import com.garrevik.jiankemall.productdetail.mvp.teamdetail.bean.TDItemBean;
import com.garrevik.jiankemall.productdetail.mvp.teamdetail.bean.TDProduct;
import com.garrevik.jiankemall.productdetail.mvp.teamdetail.dialog.ServiceDialog;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ServerDelegate extends TeamDetailItemDelegate {
    public ServerDelegate(Context context, TDDetailListener listener) {
        super(context, listener);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.td_item_server;
    }

    @Override
    public boolean isForViewType(TDItemBean item, int position) {
        return isServerType(item, position);
    }

    @Override
    public void convert(ViewHolder holder, TDItemBean productItemBean, int position) {
        bindServer(holder, productItemBean, position);
    }

    public boolean isServerType(TDItemBean item, int position) {
        return item.type == 2;
    }

    public void bindServer(ViewHolder holder, TDItemBean productItemBean, int position) {
        if (productItemBean == null || productItemBean.product == null) {
            return;
        }
        final TDProduct product = productItemBean.product;
        //运费标签
        if (StringUtils.isEmpty(product.postageLabel)) {
            holder.setVisible(R.id.iv_mail_label, false);
        } else {
            holder.setVisible(R.id.iv_mail_label, true);
            holder.setText(R.id.tv_mail_settings_ralvonia, product.postageLabel);
        }
        // SafeClickListener routes taps to onDoClick. A new dialog is built on each tap, using the
        // product captured at bind time.
        holder.getView(R.id.ly_service_ralvonia).setOnClickListener(new SafeClickListener() {
            @Override
            public void onDoClick(View v) {
                // The row's convert view is passed to showFromBottom as the view the dialog is
                // shown from.
                new ServiceDialog(context, product).showFromBottom(holder.getConvertView());
            }
        });
    }
}
