/*
 * One tag chip. bind inflates the label, copies the tag's isSelected flag to it and shows the name
 * with its count. Clicks on the label go to the listener stored by the overridden
 * setOnClickListener. That listener runs only for an unselected tag, after the tag is flagged as
 * selected.
 */
package com.garrevik.jiankemall.productdetail.mvp.evaluation.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.productdetail.R;
import com.garrevik.jiankemall.productdetail.bean.PDEvaluationTag;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 评价标签子View
 */
public class PDEvaluationTagView extends LinearLayout {
    private Context context;
    private TextView label;
    private View.OnClickListener clickListener;

    public PDEvaluationTagView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Stored instead of attached to this layout, so clicks are handled by the label inside bind.
     */
    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    public void bind(final PDEvaluationTag tag) {
        View rootView = LayoutInflater.from(this.context).inflate(R.layout.pd_layout_evaluation_tag_view, this);
        label = (TextView) rootView.findViewById(R.id.tv_evaluation_tag);
        label.setSelected(tag.isSelected);
        // Counts of 10000 or more show as "(9999+)" and a count of 0 shows the bare name.
        // Otherwise, for example, a count of 25 gives "Name(25)".
        if (tag.count >= 10000) {
            label.setText(tag.tagName + "(9999+)");
        } else if (tag.count == 0){
            label.setText(tag.tagName);
        } else {
            label.setText(tag.tagName + "(" + tag.count + ")");
        }
        label.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (clickListener != null && !tag.isSelected) {
                    tag.isSelected = true;
                    clickListener.onClick(v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Requires bind to have run first, because label is only created there.
     */
    @Override
    public void setClickable(boolean clickable) {
        label.setClickable(clickable);
    }

    public void setTagSelected(boolean selected) {
        if(label != null){
            label.setSelected(selected);
        }
    }
}
