/*
 * Shows the doctor search history as a wrapping row of keyword chips and passes user actions to a
 * DoctorSearchView listener: tapping a chip searches that keyword, a long press deletes it, and
 * the delete icon clears all history. Each call to showHistory rebuilds every chip from the given
 * list. The listener is read when an event happens, so setMvpView may be called before or after
 * the list is shown.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.doctorsearch.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.view.JKWarpLinearLayout;
import com.garrevik.jiankemall.jksearchproducts.R;
import com.garrevik.jiankemall.jksearchproducts.R2;
import com.garrevik.jiankemall.jksearchproducts.mvp.doctorsearch.DoctorSearchView;
import com.garrevik.jiankemall.jksearchproducts.mvp.doctorsearch.bean.DoctorSearchHistoryInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class DoctorSearchHistoryView extends LinearLayout {
    @BindView(R2.id.search_history_container)
    JKWarpLinearLayout mHistoryContainer;

    private Context context;
    /**
     * This stays null until setMvpView is called. While it is null, long presses and delete taps
     * do nothing, and chip taps only reach analytics.
     */
    private DoctorSearchView listener;

    /**
     * Only constructors that take an AttributeSet exist, as used when the view is inflated from a
     * layout.
     */
    public DoctorSearchHistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DoctorSearchHistoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        ButterKnife.bind(this, LayoutInflater.from(this.context).inflate(R.layout.jksearch_layout_doctor_search_history, this));
    }
    @OnClick(R2.id.iv_delete)
    public void onClickView(View view) {
        // Delete-all tracking is sent only when a listener will actually receive the request.
        if (view.getId() == R.id.iv_delete) {
            if(listener !=  null) {
                AnalyticsHelper.trackEventAll("click_doctorsearch_deletehistory", null);
                listener.deleteAllHistory();
            }
        }
    }

    public void showHistory(List<DoctorSearchHistoryInfo> historyList) {
        // Old chips are removed first, so a null or empty list leaves the container blank.
        mHistoryContainer.removeAllViews();
        if (CollectionUtils.isListEmpty(historyList)) {
            return;
        }
        for (final DoctorSearchHistoryInfo history : historyList) {
            // Entries that are null or have an empty keyword produce no chip, so there can be
            // fewer chips than list entries.
            if (history == null || !StringUtils.isNotEmpty(history.getKeyword())) {
                continue;
            }
            // Chips are built with the context this view was constructed with.
            DoctorSearchHistoryTagView historyTagView = new DoctorSearchHistoryTagView(context);
            historyTagView.setTag(history.getKeyword());

            historyTagView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (listener != null) {
                        // The keyword is read from the captured entry when the press happens, not
                        // copied when the chip is built.
                        listener.deleteHistory(history.getKeyword());
                    }
                    // Returning true consumes the long press, so releasing afterwards does not
                    // fire the click listener below.
                    return true;
                }
            });

            historyTagView.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener != null) {
                        listener.clickHistory(history.getKeyword());
                    }
                    // The click is reported to analytics whether or not a listener is set.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            mHistoryContainer.addView(historyTagView);
        }
    }


    public void setMvpView(DoctorSearchView view) {
        listener = view;
    }
}
