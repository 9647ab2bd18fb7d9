/*
 * A single action button for the order detail screen, drawn from the status button layout. The
 * containers in this package set its label and its red style. Both setters write only through the
 * bound TextView, so they do nothing while that view is unbound.
 */
package com.garrevik.jiankemall.groupbooking.mvp.orderdetail.view.button.status;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;

import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.groupbooking.R;
import com.garrevik.jiankemall.groupbooking.R2;
import com.garrevik.jiankemall.groupbooking.mvp.orderdetail.view.OrderDetailBaseView;
import com.garrevik.jiankemall.groupbooking.mvp.orderdetail.view.button.OrderDetailButtonListener;

public class OrderDetailStatusButton extends OrderDetailBaseView {

    @BindView(R2.id.btn_order_status)
    TextView mButtonTv;

    private OrderDetailButtonListener listener;

    public OrderDetailStatusButton(Context context, OrderDetailButtonListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected int getResId() {
        return R.layout.groupbooking_od_layout_status_button;
    }

    /**
     * Text that StringUtils.isEmpty reports as empty is written as an empty string, so the label
     * is cleared instead of keeping its previous text.
     */
    public void setButtonText(String text) {
        if (mButtonTv != null) {
            mButtonTv.setText(StringUtils.isEmpty(text) ? "" : text);
        }
    }

    /**
     * Pairs white text with the red background drawable; each container applies it to the button
     * that should stand out, such as pay or buy again.
     */
    public void applyRedStyle() {
        if (mButtonTv != null) {
            mButtonTv.setTextColor(mContext.getResources().getColor(R.color.color_white));
            mButtonTv.setBackground(mContext.getResources().getDrawable(R.drawable.groupbooking_od_bg_status_btn_red));
        }
    }
}
