/*
 * Shows a two-option sex picker preselected from the sex extra and returns the choice to the
 * caller through setResult with INTENT_RESULT_CODE_START_SEX. Tapping a row or a checkbox checks
 * that option, returns it and closes the screen at once. The system back and the title back button
 * return the current choice only when one box is checked. The fromMedicineUser extra only changes
 * the title and hides the menu button.
 */
package com.garrevik.jiankemall.activity.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.newmodule.view.MenuPopupWindowNew;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 性别修改
 */
public class PCChangeSexActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton, menuButton;
    private TextView titleText;
    private CheckBox manCheckBox, womanCheckBox;
    private String sex;
    /**
     * The value 0x104 is 260, so callers must compare against this field rather than the standard
     * RESULT_OK.
     */
    public static int INTENT_RESULT_CODE_START_SEX = 0x104;
    private boolean fromMedicineUser = false;// 通过这个字段的判断来确认页面的标题

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center_change_sex);
        sex = getIntent().getStringExtra("sex");
        fromMedicineUser = getIntent().getBooleanExtra("fromMedicineUser", false);
        initViews();

    }

    private void initViews() {
        backButton = (ImageView) generateFindViewById(R.id.btnBack);
        backButton.setImageResource(R.drawable.title_btn_back);
        backButton.setOnClickListener(this);

        menuButton = (ImageView) generateFindViewById(R.id.btnMenu);
        menuButton.setImageResource(R.drawable.title_btn_menu);
        menuButton.setOnClickListener(this);

        titleText = (TextView) generateFindViewById(R.id.tvTitle);
        titleText.setText("修改性别");

        generateFindViewById(R.id.rlayout_man).setOnClickListener(this);
        generateFindViewById(R.id.rlayout_woman).setOnClickListener(this);
        manCheckBox = (CheckBox) generateFindViewById(R.id.chk_man);
        manCheckBox.setOnClickListener(this);
        womanCheckBox = (CheckBox) generateFindViewById(R.id.chk_woman);
        womanCheckBox.setOnClickListener(this);
        // A value other than 男 or 女 leaves both boxes unchecked.
        if (sex.equals("男")) {
            manCheckBox.setChecked(true);
        } else if (sex.equals("女")) {
            womanCheckBox.setChecked(true);
        }
        if (fromMedicineUser) {
            titleText.setText("选择性别");
            menuButton.setVisibility(View.GONE);
        }
    }

    /**
     * 选女
     */
    private void selectWoman() {
        womanCheckBox.setChecked(true);
        manCheckBox.setChecked(false);
    }

    /**
     * 选男
     */
    private void selectMan() {
        manCheckBox.setChecked(true);
        womanCheckBox.setChecked(false);
    }

    /**
     * Maps the boxes to the code sent back: "1" when the man box is checked and "2" otherwise.
     * Every caller first checks that a box is checked, so "2" stands for the woman box.
     */
    private String getSelectedSex() {
        if (manCheckBox.isChecked()) {
            return "1";
        }
        return "2";
    }

    @Override
    public void onBackPressed() {
        // If neither box is checked, no result is set and the caller receives the default
        // RESULT_CANCELED.
        if (manCheckBox.isChecked() || womanCheckBox.isChecked()) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("sex", getSelectedSex());
            setResult(INTENT_RESULT_CODE_START_SEX, resultIntent);
        }
        super.onBackPressed();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        Intent resultIntent = null;
        switch (v.getId()) {
            case R.id.btnBack:
                if (manCheckBox.isChecked() || womanCheckBox.isChecked()) {
                    resultIntent = new Intent();
                    resultIntent.putExtra("sex", getSelectedSex());
                    setResult(INTENT_RESULT_CODE_START_SEX, resultIntent);
                }
                finish();
                break;

            case R.id.btnMenu:
                // Opens the shared menu popup anchored to the menu button, using the "type7"
                // variant.
                MenuPopupWindowNew.getInstance(this, menuButton, "type7");

                break;

            case R.id.rlayout_man:
            // A CheckBox toggles itself before this listener runs. selectMan forces it back to
            // checked even when the tap had just unchecked it.
            case R.id.chk_man:
                selectMan();
                resultIntent = new Intent();
                resultIntent.putExtra("sex", getSelectedSex());
                setResult(INTENT_RESULT_CODE_START_SEX, resultIntent);
                finish();
                break;

            case R.id.rlayout_woman:
            case R.id.chk_woman:
                selectWoman();
                resultIntent = new Intent();
                resultIntent.putExtra("sex", getSelectedSex());
                setResult(INTENT_RESULT_CODE_START_SEX, resultIntent);
                finish();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
