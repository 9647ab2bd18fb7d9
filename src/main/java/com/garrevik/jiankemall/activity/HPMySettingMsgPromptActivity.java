/*
 * Shows six message-reminder checkboxes, each backed by a boolean in the private "my_setting_pref"
 * preferences file, and writes every toggle straight back to that file. onCreate opens the
 * preferences and one shared editor before initViews runs, because initViews reads the stored
 * values and the listeners it attaches write through that editor. A box whose key was never stored
 * starts checked. The back button closes the screen and the help button opens an image preview for
 * the help icon.
 */
package com.garrevik.jiankemall.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.view.ImagePreviewHelper;

/**
 * 设置(消息提醒设置)
 */
public class HPMySettingMsgPromptActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private ImageView backButton;
    private TextView titleText;
    private ImageView helpButton;

    private CheckBox transportHelpBox;
    private CheckBox integralBox;
    private CheckBox mallActivityBox;
    private CheckBox healthHelpBox;
    private CheckBox systemBox;
    private CheckBox buyTipsBox;

    /**
     * Opened in onCreate and read by initViews to restore each box's state.
     */
    SharedPreferences prefs;
    /**
     * One editor is reused for every toggle, and each put is committed at once.
     */
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.hp_mysetting_msgprompt_view);
        prefs = getSharedPreferences("my_setting_pref", MODE_PRIVATE);
        // Must be set before initViews, which attaches listeners that commit through this editor.
        editor = prefs.edit();
        initViews();
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.backButton);
        backButton.setOnClickListener(this);

        titleText = (TextView) findViewById(R.id.titleText);
        titleText.setText("消息提醒设置");

        helpButton = (ImageView) findViewById(R.id.helpButton);
        helpButton.setOnClickListener(this);

        // Layout ids checkBox1 to checkBox6 map in this order to transport help, buy tips, mall
        // activity, health help, system and integral; onCheckedChanged must use the same id-to-key
        // pairing.
        transportHelpBox = (CheckBox) findViewById(R.id.checkBox1);
        // setChecked runs before the listener is attached, so restoring the stored value does not
        // fire onCheckedChanged. A missing key reads as true, so on first launch all six boxes
        // show checked.
        transportHelpBox.setChecked(prefs.getBoolean("cbTransportHelp", true));
        transportHelpBox.setOnCheckedChangeListener(this);
        buyTipsBox = (CheckBox) findViewById(R.id.checkBox2);
        buyTipsBox.setChecked(prefs.getBoolean("cbBuyTips", true));
        buyTipsBox.setOnCheckedChangeListener(this);
        mallActivityBox = (CheckBox) findViewById(R.id.checkBox3);
        mallActivityBox.setChecked(prefs.getBoolean("cbMallActivity", true));
        mallActivityBox.setOnCheckedChangeListener(this);
        healthHelpBox = (CheckBox) findViewById(R.id.checkBox4);
        healthHelpBox.setChecked(prefs.getBoolean("cbHealthHelp", true));
        healthHelpBox.setOnCheckedChangeListener(this);
        systemBox = (CheckBox) findViewById(R.id.checkBox5);
        systemBox.setChecked(prefs.getBoolean("cbSystem", true));
        systemBox.setOnCheckedChangeListener(this);
        integralBox = (CheckBox) findViewById(R.id.checkBox6);
        integralBox.setChecked(prefs.getBoolean("cbIntegral", true));
        integralBox.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Ids not listed here are ignored, so a new box needs both a case here and the same key
        // that initViews reads.
        switch (buttonView.getId()) {
            case R.id.checkBox1:
                editor.putBoolean("cbTransportHelp", isChecked);
                // commit writes synchronously on the UI thread, and its success result is not
                // checked.
                editor.commit();
                break;
            case R.id.checkBox2:
                editor.putBoolean("cbBuyTips", isChecked);
                editor.commit();
                break;
            case R.id.checkBox3:
                editor.putBoolean("cbMallActivity", isChecked);
                editor.commit();
                break;
            case R.id.checkBox4:
                editor.putBoolean("cbHealthHelp", isChecked);
                editor.commit();
                break;
            case R.id.checkBox5:
                editor.putBoolean("cbSystem", isChecked);
                editor.commit();
                break;
            case R.id.checkBox6:
                editor.putBoolean("cbIntegral", isChecked);
                editor.commit();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backButton:
                // Nothing is saved on exit, since each toggle was already committed when it
                // changed.
                finish();
                break;
            case R.id.helpButton:
                ImagePreviewHelper.show(this, helpButton);
                break;
            default:
                break;
        }
    }

}
