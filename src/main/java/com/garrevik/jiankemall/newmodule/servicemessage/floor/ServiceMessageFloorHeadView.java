/*
 * Draws the service message page's head row. isForViewType claims TYPE_HEAD rows, and convert sets
 * a fixed title without reading any field of the item.
 */
package com.garrevik.jiankemall.newmodule.servicemessage.floor;

import android.app.Activity;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.newmodule.servicemessage.bean.SMItemBean;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 服务信息 head floor: the page title.
 */
public class ServiceMessageFloorHeadView implements ItemViewDelegate<SMItemBean> {

    private final Activity mActivity;

    public ServiceMessageFloorHeadView(Activity activity) {
        mActivity = activity;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_sm_floor_head;
    }

    @Override
    public boolean isForViewType(SMItemBean item, int position) {
        return item != null && item.itemType == SMItemBean.TYPE_HEAD;
    }

    @Override
    public void convert(ViewHolder holder, SMItemBean item, int position) {
        holder.setText(R.id.tv_sm_head_title, "服务信息");
    }
}
