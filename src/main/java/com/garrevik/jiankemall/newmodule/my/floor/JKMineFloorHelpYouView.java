/*
 * Mine-page "may help you" floor, which fills a two-column product grid from the HP floor carried
 * inside a MineMayHelpYouFloorBean. onFirstLoad builds the grid, its adapter and its dividers, and
 * stores the RecyclerView and adapter in fields. addData later appends more products to that same
 * adapter. Each cell shows name, introduction, price, image, an optional collocation line and a
 * row of tags built by createTag. A tap logs the product through HomeJumpHelper and sends the
 * click to JKMineFloorAnalytics.
 */
package com.garrevik.jiankemall.newmodule.my.floor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.page.CommonAdapter2;
import com.garrevik.jiankemall.basemodule.recyclerView.GridDividerDecoration;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.ImageUrlHelper;
import com.garrevik.jiankemall.basemodule.utils.NumberParser;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.jkhomepage.bean.HPFloorBean;
import com.garrevik.jiankemall.jkhomepage.bean.HPRoomBean;
import com.garrevik.jiankemall.jkhomepage.mvp.homepage.helper.HomeJumpHelper;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.floor.BaseFloorDelegate;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.bean.FMFloorBean;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.bean.FloorItem;
import com.garrevik.jiankemall.newmodule.my.bean.MineMayHelpYouFloorBean;
import com.garrevik.jiankemall.newmodule.utils.JKMineFloorAnalytics;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * Describe :我的-可能帮你
 *
 */

public class JKMineFloorHelpYouView extends BaseFloorDelegate {

    /**
     * Column count handed to the GridLayoutManager, so products fill rows of two.
     */
    private final int COLUMN = 2; //两列
    private RecyclerView mRecyclerView;
    private CommonAdapter2<HPRoomBean> mAdapter;
    /**
     * Built once per delegate and reused, so the remove-then-add in onFirstLoad can find the same
     * instance again.
     */
    private GridDividerDecoration divider;

    public JKMineFloorHelpYouView(Context context, double Height2WidthRatio, int viewType) {
        super(context, Height2WidthRatio, viewType);
        // Spacing is 1 dimen-unit in both directions, and setIncludeEdge(true) also adds spacing
        // around the outer edge of the grid.
        divider = new GridDividerDecoration.Builder(mContext)
                .setVerticalSpacingResource(R.dimen.length_size_1)
                .setHorizontalSpacingResource(R.dimen.length_size_1)
                .setColorResource(R.color.baselib_base_bg_color)
                .setIncludeEdge(true).build();
    }

    @Override
    public boolean isForViewType(FloorItem item, int position) {
        return JKMineFloorType.MINE_HELP_YOU.equals(item.label);
    }

