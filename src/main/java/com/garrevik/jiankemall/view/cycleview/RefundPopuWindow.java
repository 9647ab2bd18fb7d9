/*
 * Shows a drop-down list of refund reasons under a given anchor view and reports which one was
 * tapped. The static show method builds a new instance, and its constructor inflates the layout,
 * binds the reason views and their click handler through ButterKnife, then displays the popup at
 * once. Tapping any reason dismisses the popup, hands the tapped view's resource id to the
 * listener and clears the static reference. Callers tell reasons apart by comparing that id with
 * the layout's reason ids.
 */
package com.garrevik.jiankemall.view.cycleview;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrevik.jiankemall.R;

/**
 * 功能描述： 退款原因弹窗
 *
 */
public class RefundPopuWindow {
    @BindView(R.id.tv_reason1_refund)
    TextView mTvReason1Refund;
    @BindView(R.id.tv_reason2_refund)
    TextView mTvReason2Refund;
    @BindView(R.id.tv_reason3_refund)
    TextView mTvReason3Refund;
    @BindView(R.id.tv_reason4_refund)
    TextView mTvReason4Refund;
    @BindView(R.id.tv_reason5_refund)
    TextView mTvReason5Refund;
    @BindView(R.id.tv_reason6_refund)
    TextView mTvReason6Refund;
    @BindView(R.id.tv_reason7_refund)
    TextView mTvReason7Refund;
    @BindView(R.id.tv_reason8_refund)
    TextView mTvReason8Refund;
    @BindView(R.id.tv_reason9_refund)
    TextView mTvReason9Refund;

    /**
     * Holds the popup from the latest show call; a reason click sets it back to null.
     */
    private static RefundPopuWindow instance;
    private Context context;
    private View contentView;
    private PopupWindow popupWindow;
    private View anchorView;
    private OnItemClickListener listener;

    private RefundPopuWindow() {

    }

    private RefundPopuWindow(Context context,View anchorView, OnItemClickListener listener) {
        this.context = context;
        this.anchorView = anchorView;
        this.listener = listener;
        setupPopup();

    }

    /**
     * Each call builds and displays a fresh popup anchored below view.
     */
    public static void show(Context context,View view, OnItemClickListener listener) {
        instance = new RefundPopuWindow(context,view, listener);
    }

    private void setupPopup() {
        contentView = View.inflate(context, R.layout.layout_popuwindow_refund, null);
        // Binding runs before the popup is shown, so the click handlers are attached before the
        // user can tap a reason.
        ButterKnife.bind(this, contentView);
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background is what lets the window receive touches outside itself and the
        // back key on platform versions that need one.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(anchorView);
        popupWindow.setFocusable(true);
        popupWindow.update();
    }

    @OnClick({R.id.tv_reason1_refund, R.id.tv_reason2_refund, R.id.tv_reason3_refund, R.id.tv_reason4_refund,
              R.id.tv_reason5_refund, R.id.tv_reason6_refund, R.id.tv_reason7_refund, R.id.tv_reason8_refund,
            R.id.tv_reason9_refund,R.id.tv_reason10_refund,R.id.tv_reason11_refund,R.id.tv_reason12_refund})
    public void onViewClicked(View view) {
        // The popup closes before the listener runs, so the callback sees it already dismissed.
        popupWindow.dismiss();
        if (listener != null) {
            // The view id is passed, not its text; with a null listener a tap only closes the
            // popup.
            listener.onItemClick(view.getId());
        }
        instance = null;
    }

    public interface OnItemClickListener {
        void onItemClick(int resId);
    }
}
