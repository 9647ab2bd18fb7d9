/*
 * Builds a bottom-sheet dialog with three cyclic number wheels for year, month and day, preset to
 * today's date. The constructor inflates the layout and wires everything, so setOkClickListener,
 * show and getSelectedValue can be used right away. Changing the month rebuilds the day wheel with
 * that month's length, and getSelectedValue turns the wheel indexes back into calendar values. The
 * cancel button only dismisses the dialog; the OK action is whatever listener the caller supplies.
 */
package com.garrevik.jiankemall.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.listener.OnWheelChangedListener2;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.garrevik.jiankemall.utils.DateUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 功能描述：日期选择pop
 */
public class DatePickerPopup {

    private Context context;
    private DialogWrapper dialog;
    private Button okButton;
    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dateWheel;

    public DatePickerPopup(Context context) {
        super();
        this.context = context;
        initView();
    }

    /**
     * 设置OK按钮的点击事件
     *
     * @param onClickListener
     */
    public void setOkClickListener(View.OnClickListener onClickListener) {
        okButton.setOnClickListener(onClickListener);
    }

    /**
     * 显示菜单
     */
    public void show() {
        dialog.show();
    }

    /**
     * 关闭菜单
     */
    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * 初始化view
     */
    private void initView() {
        LinearLayout popView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_popdialog_date_picker,
                null);
        dialog = new DialogWrapper(context, popView, null);

        okButton = (Button) popView.findViewById(R.id.btn_ok);
        this.yearWheel = (WheelView) popView.findViewById(R.id.year);
        this.monthWheel = (WheelView) popView.findViewById(R.id.month);
        this.dateWheel = (WheelView) popView.findViewById(R.id.date);
        setupWheel(yearWheel);
        setupWheel(monthWheel);
        setupWheel(dateWheel);
        // These are read once, and the month listener below keeps using this year and day, so the
        // day wheel is always reset to the day of the month on which the popup was built.
        final int year = DateUtils.getCurrentYear();
        final int month = DateUtils.getCurrentMonth();
        final int day = DateUtils.getCurrentDay();
        // Years run from the current year up to 2020, so when the current year is 2020 or later
        // the wheel holds only that one year.
        NumberWheelAdapter yearWheelAdapter = new NumberWheelAdapter(year, Math.max(year, 2020));
        yearWheel.setAdapter(yearWheelAdapter);

        NumberWheelAdapter monthWheelAdapter = new NumberWheelAdapter(1, 12);
        monthWheel.setAdapter(monthWheelAdapter);

        monthWheel.addChangingListener(new OnWheelChangedListener2() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // newValue is a zero-based wheel index, so index 1 becomes month 2. The year is
                // the base year plus the year wheel's index, so index 0 gives the current year.
                int days = DateUtils.getMonthDays(yearWheel.getCurrentItem() + year, newValue + 1);
                NumberWheelAdapter dateWheelAdapter = new NumberWheelAdapter(1, days);
                dateWheel.setAdapter(dateWheelAdapter);
                // After the adapter is swapped, the day wheel is moved back to today's day index.
                dateWheel.setCurrentItem(day - 1);
            }
        });

        final int days = DateUtils.getMonthDays(year, month);
        NumberWheelAdapter dateWheelAdapter = new NumberWheelAdapter(1, days);
        dateWheel.setAdapter(dateWheelAdapter);

        // Indexes are zero-based: year index 0 is the current year, month index is month-1 and day
        // index is day-1. For example, March 5 gives month index 2 and day index 4.
        yearWheel.setCurrentItem(0);
        monthWheel.setCurrentItem(month - 1);
        dateWheel.setCurrentItem(day - 1);

        Button cancelButton = (Button) popView.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    private void setupWheel(WheelView wheel) {
        // Integer division truncates first: a 1080-pixel-wide screen gives 1080/100 = 10, then
        // 10*3 = 30.
        wheel.textSize = CommonUtils2.getScreenWidth(context) / 100 * 3;
        wheel.setCyclic(true);
        wheel.setVerticalFadingEdgeEnabled(true);
        wheel.setVisibleItems(5);
    }

    /**
     * 获取选中数据
     *
     * @return
     */
    public int getSelectedValue(int style) {
        // Any style other than 1 (year), 2 (month) or 3 (day) returns 0.
        int result = 0;
        switch (style) {
            case 1:
                // The current year is read again and the index added to it, matching the wheel's
                // base of the current year.
                result = yearWheel.getCurrentItem() + DateUtils.getCurrentYear();
                break;
            case 2:
                result = monthWheel.getCurrentItem() + 1;
                break;
            case 3:
                result = dateWheel.getCurrentItem() + 1;
                break;
        }
        return result;
    }
}
