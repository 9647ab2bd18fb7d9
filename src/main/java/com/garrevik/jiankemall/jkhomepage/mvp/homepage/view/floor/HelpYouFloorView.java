/*
 * Shows the "HomeHelpYou" floor as a two-column grid of products. The base class limits
 * onBindExtra to an item's first load, so the grid's layout manager, adapter and divider are set
 * up once per item and filled with the floor's rooms; later binds only restyle the card. Each cell
 * shows name, introduction, price, image, an optional collocation line and either a new-user badge
 * or tag labels. A cell click only logs and tracks the product, because onRoomClicked is
 * overridden without calling the base method.
 */
package com.garrevik.jiankemall.jkhomepage.mvp.homepage.view.floor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.page.CommonAdapter2;
import com.garrevik.jiankemall.basemodule.recyclerView.GridDividerDecoration;
import com.garrevik.jiankemall.basemodule.recyclerView.SpacingItemDecoration;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.ImageUrlHelper;
import com.garrevik.jiankemall.basemodule.utils.NumberParser;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.jkhomepage.R;
import com.garrevik.jiankemall.jkhomepage.bean.HPFloorBean;
import com.garrevik.jiankemall.jkhomepage.bean.HPRoomBean;
import com.garrevik.jiankemall.jkhomepage.bean.JKHPItemBean;
import com.garrevik.jiankemall.jkhomepage.mvp.homepage.helper.HomeJumpHelper;
import com.garrevik.jiankemall.jkhomepage.mvp.homepage.helper.HomeTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * <p>
 * 两列网格展示商品的楼层
 * </p>
 */
public class HelpYouFloorView extends BaseFloorView {
    /**
     * Used by both the grid layout manager and the spacing decoration.
     */
    private final int columnCount = 2;
    private SpacingItemDecoration spacingDecoration;
    private GridDividerDecoration dividerDecoration;

    public HelpYouFloorView(Context context, double scale, int width) {
        super(context, scale, width);
        // Decorations are created once per delegate and shared by every list it binds.
        spacingDecoration = new SpacingItemDecoration(columnCount, context.getResources().getDimensionPixelSize(R
                .dimen.baselib_margin_Size5), false);
        dividerDecoration = new GridDividerDecoration.Builder(context).setVerticalSpacingResource(R.dimen
                .length_size_1).setHorizontalSpacingResource(R.dimen.length_size_1).setColorResource(R.color
                .baselib_base_bg_color).setIncludeEdge(true).build();
    }


    @Override
    public boolean isForViewType(Object item, int position) {
        JKHPItemBean bean = (JKHPItemBean) item;
        return isHomeHelpYou(bean, position);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.homepage_hp_layout_floor_helpyou;
    }

    /**
     * 判断是否为 HomeHelpYou 楼层
     */
    public boolean isHomeHelpYou(JKHPItemBean bean, int position) {
        return "HomeHelpYou".equalsIgnoreCase(bean.mItemType);
    }

