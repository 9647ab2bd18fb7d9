/*
 * Binds the row of type 5, which shows the product's other combinations in a horizontal
 * RecyclerView that gets a new CombineProductDelegate on each bind. The left and right arrows and
 * the ViewPager's page listener all read and write the product's currentMore index, so the index
 * is stored on the product and lasts across rebinds of the row. View references are kept in fields
 * and replaced on every bind.
 */
package com.garrevik.jiankemall.productdetail.mvp.teamdetail.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.productdetail.R;
import com.garrevik.jiankemall.productdetail.mvp.teamdetail.bean.TDItemBean;
import com.garrevik.jiankemall.productdetail.mvp.teamdetail.bean.TDProduct;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class MoreCombineDelegate extends TeamDetailItemDelegate {
    public MoreCombineDelegate(Context context) {
        super(context);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.td_item_more_combine;
    }

    @Override
    public boolean isForViewType(TDItemBean item, int position) {
        return isMoreCombineType(item, position);
    }

    @Override
    public void convert(ViewHolder holder, TDItemBean productItemBean, int position) {
        bindMoreCombine(holder, productItemBean, position);
    }

    public boolean isMoreCombineType(TDItemBean item, int position) {
        return item.type == 5;
    }

    /**
     * These fields hold the views of the row bound most recently; the click callbacks do not read
     * them.
     */
    private TextView tv_name;
    private TextView tv_price;
    private TextView tv_line_price;
    private TextView tv_doctor_tips;
    private ImageView iv_left;
    private ImageView iv_right;

    public void bindMoreCombine(ViewHolder holder, TDItemBean productItemBean, int position) {
        if (productItemBean == null || productItemBean.product == null) {
            return;
        }
        TDProduct product = productItemBean.product;
        tv_name = (TextView) holder.getView(R.id.tv_name);
        tv_price = (TextView) holder.getView(R.id.tv_price);
        tv_line_price = (TextView) holder.getView(R.id.tv_line_price);
        tv_doctor_tips = (TextView) holder.getView(R.id.tv_doctor_tips);
        iv_left = (ImageView) holder.getView(R.id.iv_left);
        iv_right = (ImageView) holder.getView(R.id.iv_right);
        ViewPager vp_combines = (ViewPager) holder.getView(R.id.vp_combines);
        // Listeners from an earlier bind are removed first, so a recycled pager does not update
        // another product's index.
        vp_combines.clearOnPageChangeListeners();
        // With no other combinations, binding stops right after the page listeners are cleared.
        if (CollectionUtils.isListEmpty(product.moreCombines)) {
            return;
        }
        // Clamps an index that is out of range; for example, currentMore 5 with three combinations
        // becomes 0.
        if (product.currentMore >= product.moreCombines.size()) {
            product.currentMore = 0;
        }

        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Stays at 0 on the first combination.
                product.currentMore = Math.max(0, product.currentMore - 1);
                vp_combines.setCurrentItem(product.currentMore);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Stays at the last index on the last combination.
                product.currentMore = Math.min(product.moreCombines.size() - 1, product.currentMore + 1);
                vp_combines.setCurrentItem(product.currentMore);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        vp_combines.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps currentMore in step when the user swipes, so the arrows continue from the
                // swiped page.
                product.currentMore = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        /*****Recyclerview 套装******/
        RecyclerView rv_combines = (RecyclerView) holder.getView(R.id.rv_combines);
        // The layout is horizontal and not reversed, so the combinations run left to right in list
        // order.
        rv_combines.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // A new adapter is created on every bind and given moreCombines directly.
        CombineProductDelegate adapter = new CombineProductDelegate(context);
        adapter.setData(product.moreCombines);
        rv_combines.setAdapter(adapter);
    }
}
