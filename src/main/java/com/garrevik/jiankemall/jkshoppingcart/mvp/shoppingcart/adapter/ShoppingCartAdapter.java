/*
 * Adapts grouped shopping-cart data to an expandable RecyclerView list. It picks a group or child
 * holder from the type number each bean carries, then binds the bean into that holder. Every group
 * passed in must be a ShoppingCartExpandableBean, because type lookup and binding both cast to it.
 * A countdown timer, started in the constructor and restarted by updateGroups, redraws the whole
 * list on each tick until stopCountdown releases it. ShoppingCartItemListener goes to every
 * holder, while OnChildItemClickListener is wired only to clickable child rows.
 */
package com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garrevik.jiankemall.basemodule.recyclerView.expandablerecyclerview.MultiTypeExpandableAdapter;
import com.garrevik.jiankemall.basemodule.recyclerView.expandablerecyclerview.listener.OnChildItemClickListener;
import com.garrevik.jiankemall.basemodule.recyclerView.expandablerecyclerview.models.ExpandableGroup;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.countdown.CountDownCallback;
import com.garrevik.jiankemall.basemodule.utils.countdown.CountDownTimer2;
import com.garrevik.jiankemall.jkshoppingcart.R;
import com.garrevik.jiankemall.jkshoppingcart.bean.ShoppingCartExpandableBean;
import com.garrevik.jiankemall.jkshoppingcart.bean.ShoppingCartProduct;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class ShoppingCartAdapter extends MultiTypeExpandableAdapter<ExpandableGroup, ShoppingCartChildHolder, ShoppingCartGroupHolder> {

    /**
     * Used to inflate every holder layout and handed to each holder's constructor.
     */
    private Context context;
    private OnChildItemClickListener itemClickListener;
    /**
     * May be set after holders exist. Creation and every bind copy the current value into the
     * holder, so a late listener reaches rows on their next bind.
     */
    private ShoppingCartItemListener itemListener;
    private CountDownTimer2 countdownTimer;

    public ShoppingCartAdapter(Context context, List<? extends ExpandableGroup> groups) {
        super(groups);

        this.context = context;
        // Built with a 1000L interval. Each onTimeCallBack calls notifyDataSetChanged, so all rows
        // rebind on every tick.
        countdownTimer = new CountDownTimer2(context, 1000L, new CountDownCallback() {
            @Override
            public void onTimeCallBack(long time) {
                // 1. 处理倒计时
                notifyDataSetChanged();
            }

            @Override
            public void onFinish() {

            }
        });
        // Runs after super(groups), so getItemCount already counts the initial groups, and an
        // empty start leaves the timer cancelled.
        refreshCountdown();
    }

    public void updateGroups(List<? extends ExpandableGroup> groups) {
        // When isListEmpty is true, the groups already shown stay bound, nothing is redrawn and
        // the timer keeps its state.
        if (CollectionUtils.isListEmpty(groups)) {
            return;
        }

        setGroups(groups);
        notifyDataSetChanged();
        refreshCountdown();
    }

    /**
     * Starts the timer when the list has any item and stops it when the list is empty. cancel runs
     * first in both branches, so start is only ever called on a just-cancelled timer.
     */
    private void refreshCountdown() {
        if (getItemCount() > 0) {
            countdownTimer.cancel();
            countdownTimer.start();
        } else {
            countdownTimer.cancel();
        }
    }

    /**
     * Releases the timer. Nothing in this class creates a new one, so later refreshCountdown calls
     * act on the released instance.
     */
    public void stopCountdown() {
        if (countdownTimer != null) {
            countdownTimer.release();
        }
    }

    /**
     * 大分组
     *
     * @param viewType value of #getGroupViewType
     */
    @Override
    public ShoppingCartGroupHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        ShoppingCartGroupHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Types 201 to 203 share one group layout, and 204, 205 and 206 each get their own holder.
        // Any other type leaves holder null, and null is returned.
        switch (viewType) {
            case 201:
            case 202:
            case 203:
                holder = new ShoppingCartGroupViewHolder(context, inflater.inflate(R.layout.shoppingcart_item_car_group, parent, false));
                break;

            case 204:
                holder = new ShoppingCartHelpYouGroupHolder(context, inflater.inflate(R.layout.shoppingcart_item_car_group_helpyou, parent, false));
                break;
            case 205:
                holder = new ShoppingCartNoDataGroupHolder(context, inflater.inflate(R.layout.shoppingcart_item_car_group_nodata, parent, false));
                break;
            case 206:
                holder = new ShoppingCartEndGroupHolder(context, inflater.inflate(R.layout.shoppingcart_item_car_group_end, parent, false));
                break;

        }
        if (holder != null && itemListener != null) {
            holder.setItemListener(itemListener);
        }
        return holder;
    }

    /**
     * 子项
     *
     * @param viewType value of #getChildViewType
     */
    @Override
    public ShoppingCartChildHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        ShoppingCartChildHolder holder;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Only type 101 uses the help-you child layout; every other type, 102 included, gets the
        // default child holder.
        if (viewType != 101) {
            View v = inflater.inflate(R.layout.shoppingcart_item_car_child, parent, false);
            holder = new ShoppingCartChildViewHolder(context, v);
        } else {
            View v = inflater.inflate(R.layout.shoppingcart_item_car_child_helpyou, parent, false);
            holder =  new ShoppingCartHelpYouChildViewHolder(context, v);
        }
        if (itemListener != null) {
            holder.setItemListener(itemListener);
        }
        return holder;
    }

    @Override
    public void onBindChildViewHolder(ShoppingCartChildHolder holder, final int flatPosition, final ExpandableGroup group, final int childIndex) {
        // Group data and positions are set before bindProduct, so they are already stored on the
        // holder when it renders the product.
        final ShoppingCartExpandableBean bean = (ShoppingCartExpandableBean) group;
        holder.setGroupData(bean);
        final ShoppingCartProduct product = bean.getItems().get(childIndex);
        if (product != null) {
            holder.setPosition(bean.groupPosition, childIndex);
            holder.bindProduct(product);
            if (itemListener != null) {
                holder.setItemListener(itemListener);
            }

            // Handlers are attached only when a click listener exists and the type is clickable,
            // so type 101 rows never report through onChildClick.
            if (itemClickListener != null && canClickChildType(product.pChildType)) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // The field is read again at click time, so setting the listener to null
                        // later silences rows that are already bound.
                        if (itemClickListener != null) {
                            itemClickListener.onChildClick(v, group, bean.groupPosition, childIndex);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onChildLongClick(v, group, bean.groupPosition, childIndex);
                        }
                        // Returning true consumes the long press, so the plain click handler does
                        // not also fire.
                        return true;
                    }
                });
            }
        } else {
            // A row without a product drops any handlers left over from the product it showed
            // before it was recycled.
            holder.itemView.setOnClickListener(null);
            holder.itemView.setOnLongClickListener(null);
        }
    }

    @Override
    public void onBindGroupViewHolder(ShoppingCartGroupHolder holder, int flatPosition, ExpandableGroup group) {
        ShoppingCartExpandableBean expandableBean = (ShoppingCartExpandableBean) group;
        holder.setGroupPosition(expandableBean.groupPosition);
        holder.bindBean(expandableBean.shoppingCartBean);
        if (itemListener != null) {
            holder.setItemListener(itemListener);
        }
    }

    @Override
    public int getChildViewType(int flatPosition, ExpandableGroup group, int childIndex) {
        // Returns the child's pChildType, so the product at childIndex must be non-null when the
        // type is asked for.
        return ((ShoppingCartExpandableBean) group).getItems().get(childIndex).pChildType;
    }

    @Override
    public int getGroupViewType(int flatPosition, ExpandableGroup group) {
        return ((ShoppingCartExpandableBean) group).pGroupType;
    }

    @Override
    public boolean isChild(int viewType) {
        // Accepts 101 and 102 on top of whatever the base class treats as child types.
        return super.isChild(viewType) || viewType == 101 || viewType == 102;
    }

    @Override
    public boolean isGroup(int viewType) {
        return super.isGroup(viewType) || viewType == 201
                || viewType == 202
                || viewType == 203
                || viewType == 204
                || viewType == 205
                || viewType == 206;
    }


    public void setItemListener(final ShoppingCartItemListener listener) {
        this.itemListener = listener;
    }

    public void setItemClickListener(final OnChildItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Returns false only for 101; for example, 102 gives true.
     */
    private boolean canClickChildType(int type) {
        boolean ret = false;
        if (type == 101) {
            ret = false;
        } else {
            ret = true;
        }
        return ret;
    }
}