    @Override
    protected void onFirstLoad(ViewHolder holder, final FMFloorBean floorsBean, int position) {
        // Any other FMFloorBean subtype leaves the view untouched, as does a missing hpFloorBean.
        if (!(floorsBean instanceof MineMayHelpYouFloorBean)) {
            return;
        }
        final MineMayHelpYouFloorBean helpYouFloorBean = (MineMayHelpYouFloorBean) floorsBean;
        if (helpYouFloorBean.hpFloorBean == null) {
            return;
        }
        // These fields hold the most recent holder's list and adapter; addData always targets
        // whichever adapter was created last.
        mRecyclerView = holder.getView(R.id.rv_list);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, COLUMN);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new CommonAdapter2<HPRoomBean>(mContext, R.layout.homepage_hp_item_help_you) {
            @Override
            protected void convert(ViewHolder holder, final HPRoomBean homeGridViewFloorBean, int position) {
                holder.setText(R.id.tv_name_gridview, homeGridViewFloorBean.productName);
                holder.setText(R.id.tv_effect_gridview, homeGridViewFloorBean.introduction);
                TextView tvPrice = holder.getView(R.id.tv_price_gridview);
                // ourPrice is a string parsed to a long before formatting; the 10 and 14 are
                // passed through to StringUtils.formatPrice.
                tvPrice.setText(StringUtils.formatPrice(NumberParser.parseLong(homeGridViewFloorBean.ourPrice), 10, 14));
                //商品图片
                ImageView imageView = holder.getView(R.id.iv_pic_gridview);
                ImageLoader2.getInstance().load(mContext, imageView, ImageUrlHelper.getLargeUrl(homeGridViewFloorBean.productImageUrl));

                //搭配品
                View lyCollocation = holder.getView(R.id.ly_collocation);
                // Cells without collocation text hide the whole row, so a recycled cell never
                // shows a previous product's text.
                if (StringUtils.isNotEmpty(homeGridViewFloorBean.collocationStr)) {
                    lyCollocation.setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_collocationStr, homeGridViewFloorBean.collocationStr);
                } else {
                    lyCollocation.setVisibility(View.GONE);
                }
                //标签
                ViewGroup tagGroup = holder.getView(R.id.ly_helpyou_tag);
                // Tags are rebuilt on every bind; see createTag for how old tags are cleared.
                createTag(tagGroup, homeGridViewFloorBean.productSign);
                ViewGroup itemView = (ViewGroup) holder.getView(R.id.ly_item_gridview);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        // Passes the outer hpFloorBean rather than the Mine floor bean, which
                        // matches the private onViewClick signature below.
                        onViewClick(view, helpYouFloorBean.hpFloorBean, homeGridViewFloorBean);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });

            }
        };
        mRecyclerView.setAdapter(mAdapter);
        // Removing first keeps the divider from being stacked twice when onFirstLoad runs again on
        // the same RecyclerView.
        mRecyclerView.removeItemDecoration(divider);
        mRecyclerView.addItemDecoration(divider);
        if (mAdapter != null) {
            // The adapter gets the rooms list of the HP floor, not rooms from the Mine floor bean.
            mAdapter.setData(helpYouFloorBean.hpFloorBean.rooms);
        }
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.mine_layout_helpyou;
    }


    /**
     * Calls made before onFirstLoad has built an adapter are dropped silently.
     */
    public void addData(List<HPRoomBean> list) {
        if (mAdapter != null) {
            mAdapter.addData(list);
        }
    }

    private void onViewClick(View view, HPFloorBean floorBean, HPRoomBean homeGridViewFloorBean) {
        // The HomeJumpHelper event needs both beans; the analytics call below still runs when
        // either is null.
        if (floorBean != null && homeGridViewFloorBean != null) {
            HomeJumpHelper.logEvent(homeGridViewFloorBean.productCode, homeGridViewFloorBean.productName, ImageUrlHelper.getLargeUrl(homeGridViewFloorBean.productImageUrl));
        }
        JKMineFloorAnalytics.mineModelHelpYouClickAnalytics(homeGridViewFloorBean);
    }

    //标签
    private void createTag(ViewGroup tagGroup, List<String> signList) {
        if (tagGroup == null) {
            return;
        }
        // Clearing first stops a recycled cell from piling up tags from earlier binds.
        tagGroup.removeAllViews();
        if (CollectionUtils.isListEmpty(signList)) {
            tagGroup.setVisibility(View.GONE);
            return;
        }
        tagGroup.setVisibility(View.VISIBLE);
        for (String singStr : signList) {
            // Each tag is a new inflated view, so N signs give N children appended in list order.
            View tag = LayoutInflater.from(mContext).inflate(R.layout.homepage_hp_layout_tag, null);
            TextView txtTag = (TextView) tag.findViewById(R.id.tv_tag);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // The 5-size left margin goes on the inner TextView, not on the inflated root, and
            // applies to every tag including the first.
            layoutParams.setMargins(mContext.getResources().getDimensionPixelSize(R.dimen.baselib_margin_Size5),
                    0, 0, 0);
            txtTag.setLayoutParams(layoutParams);
            txtTag.setText(singStr);
            tagGroup.addView(tag);
        }
    }
}
