/*
 * Shows the user's points details as two ViewPager pages from IntegralPagerAdapter, with a left
 * and a right button above them. A button click selects its page, and a swipe calls updateTabs for
 * the matching button. Either way, the buttons and the pager stay in step.
 */
package com.garrevik.jiankemall.activity.personalcenter;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.adapter.IntegralPagerAdapter;
import com.garrevik.jiankemall.base.BaseFragmentActivity;
import com.garrevik.jiankemall.newmodule.view.MenuPopupWindowNew;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Suppresses the API-level lint check for calls such as View.setBackground in updateTabs.
 */
@SuppressLint("NewApi")
public class PCMyIntegralDetailsActivity extends BaseFragmentActivity implements View.OnClickListener {
    private ImageView backButton;
    private TextView titleView;
    private ImageView menuButton;

    private Button getTab;
    private Button payTab;
    private ViewPager viewPager;

    private android.app.FragmentManager fragmentManager;
    private IntegralPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center_my_integral_details);

        initViews();
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.btnBack);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tvTitle);
        titleView.setText("我的积分");
        menuButton = (ImageView) findViewById(R.id.btnMenu);
        menuButton.setOnClickListener(this);

        getTab = (Button) findViewById(R.id.btnIntetralGet);
        getTab.setOnClickListener(this);
        payTab = (Button) findViewById(R.id.btnIntetralPay);
        payTab.setOnClickListener(this);

        viewPager = (ViewPager) findViewById(R.id.vpMyIntegral);
        fragmentManager = getFragmentManager();
        pagerAdapter = new IntegralPagerAdapter(fragmentManager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        // With a limit of 2, both pages are kept alive once created, so switching never rebuilds a
        // fragment.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    updateTabs(R.id.btnIntetralGet);
                } else if (position == 1) {
                    updateTabs(R.id.btnIntetralPay);
                }
            }
        });
        // Applies the initial styling to match page 0 set above, since setting the current item
        // before the listener is attached does not trigger it.
        updateTabs(R.id.btnIntetralGet);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnIntetralGet:
                updateTabs(R.id.btnIntetralGet);
                viewPager.setCurrentItem(0);
                break;
            case R.id.btnIntetralPay:
                updateTabs(R.id.btnIntetralPay);
                viewPager.setCurrentItem(1);
                break;
            case R.id.btnMenu:
                MenuPopupWindowNew.getInstance(this, menuButton, "type7");
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Both buttons keep white text; only the drawables swap. The chosen side gets its light
     * background and the other side its dark one. Ids other than the two buttons change nothing.
     */
    protected void updateTabs(int viewId) {
        if (viewId == R.id.btnIntetralGet) {
            getTab.setBackground(getResources().getDrawable(R.drawable.btn_left_light));
            getTab.setTextColor(getResources().getColor(R.color.text_color_white));
            payTab.setBackground(getResources().getDrawable(R.drawable.btn_right_dark));
            payTab.setTextColor(getResources().getColor(R.color.text_color_white));
        } else if (viewId == R.id.btnIntetralPay) {
            getTab.setBackground(getResources().getDrawable(R.drawable.btn_left_dark));
            getTab.setTextColor(getResources().getColor(R.color.text_color_white));
            payTab.setBackground(getResources().getDrawable(R.drawable.btn_right_light));
            payTab.setTextColor(getResources().getColor(R.color.text_color_white));
        }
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
