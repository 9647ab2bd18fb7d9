/*
 * Shows the earn-points screen with its title set in code. Back closes it, the menu button opens
 * MenuPopupWindowNew anchored to that button with the "type7" type, and the shake row logs an
 * analytics event before opening HPShakeTheIngetralActivity.
 */
package com.garrevik.jiankemall.activity.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.activity.homepage.HPShakeTheIngetralActivity;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.newmodule.view.MenuPopupWindowNew;
import com.garrevik.jiankemall.utils.CommonUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PCEarnIntegralActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;
    private TextView titleView;
    private ImageView menuButton;
    private LinearLayout shakeIntegralButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center_my_integral);

        initViews();
    }

    /**
     * Must run after setContentView. findViewById only finds these ids in the inflated layout, and
     * calling setOnClickListener on a null result would throw.
     */
    private void initViews() {
        backButton = (ImageView) findViewById(R.id.btnBack);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tvTitle);
        titleView.setText("赚取积分");
        menuButton = (ImageView) findViewById(R.id.btnMenu);
        menuButton.setOnClickListener(this);
        shakeIntegralButton = (LinearLayout) findViewById(R.id.llBtnShakeIntegral);
        shakeIntegralButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack: // 返回
                PCEarnIntegralActivity.this.finish();
                break;
            case R.id.btnMenu: // 菜单
                // The popup gets this activity, the menu button as its anchor view and a type
                // string. Its return value is not kept.
                MenuPopupWindowNew.getInstance(this, menuButton, "type7");
                break;
            case R.id.llBtnShakeIntegral: // 摇一摇赚积分
                // The event is logged before the screen is started, so the tap is recorded even if
                // the new activity fails to start.
                CommonUtils.onEvent(this, "shake_integral");
                startActivity(new Intent(this, HPShakeTheIngetralActivity.class));
                break;
            default:
                break;
        }
    }
}
