/*
 * Binds each OrderListBean by building a fresh OrderListItemView inside the row's container,
 * storing the bean as the view's tag and remembering the holder. A timer ticking every 1000 ms
 * walks every remembered holder and calls refreshButtonState with the tagged bean, so the buttons
 * update in place. The timer starts only from addData, and only after setCountdownEnabled(true).
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderlist.mvp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.garrevik.jiankemall.basemodule.page.CommonAdapter2;
import com.garrevik.jiankemall.basemodule.utils.countdown.CountDownCallback;
import com.garrevik.jiankemall.basemodule.utils.countdown.CountDownTimer2;
import com.garrevik.jiankemall.ordersettlement.R;
import com.garrevik.jiankemall.ordersettlement.mvp.orderlist.mvp.bean.OrderListBean;
import com.garrevik.jiankemall.ordersettlement.mvp.orderlist.mvp.view.OrderListItemView;
import com.garrevik.jiankemall.ordersettlement.mvp.orderlist.mvp.view.button.OrderButtonCallback;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class OrderListAdapter extends CommonAdapter2 {
    public OrderButtonCallback buttonListener;

    /**
     * Holders are only added here, never removed. Each tick refreshes whatever item view a holder
     * currently contains.
     */
    private Set<ViewHolder> boundHolders;

    private boolean countdownEnabled = false;
    
	private CountDownTimer2 countdownTimer;

    public OrderListAdapter(Context context, OrderButtonCallback listener) {
        super(context, R.layout.orderlist_item);
        buttonListener = listener;
        boundHolders = new HashSet<>();
        
        // ticks every second to refresh the buttons of all bound items
        countdownTimer = new CountDownTimer2(mContext, 1000L, new CountDownCallback() {

			@Override
			public void onTimeCallBack(long t) {
				for (ViewHolder holder : boundHolders) {
					try {
						LinearLayout container = (LinearLayout)holder.getView(R.id.order_list_item_container);
						View itemView = container.getChildAt(0);
						OrderListItemView listItemView = (OrderListItemView) itemView;
						listItemView.refreshButtonState((OrderListBean) listItemView.getTag());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFinish() {
			}
		});
    }

    public void setCountdownEnabled(boolean enabled) {
        this.countdownEnabled = enabled;
    }

    @Override 
    public void addData(List data){
    	super.addData(data);
    	// Cancel then start restarts the single timer each time a page of data is added.
    	if (countdownTimer != null && countdownEnabled) {
    		countdownTimer.cancel();
    		countdownTimer.start();
		}
    }
    
    protected void bindItem(ViewHolder holder, OrderListBean listObject, final int position) {
        if (listObject == null) return;

        LinearLayout container = (LinearLayout)holder.getView(R.id.order_list_item_container);
        // Clearing first leaves exactly one item view in the container, the child 0 that the tick
        // reads.
        container.removeAllViews();

        OrderListItemView listItemView = new OrderListItemView(mContext, buttonListener);
        listItemView.setPosition(position);
        listItemView.bindOrderBean(listObject);

        container.addView(listItemView);
        // The tick reads this tag back and passes it to refreshButtonState.
        listItemView.setTag(listObject);

        boundHolders.add(holder);
    }

    @Override
    protected void convert(ViewHolder holder, Object orderListBean, int i) {
        bindItem(holder, (OrderListBean) orderListBean, i);
    }
}
