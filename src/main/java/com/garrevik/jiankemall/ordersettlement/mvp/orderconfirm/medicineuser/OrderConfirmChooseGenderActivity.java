/*
 * Shows a two-option gender picker and preselects the option named in the "sex" extra. The first
 * tap on an option returns the choice as a code and closes the screen. Each option's row and check
 * box both route to onClick, which updates the boxes, puts "0" or "1" under "sex" in the result
 * intent, and finishes.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.medicineuser;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.garrevik.jiankemall.basemodule.page.JKTitleBarBaseActivity;
import com.garrevik.jiankemall.ordersettlement.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 订单确认页选择性别
 */
public class OrderConfirmChooseGenderActivity extends JKTitleBarBaseActivity implements View.OnClickListener {

    /**
     * Passed as the result code instead of RESULT_OK, so the caller must compare the result
     * against this value.
     */
    public static int INTENT_RESULT_CODE_START_SEX = 260;

    private CheckBox manCheckBox;
    private CheckBox womanCheckBox;
    private String selectedSex;

    @Override
    public int getChildrenViewId() {
        return R.layout.orderconfirm_activity_select_gender;
    }

    @Override
    protected void initView() {
        findViewById(R.id.rlayout_man).setOnClickListener(this);
        findViewById(R.id.rlayout_woman).setOnClickListener(this);
        manCheckBox = findViewById(R.id.chk_man);
        manCheckBox.setOnClickListener(this);
        womanCheckBox = findViewById(R.id.chk_woman);
        womanCheckBox.setOnClickListener(this);
        setJKTitleText("选择性别");
    }

    @Override
    protected void initData() {
        // The extra is required: if it is missing, equals throws NullPointerException. A value
        // matching neither option leaves both boxes unchecked.
        selectedSex = getIntent().getStringExtra("sex");
        if (selectedSex.equals("男")) {
            manCheckBox.setChecked(true);
        } else if (selectedSex.equals("女")) {
            womanCheckBox.setChecked(true);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Every view registered here selects one option before the result is built. For example,
        // tapping the woman row unchecks man, so the returned code is "1".
        Intent intent = new Intent();
        if (v.getId() == R.id.rlayout_man || v.getId() == R.id.chk_man) {
            checkMan();
        } else if (v.getId() == R.id.rlayout_woman || v.getId() == R.id.chk_woman) {
            checkWoman();
        }
        intent.putExtra("sex", getSexCode());
        setResult(INTENT_RESULT_CODE_START_SEX, intent);
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void checkWoman() {
        womanCheckBox.setChecked(true);
        manCheckBox.setChecked(false);
    }

    private void checkMan() {
        manCheckBox.setChecked(true);
        womanCheckBox.setChecked(false);
    }

    /**
     * A checked man box gives "0" and every other state gives "1", including the case where
     * neither box is checked.
     */
    private String getSexCode() {
        if (manCheckBox.isChecked()) {
            return "0";
        }
        return "1";
    }
}
