/*
 * Inflates four text buttons from orderlist_item_button and offers protected binders, each filling
 * one fixed slot with a label; most also attach a listener that calls OrderButtonCallback with the
 * row position. Subclasses override bind: they call super.bind to store the info, then the binders
 * for their order state. OrderListButtonFactory creates and binds them. Pay slots show a countdown
 * from waitPayTime, which refreshCountdown recomputes.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderlist.mvp.view.button;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrevik.jiankemall.basemodule.utils.JKRXSettingManager;
import com.garrevik.jiankemall.basemodule.utils.SafeClickListener;
import com.garrevik.jiankemall.basemodule.utils.DateUtils;
import com.garrevik.jiankemall.ordersettlement.R;
import com.garrevik.jiankemall.ordersettlement.R2;
import com.garrevik.jiankemall.ordersettlement.mvp.orderlist.mvp.bean.OrderListOrderInfo;

/**
 * 订单按钮UI
 */
public class OrderListButtonView extends LinearLayout {

    /**
     * Slot one, written by the cancel, delete and view-logistics binders; if two of them run, the
     * later one's label and listener win.
     */
    @BindView(R2.id.btn_one)
    protected TextView mOneBtn;

    @BindView(R2.id.btn_two)
    protected TextView mTwoBtn;

    /**
     * Slot three, written by the pay, confirm-receipt, buy-again, urge and consult binders. Slot
     * four, below, is written by bindPayNow and bindViewDetail.
     */
    @BindView(R2.id.btn_three)
    protected TextView mThreeBtn;

    @BindView(R2.id.btn_four)
    protected TextView mFourBtn;

    protected Context context;

    /**
     * Row index that the listeners read at click time and pass to the callback.
     */
    protected int position;

    protected OrderListOrderInfo orderInfo;

    /**
     * May be null; each listener checks it before calling, so a click then does nothing.
     */
    protected OrderButtonCallback callback;

    /**
     * Used by OrderListButtonFactory; initView must finish before any binder runs, because the
     * binders dereference the four button fields.
     */
    public OrderListButtonView(Context context, int position, OrderButtonCallback callback) {
        super(context);
        this.position = position;
        this.callback = callback;
        initView(context);
    }

