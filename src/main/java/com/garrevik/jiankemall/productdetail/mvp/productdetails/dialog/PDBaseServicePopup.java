/*
 * A popup that lists product service rows in a vertical RecyclerView. getContent inflates the
 * shared list layout, and initEvent then binds mDatas through an adapter that shows an icon, a
 * name and a description for each row. A row with a non-empty URL shows an action arrow and opens
 * a web detail page when tapped; rows without a URL do nothing but report the click to analytics.
 * Subclasses fill mDatas, usually with createBean, and can override the title.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrevik.jiankemall.basemodule.page.CommonAdapter2;
import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.productdetail.R;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.JKPDProduct;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDBaseProduct;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDServieceInfoBean;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.mapping.ProductTrackEvents;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 类描述：基础服务类型弹窗
 */
public class PDBaseServicePopup extends PDBasePopupWindow<PDBaseProduct> {
    /**
     * The rows to show. The adapter is built on this list inside initEvent, so a subclass must
     * fill it before initEvent runs; a null list at that point means the RecyclerView has nothing
     * to bind.
     */
    protected List<PDServieceInfoBean> mDatas;

    public PDBaseServicePopup(Context context, PDBaseProduct info) {
        super(context, info);
    }

    @Override
    protected View getContent() {
        View view = createView(R.layout.baselib_layout_recyclerview);
        return view;
    }

    @Override
    protected void initEvent() {
        RecyclerView recyclerView = getRootView().findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The list holds one item layout per row; convert passes each row to bindItem.
        recyclerView.setAdapter(new CommonAdapter2<PDServieceInfoBean>(mContext, R.layout.pd_item_servieceinfo, mDatas) {
            @Override
            protected void convert(ViewHolder holder, PDServieceInfoBean item, int position) {
                bindItem(holder, item, position);
            }

            protected void bindItem(ViewHolder holder, final PDServieceInfoBean item, int position) {
                ImageView ivIcon = holder.getView(R.id.iv_icon);
                ivIcon.setImageResource(item.mIconRes);
                TextView tvName = holder.getView(R.id.tv_name);
                tvName.setText(item.mName);
                TextView tvDes = holder.getView(R.id.tv_des);
                tvDes.setText(item.mDes);
                ImageView ivAction = holder.getView(R.id.iv_action);
                // The arrow's visibility follows the same URL test as the click handler, so only
                // rows that can navigate show the arrow.
                if (StringUtils.isNotEmpty(item.mUrl)) {
                    ivAction.setVisibility(View.VISIBLE);
                } else {
                    ivAction.setVisibility(View.GONE);
                }
                // The listener is attached to the whole row container, not just the arrow.
                holder.getView(R.id.ly_item_service).setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (StringUtils.isNotEmpty(item.mUrl)) {
                            // Rows are matched by their display name. Tracking casts mInfo to
                            // JKPDProduct, so this row assumes the popup was built with that
                            // product type.
                            if ("药监认证".equals(item.mName)){
                                ProductTrackEvents.trackDrugSafety((JKPDProduct) mInfo);
                            }
                            // The route receives the row name under "title" and its URL under
                            // "url".
                            Bundle bundle = new Bundle();
                            bundle.putString("title", item.mName);
                            bundle.putString("url", item.mUrl);
                            RouteNavigator.navigate("/jiankemall/HPAdvertiseDetialsActivity",  bundle);
                        }
                        // This runs for every tap, including taps on rows with no URL.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        });
    }

    /**
     * Copies the four values straight into a new bean. An empty url makes the row non-clickable
     * and hides its arrow.
     */
    protected PDServieceInfoBean createBean(String name, String des, int icon, String url) {
        PDServieceInfoBean bean = new PDServieceInfoBean();
        bean.mName = name;
        bean.mDes = des;
        bean.mIconRes = icon;
        bean.mUrl = url;
        return bean;
    }

    @Override
    protected String getTitle() {
        return "基础服务";
    }
}
