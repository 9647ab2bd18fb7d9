/*
 * Shows the points hub. It has the current points total, a link to the details screen, an exchange
 * button and two tiles for the shake and lottery features; each tap launches a separate activity.
 * initViews wires the clicks and sizes the two tiles alike. onResume reloads the total from
 * LoginUtils.getIntegral each time the screen comes to the front, including on return from the
 * screens started here.
 */
package com.garrevik.jiankemall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.activity.homepage.HPShakeTheIngetralActivity;
import com.garrevik.jiankemall.activity.personalcenter.PCExchangeIntegralActivity;
import com.garrevik.jiankemall.activity.personalcenter.PCLotteryActivity;
import com.garrevik.jiankemall.activity.personalcenter.PCMyIntegralDetailsActivity;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.utils.CommonUtils;
import com.garrevik.jiankemall.utils.LoginUtils;
import com.garrevik.jiankemall.newmodule.view.MenuPopupWindowNew;

public class PCMyIntegralNewActivity extends BaseActivity implements
        OnClickListener {
    private ImageView backButton;
    private TextView titleView;
    private ImageView shareButton;
    private TextView pointsView; // 积分数量
    private TextView detailsLink; // 查看明细
    private Button exchangeButton; // 积分换券

    private LinearLayout shakeLayout;
    private LinearLayout lotteryLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.new_activity_my_integral);

        this.initViews();
    }

    private void initViews() {
        backButton = (ImageView) this.findViewById(R.id.back);
        backButton.setOnClickListener(this);
        titleView = (TextView) this.findViewById(R.id.title);
        titleView.setText("我的积分");
        shareButton = (ImageView) this.findViewById(R.id.share);
        shareButton.setOnClickListener(this);
        pointsView = (TextView) this.findViewById(R.id.integral_points);
        detailsLink = (TextView) this.findViewById(R.id.details);
        detailsLink.setOnClickListener(this);
        exchangeButton = (Button) this.findViewById(R.id.score_buy);
        exchangeButton.setOnClickListener(this);

        shakeLayout = (LinearLayout) this.findViewById(R.id.shake_layout);
        shakeLayout.setOnClickListener(this);
        // Both tiles get the same 0.325 factor and the same padding, 20 run through dip2px, so
        // they come out the same size on a given screen.
        int padding = CommonUtils.dip2px(this, 20.0F);
        CommonUtils.resizeByScreenWidth(this, shakeLayout, 0.325, padding);

        lotteryLayout = (LinearLayout) this.findViewById(R.id.lottery_layout);
        lotteryLayout.setOnClickListener(this);
        CommonUtils.resizeByScreenWidth(this, lotteryLayout, 0.325, padding);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                PCMyIntegralNewActivity.this.finish();
                break;
            case R.id.share:
                MenuPopupWindowNew.getInstance(this, shareButton, "type7");
                break;
            case R.id.details:
                this.startActivity(new Intent(this, PCMyIntegralDetailsActivity.class));
                break;
            case R.id.score_buy:
                Intent intent = new Intent(this, PCExchangeIntegralActivity.class);
                // The exchange screen receives the total read from LoginUtils.getIntegral at the
                // moment of the tap, under the "integral" key.
                intent.putExtra("integral", LoginUtils.getIntegral(this));
                this.startActivity(intent);
                break;
            case R.id.shake_layout:
                // The shake_integral event is logged before the shake screen starts. The other
                // tiles log nothing.
                CommonUtils.onEvent(this, "shake_integral");
                this.startActivity(new Intent(this, HPShakeTheIngetralActivity.class));
                break;
            case R.id.lottery_layout:
                this.startActivity(new Intent(this, PCLotteryActivity.class));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reading the total here rather than in onCreate lets the label pick up a new value
        // whenever getIntegral returns one after another screen returns.
        String integral = LoginUtils.getIntegral(this);
        pointsView.setText(integral);
    }
}
