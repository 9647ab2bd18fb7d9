/*
 * Lets the user pick a feedback type and returns the choice as the activity result code. onCreate
 * reads the caller's "feedBackType" extra (default 0) and sets it as the result at once, so
 * leaving with back returns the type the screen opened with. Tapping a row sets the type, updates
 * the check icons, sets the result to that type and finishes. The caller reads 0 as a suggestion
 * and 1 as an order issue.
 */
package com.garrevik.jiankemall.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseActivity;

public class HPMySettingFeedBackTypeSelectActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;
    private ImageView shareButton;
    private TextView titleView;

    private RelativeLayout suggestionRow;
    private ImageView suggestionCheck;
    private RelativeLayout orderRow;
    private ImageView orderCheck;

    private int feedBackType = 0;

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.iv_mid_aabi_back);
        backButton.setOnClickListener(this);

        shareButton = (ImageView) findViewById(R.id.iv_mid_aabi_right);
        // This screen hides the header's right button.
        shareButton.setVisibility(View.GONE);

        titleView = (TextView) findViewById(R.id.tv_mid_aab_title);
        titleView.setText("意见反馈");

        suggestionRow = (RelativeLayout) findViewById(R.id.rl_setting_suggestion);
        suggestionRow.setOnClickListener(this);
        suggestionCheck  = (ImageView) findViewById(R.id.iv_setting_suggestion);

        orderRow = (RelativeLayout) findViewById(R.id.rl_setting_order);
        orderRow.setOnClickListener(this);
        orderCheck = (ImageView) findViewById(R.id.iv_setting_order);

        refreshCheckIcons();
    }

    /**
     * 刷新复选图标
     */
    private void refreshCheckIcons(){
        // Any value other than 0 shows the order check.
        if(feedBackType == 0){
            suggestionCheck.setVisibility(View.VISIBLE);
            orderCheck.setVisibility(View.GONE);
        } else {
            suggestionCheck.setVisibility(View.GONE);
            orderCheck.setVisibility(View.VISIBLE);
        }
    }

    /* 点击监听
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.iv_mid_aabi_back://返回按钮
                finish();
                break;
            case R.id.btn_setting_feedback_close:
                finish();
                break;
            case R.id.rl_setting_suggestion://功能建议
                if(feedBackType != 0) {
                    feedBackType = 0;
                    refreshCheckIcons();
                }
                // The result code is the type itself. Type 0 equals RESULT_CANCELED (0), so the
                // caller compares the raw codes 0 and 1 rather than checking for RESULT_OK (-1).
                setResult(feedBackType);
                finish();
                break;
            case R.id.rl_setting_order://订单物流问题
                if(feedBackType != 1){
                    feedBackType = 1;
                    refreshCheckIcons();
                }
                setResult(feedBackType);
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_my_setting_feed_back_type_select);
        feedBackType = getIntent().getIntExtra("feedBackType", 0);
        // Setting the result before any tap means that finishing through back or the back arrow
        // returns the opening type; without it the caller would get the default RESULT_CANCELED,
        // which it would read as type 0.
        setResult(feedBackType);
        initViews();
    }

}