    /**
     * The layout-inflation constructors leave position at 0 and callback null, so clicks on such a
     * view reach no callback.
     */
    public OrderListButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public OrderListButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Inflating with this as root attaches the layout's children to this LinearLayout;
        // ButterKnife then fills the four @BindView fields through
        // OrderListButtonView_ViewBinding.
        ButterKnife.bind(this, LayoutInflater.from(this.context).inflate(R.layout.orderlist_item_button, this));
    }

    /**
     * Only stores the info; the binders take the info as an argument rather than reading this
     * field.
     */
    public void bind(OrderListOrderInfo info) {
        this.orderInfo = info;
    }

    /**
     * 取消订单
     */
    protected void bindCancelOrder(OrderListOrderInfo orderInfo) {

        if (orderInfo == null)
            return;

        // When isRx is set the label comes from JKRXSettingManager, otherwise fixed text is used;
        // the delete, pay, buy-again and consult binders follow the same pattern.
        if (orderInfo.isRx) {
            mOneBtn.setText(JKRXSettingManager.getOrderCancelText());
        } else {
            mOneBtn.setText("取消订单");
        }
        mOneBtn.setVisibility(VISIBLE);
        // Setting a listener replaces any earlier one on the same view, so whichever slot-one
        // binder runs last decides the click action.
        mOneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null)
                    callback.onCancelOrder(position);
            }
        });
    }

    /**
     * 删除订单
     */
    protected void bindDeleteOrder(OrderListOrderInfo orderInfo) {

        if (orderInfo == null) {
            return;
        }

        if (orderInfo.isRx) {
            mOneBtn.setText(JKRXSettingManager.getOrderDeleteText());
        } else {
            mOneBtn.setText("删除订单");
        }
        mOneBtn.setVisibility(VISIBLE);
        mOneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null)
                    callback.onDeleteOrder(position);
            }
        });
    }

    /**
     * 查看物流
     */
    protected void bindViewLogistics(OrderListOrderInfo orderInfo) {

        if (orderInfo == null)
            return;

        TextView rowView = null;
        rowView = mOneBtn;

        rowView.setText("查看物流");
        rowView.setVisibility(VISIBLE);
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null)
                    callback.onViewLogistics(position);
            }
        });
    }

    /**
     * 评价晒单
     */
    protected void bindEvaluate(OrderListOrderInfo orderInfo) {
        if (orderInfo == null)
            return;

        TextView rowView = null;
        rowView = mTwoBtn;

        rowView.setText("评价晒单");
        rowView.setVisibility(VISIBLE);
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null)
                    callback.onEvaluate(position);
            }
        });
    }


    /**
     * 支付
     */
    protected void bindPay(OrderListOrderInfo orderInfo) {
        if (orderInfo == null)
            return;
        String prefixStr = "";
        if (orderInfo.isRx) {
            prefixStr = JKRXSettingManager.getOrderPayText();
        } else {
            prefixStr = "支付";
        }

        TextView rowView = null;
        rowView = mThreeBtn;

        rowView.setVisibility(VISIBLE);
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null)
                    callback.onPay(position);
            }
        });

        // Remaining time in milliseconds, clamped at zero; for example a waitPayTime 5000 ms in
        // the past gives -5000, then 0, and the label is prefixStr alone.
        long time = orderInfo.waitPayTime - System.currentTimeMillis();
        time = time < 0 ? 0 : time;
        if (time == 0) {
            rowView.setText(prefixStr);
        } else {
            // For example a waitPayTime 90000 ms ahead gives time 90000, and the label is
            // prefixStr followed by DateUtils.formatMinuteSecond(90000).
            rowView.setText(prefixStr + DateUtils.formatMinuteSecond(time));
        }
    }

    /**
     * 确认收货
     */
    protected void bindConfirmReceipt(OrderListOrderInfo orderInfo) {
        if (orderInfo == null)
            return;

        TextView rowView = null;
        rowView = mThreeBtn;

        rowView.setText("确认收货");
        rowView.setVisibility(VISIBLE);
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null)
                    callback.onConfirmReceipt(position);
            }
        });
    }

    /**
     * 再次购买
     */
    protected void bindBuyAgain(OrderListOrderInfo orderInfo) {
        if (orderInfo == null)
            return;

        TextView rowView = null;
        rowView = mThreeBtn;

        if (orderInfo.isRx) {
            rowView.setText(JKRXSettingManager.getOrderSubmitText());
        } else {
            rowView.setText("再次购买");
        }
        rowView.setVisibility(VISIBLE);
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null)
                    callback.onBuyAgain(position);
            }
        });
    }

    /**
     * 我要催单
     */
    protected void bindUrge(OrderListOrderInfo orderInfo) {
        if (orderInfo == null)
            return;

        TextView rowView = null;
        rowView = mThreeBtn;

        rowView.setText("我要催单");
        rowView.setVisibility(VISIBLE);
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null)
                    callback.onUrge(position);
            }
        });
    }

    //咨询药师
    protected void bindConsultPharmacist(OrderListOrderInfo orderInfo) {
        if (orderInfo == null)
            return;

        TextView rowView = null;
        rowView = mThreeBtn;
        if (orderInfo.isRx) {
            rowView.setText(JKRXSettingManager.getOrderConsultText());
        } else {
            rowView.setText("咨询药师");
        }
        rowView.setVisibility(VISIBLE);
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null)
                    callback.onConsultPharmacist(position);
            }
        });
    }

    /**
     * 立即支付
     */
    protected void bindPayNow(OrderListOrderInfo orderInfo) {
        if (orderInfo == null)
            return;

        // Same clamped remaining time as bindPay, but formatted with DateUtils.formatDuration; for
        // example 90000 ms left gives 立即支付 plus formatDuration(90000).
        long time = orderInfo.waitPayTime - System.currentTimeMillis();
        time = time < 0 ? 0 : time;
        if (time == 0) {
            mFourBtn.setText("立即支付");
        } else {
            mFourBtn.setText("立即支付" + DateUtils.formatDuration(time));
        }

        mFourBtn.setVisibility(VISIBLE);


        // The pay listener is attached only when isGoOrderConfirm() is false; otherwise this
        // binder leaves slot four's listener as it was.
        if (!orderInfo.isGoOrderConfirm()) {
            mFourBtn.setOnClickListener(new SafeClickListener() {
                @Override
                public void onDoClick(View v) {
                    if (callback != null)
                        callback.onPay(position);
                }
            });
        }
    }

    //刷新待支付 立即支付倒计时
    public void refreshCountdown(OrderListOrderInfo orderInfo) {
        // Visibility decides what is refreshed: a visible slot three is rebound as the pay button,
        // and a visible slot four as pay-now. Each recomputes time from the current clock. A null
        // info leaves both slots unchanged.
        if (mThreeBtn.getVisibility() == VISIBLE)
            bindPay(orderInfo);
        if (mFourBtn.getVisibility() == VISIBLE)
            bindPayNow(orderInfo);
    }

    //查看详情
    protected void bindViewDetail(OrderListOrderInfo orderInfo) {
        if (orderInfo == null)
            return;

        TextView rowView = null;
        // Shares slot four with bindPayNow; whichever runs later sets the label.
        rowView = mFourBtn;

        rowView.setText("查看详情");
        rowView.setVisibility(VISIBLE);
    }

    //咨询药师（第二个按钮位置）
    protected void bindConsultPharmacistTwo(OrderListOrderInfo orderInfo) {
        if (orderInfo == null)
            return;

        TextView rowView = null;
        // Same as bindConsultPharmacist but writes slot two, so it can appear alongside a
        // slot-three action.
        rowView = mTwoBtn;
        if (orderInfo.isRx) {
            rowView.setText(JKRXSettingManager.getOrderConsultText());
        } else {
            rowView.setText("咨询药师");
        }
        rowView.setVisibility(VISIBLE);
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null)
                    callback.onConsultPharmacist(position);
            }
        });
    }

}
