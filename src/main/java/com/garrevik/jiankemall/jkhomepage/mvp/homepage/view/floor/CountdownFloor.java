/*
 * Shows a home-page floor whose item type is HomeDiscounts. It has a countdown clock made of hour,
 * minute and second text views, and a horizontal list of discounted products. Each call to
 * onBindExtra looks up the clock views and builds a new horizontal adapter over floorBean.rooms.
 * It then starts the shared CountdownHelper on floorBean.countDownTime and calls
 * loadPromotionPrices. When onPricesLoaded receives a non-empty room list, it hands the rooms to
 * the same adapter again. refresh runs the base refresh and then stops the helper.
 */
package com.garrevik.jiankemall.jkhomepage.mvp.homepage.view.floor;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.page.CommonAdapter2;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.ImageUrlHelper;
import com.garrevik.jiankemall.basemodule.utils.NumberParser;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.jkhomepage.R;
import com.garrevik.jiankemall.jkhomepage.bean.HPFloorBean;
import com.garrevik.jiankemall.jkhomepage.bean.HPRoomBean;
import com.garrevik.jiankemall.jkhomepage.bean.JKHPItemBean;
import com.garrevik.jiankemall.jkhomepage.mvp.homepage.helper.CountdownHelper;
import com.garrevik.jiankemall.jkhomepage.mvp.homepage.helper.HomeJumpHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 限时秒杀，倒计时
 */
public class CountdownFloor extends BaseFloorView {

    /**
     * The hour, minute and second views are reassigned on every bind, so they always point at the
     * most recently bound holder, whose views the helper updates.
     */
    private TextView hourView;

    private TextView minuteView;

    private TextView secondView;

    /**
     * One helper per floor instance, shared by all binds: refresh stops it and each bind starts it
     * again with the new floor's countDownTime.
     */
    private CountdownHelper presenter = new CountdownHelper();

    @Override
    public boolean isForViewType(Object item, int position) {
        // Every item offered here is cast to JKHPItemBean, so an item of any other type fails the
        // cast with a ClassCastException.
        return matchesItem((JKHPItemBean) item, position);
    }

    public CountdownFloor(Context context, double scale, int width) {
        super(context, scale, width);
    }

    @Override
    public void refresh() {
        // The base refresh runs first; the helper is stopped afterwards, so its countdown no
        // longer drives the clock views.
        super.refresh();
        if (presenter != null) {
            presenter.stop();
        }
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.homepage_hp_layout_floor_countdown;
    }

    @Override
    protected ViewGroup.MarginLayoutParams getContentLayoutParams(ViewHolder viewHolder) {
        LinearLayout content = (LinearLayout) viewHolder.getView(R.id.ly_container_count_down);
        // This cast holds only while ly_container_count_down sits inside a LinearLayout; the
        // params are returned through their MarginLayoutParams type.
        return (LinearLayout.LayoutParams) content.getLayoutParams();
    }

    @Override
    protected ImageView getBackgroundImageView(ViewHolder viewHolder) {
        ImageView backgroundImageView = (ImageView) viewHolder.getView(R.id.iv_img_count_down);
        return backgroundImageView;
    }

    public boolean matchesItem(JKHPItemBean item, int position) {
        // The match ignores case, so "homediscounts" also selects this floor; a null mItemType
        // gives false because equalsIgnoreCase is called on the literal.
        if ("HomeDiscounts".equalsIgnoreCase(item.mItemType)) {
            return true;
        }
        return false;
    }

    @Override
    protected void onBindExtra(final ViewHolder viewHolder, final HPFloorBean floorBean, int position) {
        // 时间
        hourView = (TextView) viewHolder.getView(R.id.tv_hour);
        minuteView = (TextView) viewHolder.getView(R.id.tv_minute);
        secondView = (TextView) viewHolder.getView(R.id.tv_second);

        // 商品列表
        RecyclerView roomList = (RecyclerView) viewHolder.getView(R.id.rv_list);
        // A fresh layout manager and adapter are created on each bind and stored in inherited
        // fields; onPricesLoaded later reuses that adapter.
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        roomList.setLayoutManager(layoutManager);
        adapter = new CommonAdapter2<HPRoomBean>(context, R.layout.homepage_hp_item_countdown_product) {
            @Override
            protected void convert(ViewHolder holder, HPRoomBean itemData, int position) {
                bindProduct(holder, itemData, position);
            }

            protected void bindProduct(ViewHolder holder, final HPRoomBean roomBean, int position) {
                // 图片
                ImageView icon = (ImageView) holder.getView(R.id.iv_item_shoplist_countdown);
                // Product images are requested through the small-size URL that ImageUrlHelper
                // derives from productImageUrl.
                ImageLoader2.getInstance().load(mContext, icon, ImageUrlHelper.getSmallUrl(roomBean.productImageUrl));
                // 名称
                holder.setText(R.id.tv_name_item_shoplist_countdown, roomBean.productName);
                // 价格
                SpannableString spannablePromotionPrice = new SpannableString("");
                TextView priceTextView = (TextView) holder.getView(R.id.tv_prize_item_shoplist_countdown);
                // The promotion price wins over ourPrice. For example, promotionPrice "9.9" with
                // ourPrice "12" shows 9.9 styled with sizes 10 and 12. If both are empty, the view
                // is set to an empty string.
                if (StringUtils.isNotEmpty(roomBean.promotionPrice)) {
                    spannablePromotionPrice = StringUtils.applyPriceStyle(NumberParser.parseDouble(roomBean.promotionPrice), 10, 12);
                } else if (StringUtils.isNotEmpty(roomBean.ourPrice)) {
                    spannablePromotionPrice = StringUtils.applyPriceStyle(NumberParser.parseDouble(roomBean.ourPrice), 10, 12);
                }
                priceTextView.setText(spannablePromotionPrice);
                // 点击跳转
                ViewGroup layoutItem = (ViewGroup) holder.getView(R.id.ly_item_countdown);
                layoutItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // onRoomClicked receives the floor and the tapped room; the analytics
                        // click is recorded after it.
                        onRoomClicked(v, floorBean, roomBean);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        };
        roomList.setAdapter(adapter);

        // 开始倒计时
        presenter.start(hourView, minuteView, secondView, floorBean.countDownTime);
        // The listener is registered right after start and has an empty body, so reaching zero
        // triggers no action from this floor.
        presenter.setOnFinishListener(new CountdownHelper.OnFinishListener() {
            @Override
            public void onFinish() {
            }
        });

        // The first data set carries the rooms as received; onPricesLoaded sets the rooms on this
        // same adapter again.
        if (adapter != null) {
            adapter.setData(floorBean.rooms);
        }

        // 请求价格计算
        loadPromotionPrices(floorBean);
    }

    @Override
    protected void onPricesLoaded(HPFloorBean floorBean) {
        // A null floor or an empty room list leaves the adapter showing whatever it last held.
        if (floorBean == null || CollectionUtils.isListEmpty(floorBean.rooms)) {
            return;
        }
        if (adapter != null) {
            adapter.setData(floorBean.rooms);
        }
    }

    @Override
    protected void trackRoomClick(HPFloorBean floorBean, HPRoomBean selectRoomBean) {
        // Room click tracking is delegated entirely to HomeJumpHelper with this floor's context.
        HomeJumpHelper.handleRoomClick(context, floorBean, selectRoomBean);
    }

    @Override
    protected boolean isFullWidth() {
        // Returns true for every binding of this floor.
        return true;
    }

}
