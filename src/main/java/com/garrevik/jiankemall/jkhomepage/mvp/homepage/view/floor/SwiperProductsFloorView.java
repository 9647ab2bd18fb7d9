/*
 * Renders a homepage list item of type "SwiperProducts" as a horizontally scrolling strip of
 * product cells. Each bind replaces the inherited recyclerView, layoutManager and adapter fields
 * with new instances. The price-reload callback and the click listener then act on whichever
 * adapter the latest bind created. onBindExtra requests promotion prices for the floor, and
 * onPricesLoaded pushes the floor's rooms into the adapter again so the cells can show
 * promotionPrice once it arrives.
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
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

/**
 * 轮播商品楼层
 */

public class SwiperProductsFloorView extends BaseFloorView {

    /**
     * Rooms are laid out in a single horizontal row; each bind gives its list a fresh horizontal
     * layout manager.
     */
    public SwiperProductsFloorView(Context context, double ratio, int width) {
        super(context, ratio, width);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.homepage_hp_layout_floor_swiper_products;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return isSwiperProductsItem((JKHPItemBean) item, position);
    }

    public boolean isSwiperProductsItem(JKHPItemBean item, int position) {
        // The type match ignores case; position is unused.
        return "SwiperProducts".equalsIgnoreCase(item.mItemType);
    }

    @Override
    protected ViewGroup.MarginLayoutParams getContentLayoutParams(ViewHolder holder) {
        View view = holder.getView(R.id.ly_recommend);
        // The cast requires ly_recommend's parent to be a LinearLayout, otherwise a
        // ClassCastException is thrown; the result is returned as plain margin params.
        return (LinearLayout.LayoutParams) view.getLayoutParams();
    }

    @Override
    protected void onBindExtra(ViewHolder holder, HPFloorBean bean, int position) {
        // The base extras run first; the price request for this floor follows, and its result
        // comes back through onPricesLoaded.
        super.onBindExtra(holder, bean, position);
        loadPromotionPrices(bean);
    }

    @Override
    protected void bindContent(ViewHolder holder, final HPFloorBean bean, int position) {
        // These are shared fields, so a later bind of another holder replaces the adapter that
        // onPricesLoaded and the click lookup use.
        recyclerView = holder.getView(R.id.rv_list);
        layoutManager = new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CommonAdapter2<HPRoomBean>(context, R.layout.homepage_hp_item_swiper_product) {
            @Override
            protected void convert(ViewHolder holder, HPRoomBean bean, int position) {
                bindRoom(holder, bean, position);
            }

            protected void bindRoom(ViewHolder holder, HPRoomBean room, int position) {
                ImageView imageView = holder.getView(R.id.iv_item_shoplist_recommend);
                // Cells load the small-size variant of the product image.
                ImageLoader2.getInstance().load(mContext, imageView, ImageUrlHelper.getSmallUrl(room.productImageUrl));
                holder.setText(R.id.tv_name_item_shoplist_recommend, room.productName);
                SpannableString priceBuilder = new SpannableString("");
                TextView mPrice = holder.getView(R.id.tv_prize_item_shoplist_recommend);
                // Price precedence is promotionPrice, then ourPrice. For example, promotionPrice
                // "19.9" with ourPrice "25" shows 19.9. When both are empty, the empty span clears
                // any text left in a recycled cell.
                if (StringUtils.isNotEmpty(room.promotionPrice)) {
                    priceBuilder = StringUtils.getPriceSpan(NumberParser.parseDouble(room.promotionPrice), 10, 12);
                } else if (StringUtils.isNotEmpty(room.ourPrice)) {
                    priceBuilder = StringUtils.getPriceSpan(NumberParser.parseDouble(room.ourPrice), 10, 12);
                }
                mPrice.setText(priceBuilder);
            }
        };

        recyclerView.setAdapter(adapter);
        // The listener reads the adapter field at click time, so the position is resolved against
        // the most recently created adapter.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (adapter != null) {
                    // The clicked room is paired with the floor captured from this bind before it
                    // is handed to onRoomClicked.
                    HPRoomBean room = (HPRoomBean) adapter.getItemData(position);
                    onRoomClicked(view, bean, room);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });

        if (adapter != null) {
            // The adapter was assigned just above, so this check always passes here; a null rooms
            // list is passed through as is.
            adapter.setData(bean.rooms);
        }
    }

    @Override
    protected void onPricesLoaded(HPFloorBean floor) {
        // The refresh happens only when the floor has rooms and an adapter exists. The passed
        // floor is not compared with the one last bound, so its rooms replace whatever the current
        // adapter shows.
        if (floor != null && !CollectionUtils.isListEmpty(floor.rooms) && adapter != null) {
            adapter.setData(floor.rooms);
        }
    }

    @Override
    protected void trackRoomClick(HPFloorBean floor, HPRoomBean room) {
        // Rooms without a productCode fall back to the base tracking. Otherwise the event carries
        // the product code, name and small image URL.
        if (!StringUtils.isNotEmpty(room.productCode)) {
            super.trackRoomClick(floor, room);
        } else {
            trackEvent(room.productCode, room.productName, ImageUrlHelper.getSmallUrl(room.productImageUrl));
        }
    }

    @Override
    protected boolean isFullWidth() {
        return true;
    }
}
