/*
 * Row-level button bar for a group-booking order. It inflates the shared button layout, binds six
 * buttons with ButterKnife and lets each subclass choose what to show in refreshButtons. A click
 * goes first to handleButtonClick, which subclasses override to consume it. Otherwise it goes to a
 * fixed id-to-callback dispatch on the listener, and every path ends in one analytics click track.
 * refreshButtons runs during construction and again from setRx. The shown overrides only make
 * buttons visible or relabel them, so a button shown once stays shown.
 */
package com.garrevik.jiankemall.groupbooking.mvp.orderlist.view.button;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrevik.jiankemall.basemodule.utils.JKRXSettingManager;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.groupbooking.R;
import com.garrevik.jiankemall.groupbooking.mvp.orderlist.view.OrderListActionListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class GroupBookingOrderListButtonView extends LinearLayout {

    protected Context context;
    protected OrderListActionListener listener;
    protected int position;
    /**
     * When true, the pay-now and buy-again buttons take their labels from JKRXSettingManager. It
     * is false by default, including during the constructor's first refresh.
     */
    protected boolean rx;

    @BindView(R.id.btn_logistics_detail)
    TextView mLogisticsDetailTv;
    @BindView(R.id.btn_refund_detail)
    TextView mRefundDetailTv;
    @BindView(R.id.btn_buy_again)
    TextView mBuyAgainTv;
    @BindView(R.id.btn_pay_now)
    TextView mPayNowTv;
    @BindView(R.id.btn_invite)
    TextView mInviteTv;
    @BindView(R.id.tv_action)
    TextView mTvAction;

    public GroupBookingOrderListButtonView(Context context, int position, OrderListActionListener listener) {
        super(context);
        // init, and with it refreshButtons, runs before position and listener are assigned, so a
        // refresh must not depend on either of them.
        init(context);
        this.position = position;
        this.listener = listener;
    }

    public GroupBookingOrderListButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GroupBookingOrderListButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    protected void init(Context context) {
        this.context = context;
        // Inflates into this view itself, so the layout's buttons become children of this
        // LinearLayout.
        View root = LayoutInflater.from(this.context).inflate(R.layout.groupbooking_ol_item_button, this);
        bindViews(root);
    }

    protected void bindViews(View root) {
        // Binding must come before refreshButtons, because the refresh touches the bound
        // TextViews.
        ButterKnife.bind(this, root);
        refreshButtons();
    }

    public void setRx(boolean rx) {
        this.rx = rx;
        // Running the refresh again only adds visibility and text, so buttons made visible earlier
        // stay visible.
        refreshButtons();
    }

    @OnClick({R.id.btn_logistics_detail, R.id.btn_refund_detail, R.id.btn_buy_again, R.id.btn_pay_now, R.id.btn_invite, R.id.tv_action})
    @SensorsDataInstrumented
    public void onClick(View view) {
        int id = view.getId();
        // Subclasses may consume the click themselves
        if (handleButtonClick(id, position)) {
            // Each return path tracks the click exactly once, so analytics count every tap whether
            // or not a callback ran.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        if (listener == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // An id not matched here, such as tv_action with no subclass override, reaches no callback
        // but is still tracked below.
        if (id == R.id.btn_logistics_detail) {
            listener.onLogisticsDetail(position);
        } else if (id == R.id.btn_refund_detail) {
            listener.onRefundDetail(position);
        } else if (id == R.id.btn_buy_again) {
            listener.onBuyAgain(position);
        } else if (id == R.id.btn_pay_now) {
            listener.onPayNow(position);
        } else if (id == R.id.btn_invite) {
            listener.onInvite(position);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setOrderType(int orderType) {
        // Adds visibility by numeric code and never hides anything. For example, 4 shows logistics
        // and buy again, while an unknown code changes nothing.
        switch (orderType) {
            case 1:
                mPayNowTv.setVisibility(VISIBLE);
                break;
            case 2:
                mBuyAgainTv.setVisibility(VISIBLE);
                break;
            case 3:
                mInviteTv.setVisibility(VISIBLE);
                break;
            case 4:
                mLogisticsDetailTv.setVisibility(VISIBLE);
                mBuyAgainTv.setVisibility(VISIBLE);
                break;
            case 5:
                mRefundDetailTv.setVisibility(VISIBLE);
                break;
            case 6:
                mBuyAgainTv.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

    protected void setButtonText(TextView textView, String text) {
        // A null view is skipped silently.
        if (textView != null) {
            textView.setVisibility(VISIBLE);
            textView.setText(text);
        }
    }

    protected void showPayNow() {
        mPayNowTv.setVisibility(VISIBLE);
        if (rx) {
            // Replaces the layout's label only in rx mode; otherwise the text from the layout
            // stays.
            mPayNowTv.setText(JKRXSettingManager.getOrderPayText());
        }
    }

    protected void showBuyAgain() {
        mBuyAgainTv.setVisibility(VISIBLE);
        if (rx) {
            mBuyAgainTv.setText(JKRXSettingManager.getOrderResubmitText());
        }
    }

    protected void showLogistics() {
        mLogisticsDetailTv.setVisibility(VISIBLE);
    }

    protected void showInvite() {
        mInviteTv.setVisibility(VISIBLE);
    }

    protected void showRefundDetail() {
        mRefundDetailTv.setVisibility(VISIBLE);
    }

    public void setInviteText(String inviteText) {
        // Text is applied only when it is non-empty and the invite button is already visible, so
        // this must be called after refreshButtons has shown that button.
        if (inviteText != null && StringUtils.isNotEmpty(inviteText) && mInviteTv.getVisibility() == VISIBLE) {
            mInviteTv.setText(inviteText);
        }
    }

    /**
     * The base shows no buttons; subclasses override this to make theirs visible.
     */
    public void refreshButtons() {

    }

    /**
     * Return true to mark the click as handled and skip the base dispatch.
     */
    protected boolean handleButtonClick(int id, int position) {
        return false;
    }
}