    @Override
    protected void onBindExtra(ViewHolder holder, final HPFloorBean floor, int position) {
        // These base fields are overwritten on each first-load bind, so they refer to the list of
        // the most recent such holder.
        recyclerView = (RecyclerView) holder.getView(R.id.rv_list);
        layoutManager = new GridLayoutManager(context, columnCount);
        recyclerView.setLayoutManager(layoutManager);
        // convert casts every item to HPRoomBean, so the adapter's data must be room beans.
        adapter = new CommonAdapter2(context, R.layout.homepage_hp_item_help_you) {
            @Override
            protected void convert(ViewHolder holder, Object item, int
                    position) {
                bindItem(holder, (HPRoomBean) item, position);
            }

            protected void bindItem(ViewHolder holder, final HPRoomBean bean, int position) {
                holder.setText(R.id.tv_name_gridview, bean.productName);
                holder.setText(R.id.tv_effect_gridview, bean.introduction);
                // ourPrice arrives as a string and is parsed to an int before
                // StringUtils.formatPrice formats it.
                int our_price = NumberParser.parseInt(bean.ourPrice);

                TextView tvOurPrice = (TextView) holder.getView(R.id.tv_price_gridview);
                tvOurPrice.setText(StringUtils.formatPrice(our_price, 10, 14));

                ImageView imgGoods = (ImageView) holder.getView(R.id.iv_pic_gridview);
                ImageLoader2.getInstance().load(mContext, imgGoods,
                        ImageUrlHelper.getLargeUrl(bean.productImageUrl));

                View ly_collocation = holder.getView(R.id.ly_collocation);
                // An empty collocation string hides the whole row with GONE, so it takes no space.
                if (StringUtils.isNotEmpty(bean.collocationStr)) {
                    ly_collocation.setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_collocationStr, bean.collocationStr);
                } else {
                    ly_collocation.setVisibility(View.GONE);
                }
                ViewGroup ly_tagsContent = (ViewGroup) holder.getView(R.id.ly_helpyou_tag);

                ImageView ivNewUserPrice = (ImageView) holder.getView(R.id.iv_new_user_price);
                // The new-user badge and the tag row are shown in turn, never together: a new-user
                // price hides the tags.
                if (bean.hasNewUserPrice) {
                    ivNewUserPrice.setVisibility(View.VISIBLE);
                    ly_tagsContent.setVisibility(View.GONE);
                } else {
                    ivNewUserPrice.setVisibility(View.GONE);
                    ly_tagsContent.setVisibility(View.VISIBLE);
                    setTags(ly_tagsContent, bean.productSign);
                }
                ViewGroup rl_content = (ViewGroup) holder.getView(R.id.ly_item_gridview);
                // Each bind replaces the listener, so a recycled cell reports the bean it
                // currently shows.
                rl_content.setOnClickListener(new View.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View v) {
                        onRoomClicked(v, floor, bean);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
        // The divider instance is shared, so it is removed first to keep it from being added twice
        // to the same RecyclerView.
        recyclerView.removeItemDecoration(dividerDecoration);
        recyclerView.addItemDecoration(dividerDecoration);
        if (adapter != null) {
            adapter.setData(floor.rooms);
        }
    }

    @Override
    public void onRoomClicked(View v, HPFloorBean floor, HPRoomBean room) {
        if (floor == null || room == null)
            return;
        HomeJumpHelper.logEvent(room.productCode, room.productName, ImageUrlHelper
                .getLargeUrl(room.productImageUrl));
        HomeTracker.trackMayHelpYouClick(room);
    }

    /**
     * Cells are recycled, so old labels are cleared first. An empty or null list hides the
     * container, overriding the VISIBLE that bindItem set just before.
     */
    private void setTags(ViewGroup ly_tagsContent, List<String> tags) {
        if (ly_tagsContent == null)
            return;
        ly_tagsContent.removeAllViews();
        if (CollectionUtils.isListEmpty(tags)) {
            ly_tagsContent.setVisibility(View.GONE);
            return;
        } else {
            ly_tagsContent.setVisibility(View.VISIBLE);
        }
        for (String tagStr : tags) {
            View contentView = LayoutInflater.from(context).inflate(R.layout
                    .homepage_hp_layout_tag, null);
            TextView tvLabel = (TextView) contentView.findViewById(R.id.tv_tag);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                    .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Each label gets a left margin of baselib_margin_Size5 and no other margin.
            params.setMargins(context.getResources().getDimensionPixelSize(R.dimen.baselib_margin_Size5), 0, 0, 0);
            tvLabel.setLayoutParams(params);
            tvLabel.setText(tagStr);
            ly_tagsContent.addView(contentView);
        }
    }

    /**
     * Appends to the adapter from the latest first-load bind. It does nothing before any floor has
     * been bound.
     */
    public void addRooms(List<HPRoomBean> rooms) {
        if (adapter != null) {
            adapter.addData(rooms);
        }
    }
}
