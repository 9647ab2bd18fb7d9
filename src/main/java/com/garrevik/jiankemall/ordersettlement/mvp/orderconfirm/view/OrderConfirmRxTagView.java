/*
 * A single tag chip for the prescription section; bindTag inflates the chip layout into this
 * LinearLayout and wires its clicks. A tag whose trimmed content is the full-width plus sign acts
 * as an add button and calls onPlusClick. Any other tag toggles its isSelected flag, mirrors it
 * onto both child views and logs an analytics event when it becomes selected. The cancel icon
 * hands the tag to onCancelClick.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.ordersettlement.R;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKRxTag;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;

/**
 * 处方单标签
 */

public class OrderConfirmRxTagView extends LinearLayout {

    private TextView contentView;
    private ImageView cancelView;
    private Context context;

    private OnRxTagClickListener clickListener;

    public OrderConfirmRxTagView(Context context) {
        super(context);
        this.context = context;
    }

    public void bindTag(final JKRxTag rxTag) {
        // Passing this as the parent attaches the inflated content to the chip itself, so the
        // returned view is this layout.
        View rootView = LayoutInflater.from(this.context).inflate(R.layout.orderconfirm_layout_rx_tag_view, this);
        contentView = (TextView) rootView.findViewById(R.id.tv_rx_tag);
        cancelView = (ImageView) rootView.findViewById(R.id.iv_rx_tag_cancel);

        // content must be non-null. addPlusTag passes " ＋ ", which trims to "＋" and so counts as
        // the plus tag.
        final boolean isPlus = rxTag.content.trim().equals("＋");

        if (isPlus)
            contentView.setTypeface(Typeface.DEFAULT_BOLD);
        contentView.setText(rxTag.content);
        contentView.setSelected(rxTag.isSelected);
        cancelView.setVisibility(rxTag.cancelable ? VISIBLE : GONE);
        cancelView.setSelected(rxTag.isSelected);

        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                if (isPlus) {
                    if (clickListener != null)
                        clickListener.onPlusClick();

                } else {
                    // The toggle writes into the passed JKRxTag, so the caller's tag object tracks
                    // the chip's state.
                    rxTag.isSelected = !rxTag.isSelected;

                    contentView.setSelected(rxTag.isSelected);
                    cancelView.setSelected(rxTag.isSelected);

                    // Only selecting sends an event, with the tag content under diseaseName;
                    // deselecting is not reported.
                    if (rxTag.isSelected) {
                        HashMap map = new HashMap<>();
                        map.put("diseaseName", rxTag.content);
                        AnalyticsHelper.trackEventAll("click_medicineman_selectdisease", map);

                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                // Removing the tag is left to the listener; the chip itself does not hide or
                // detach.
                if (clickListener != null) {
                    clickListener.onCancelClick(rxTag);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void addPlusTag() {
        // The plus tag is neither selected nor cancelable, so its cancel icon stays hidden.
        bindTag(new JKRxTag(" ＋ ", false, false));
    }

    public void setClickListener(OnRxTagClickListener listener) {
        this.clickListener = listener;
    }

    public interface OnRxTagClickListener {

        void onCancelClick(JKRxTag rxTag);

        void onPlusClick();
    }
}
