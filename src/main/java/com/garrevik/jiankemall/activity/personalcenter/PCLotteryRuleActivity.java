/*
 * Shows the lottery rules screen. onCreate inflates the layout, and initViews wires the back and
 * menu buttons to onClick, sets the title and fills the rule text. A click either closes the
 * screen or opens the shared menu popup, and every click is then reported to the SensorsData
 * auto-track helper.
 */
package com.garrevik.jiankemall.activity.personalcenter;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.newmodule.view.MenuPopupWindowNew;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 抽奖规则
 */
public class PCLotteryRuleActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center_lottery_rule);
        initViews();
    }

    private ImageView backButton;
    private TextView titleView;
    private ImageView menuButton;
    private TextView ruleTextView;

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.btnBack);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tvTitle);
        titleView.setText("抽奖规则");
        menuButton = (ImageView) findViewById(R.id.btnMenu);
        menuButton.setOnClickListener(this);
        ruleTextView = (TextView) findViewById(R.id.tvLotteryRule);

        // The rule string resource is parsed with Html.fromHtml, so HTML tags in it render as
        // styled text instead of appearing literally.
        ruleTextView.setText(Html.fromHtml(getResources().getString(R.string.lottery_rule)));
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnMenu:
                MenuPopupWindowNew.getInstance(this, menuButton, "type7");
                break;
            default:
                break;
        }
        // Runs after the switch for every clicked view, including ids that fall through to
        // default.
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
