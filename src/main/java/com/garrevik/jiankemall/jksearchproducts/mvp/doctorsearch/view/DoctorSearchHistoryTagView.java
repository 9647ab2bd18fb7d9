/*
 * A single history keyword chip: a horizontal layout that inflates its own content and shows one
 * keyword in a bound TextView.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.doctorsearch.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrevik.jiankemall.jksearchproducts.R;
import com.garrevik.jiankemall.jksearchproducts.R2;

public class DoctorSearchHistoryTagView extends LinearLayout {
    @BindView(R2.id.tv_history_tag)
    TextView mHistoryTagTv;

    private Context context;

    public DoctorSearchHistoryTagView(Context context) {
        super(context);
        // All three constructors go through initView, so the text view is bound whichever one
        // creates the chip.
        initView(context);
    }

    public DoctorSearchHistoryTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DoctorSearchHistoryTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // The layout is inflated into this view and attached, so its contents become children of
        // this LinearLayout before the binder looks up tv_history_tag.
        ButterKnife.bind(this, LayoutInflater.from(this.context).inflate(R.layout.jksearch_layout_doctor_search_history_tag, this));
    }

    /**
     * This overloads View.setTag(Object). A String argument resolves here, so the call only sets
     * the text and stores no view tag.
     */
    public void setTag(String keyword) {
        mHistoryTagTv.setText(keyword);
    }
}
