/*
 * Shows a bottom-sheet dialog with one cyclic wheel listing seven repeat intervals, from every day
 * to every seven days. The wheel's adapter maps indexes 0 to 6 to labels produced by
 * getPeriodText. getSelectedText reuses that method with the same index, so the label shown and
 * the text returned match. The cancel button only dismisses the dialog; the caller supplies the OK
 * action and reads the choice with getSelectedIndex or getSelectedText.
 */
package com.garrevik.jiankemall.view;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 功能描述：周期选择pop
 */
public class PeriodPickerPopup {

    private Context context;
    private DialogWrapper dialog;
    private Button okButton;
    private WheelView wheelView;

    public PeriodPickerPopup(Context context) {
        super();
        this.context = context;
        initView();
    }

    private void initView() {
        LinearLayout popView = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.layout_popdialog_period_select, null);
        this.dialog = new DialogWrapper(context, popView, null);
        this.okButton = (Button) popView.findViewById(R.id.btn_ok);
        this.wheelView = (WheelView) popView.findViewById(R.id.time_picker);
        setupWheel(wheelView);
        // The adapter is already set in setupWheel, so index 0, the every-day label, is selected
        // at start.
        wheelView.setCurrentItem(0);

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
        // Integer division: a 720-pixel-wide screen gives 720/100 = 7, times 3 = 21.
        wheel.textSize = CommonUtils2.getScreenWidth(context) / 100 *3;
        wheel.setCyclic(true);
        wheel.setVerticalFadingEdgeEnabled(true);
        wheel.setVisibleItems(5);
        // The keys equal the adapter's values. With minValue 0 a key is also the wheel index, so
        // index i shows getPeriodText(i).
        SparseArray<String> map = new SparseArray<String>();
        for (int i = 0; i < 7; i++) {
            map.put(i, getPeriodText(i));
        }
        NumberWheelAdapter numberWheelAdapter = new NumberWheelAdapter(0, 6, map);
        // Makes getMaximumLength report 8 instead of 1, the digit length of the range 0 to 6.
        numberWheelAdapter.setMinWidth(8);
        wheel.setAdapter(numberWheelAdapter);
    }

    /**
     * 设置OK按钮的点击事件
     * @param onClickListener
     */
    public void setOkClickListener(View.OnClickListener onClickListener){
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
     * 获取选中数据
     * @return
     */
    public String getSelectedText() {
        return getPeriodText(wheelView.getCurrentItem());
    }

    /**
     * 获取选中项目的索引
     * @return
     */
    public int getSelectedIndex() {
        // The index is zero-based: 0 means every day, and n means every n+1 days.
        return wheelView.getCurrentItem();
    }

    /**
     * 根据周期索引转换为对应的文字
     * @param period
     * @return
     */
    public String getPeriodText(int period) {
        // Index n means every n+1 days, so 2 is every three days. Anything outside 0 to 6 falls
        // back to the every-day label.
        switch (period) {
            case 0:
                return "每天";
            case 1:
                return "每两天";
            case 2:
                return "每三天";
            case 3:
                return "每四天";
            case 4:
                return "每五天";
            case 5:
                return "每六天";
            case 6:
                return "每七天";
            default:
                break;
        }
        return "每天";
    }
}
