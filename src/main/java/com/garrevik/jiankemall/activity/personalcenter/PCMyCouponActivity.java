/*
 * Shows the user's coupons in a ViewPager fed by CouponPagerAdapter, with a usable tab and a
 * history tab. Tapping a tab or swiping selects the page and recolours the tabs and their
 * indicator lines through updateTabColors. A background thread started in onCreate wakes every
 * second and posts to refreshHandler, which copies the static pageItemCount of
 * PCUnUsedCouponFragment into the usable tab label. onDestroy interrupts that thread and drops
 * pending messages. The rules link opens a help page in HPAdvertiseDetialsActivity.
 */
package com.garrevik.jiankemall.activity.personalcenter;

import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.adapter.CouponPagerAdapter;
import com.garrevik.jiankemall.activity.homepage.HPAdvertiseDetialsActivity;
import com.garrevik.jiankemall.base.BaseFragmentActivity;
import com.garrevik.jiankemall.basemodule.utils.DomainHelper;
import com.garrevik.jiankemall.fragments.PCUnUsedCouponFragment;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PCMyCouponActivity extends BaseFragmentActivity implements View.OnClickListener {
    private ImageView backButton;
    private TextView titleView;
    private ImageView menuButton;
    private TextView ruleView;

    private TextView unusedTab;
    private TextView historyTab;

    private View leftIndicator;
    private View rightIndicator;

    private ViewPager viewPager;

    private CouponPagerAdapter pagerAdapter;
    /**
     * Started in onCreate and interrupted in onDestroy. Its only output is message 1 to
     * refreshHandler.
     */
    private Thread pollThread;
    private android.app.FragmentManager fragmentManager;

    // 选中和未选中的颜色值
    private int selectedColor = Color.parseColor("#61b2f4");
    /**
     * selectedColor marks the current tab text and the visible indicator line; unselectedColor is
     * used for the other tab's text.
     */
    private int unselectedColor = Color.parseColor("#777777");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center_my_coupon);

        initViews();
        showUnusedTab();
        // This polls every second while the fragment's static initialLoad flag is true, copying
        // its item count into the tab title. The thread ends only when the flag is false at the
        // top of a loop. The handler sets it back to true each time, so once running it keeps
        // polling until this activity is destroyed.
        pollThread = new Thread() {
            @Override
            public void run() {
                while (true) {
                    if (PCUnUsedCouponFragment.initialLoad) {
                        try {
                            sleep(1000);
                            refreshHandler.sendEmptyMessage(1);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            return;
                        }
                    } else {
                        return;
                    }
                }
            }
        };
        pollThread.start();
    }

    /**
     * Built with the no-argument constructor while the activity is constructed on the main thread,
     * so messages are handled there and may update unusedTab.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // Example: a pageItemCount of 3 gives the label 可用优惠券(3).
                unusedTab.setText("可用优惠券(" + PCUnUsedCouponFragment.pageItemCount + ")");
                PCUnUsedCouponFragment.initialLoad = true;
            }
        }
    };

    private void showUnusedTab() {
        // Styles the usable tab as selected and shows page 0 before the polling thread starts.
        updateTabColors(R.id.tvUnUsedCoupon);
        viewPager.setCurrentItem(0);
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.btnBack);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tvTitle);
        titleView.setText("我的优惠券");
        menuButton = (ImageView) findViewById(R.id.btnMenu);
        menuButton.setVisibility(View.GONE);
        ruleView = (TextView) findViewById(R.id.tvMenu);
        ruleView.setText("使用规则");
        ruleView.setTextColor(Color.parseColor("#444444"));
        ruleView.setVisibility(View.VISIBLE);
        ruleView.setOnClickListener(this);

        unusedTab = (TextView) findViewById(R.id.tvUnUsedCoupon);
        unusedTab.setOnClickListener(this);
        historyTab = (TextView) findViewById(R.id.tvHistoricalCoupon);
        historyTab.setOnClickListener(this);

        leftIndicator = findViewById(R.id.lineLeft);
        rightIndicator = findViewById(R.id.lineRight);

        // 初始化ViewPager
        viewPager = (ViewPager) findViewById(R.id.vpMyCouponPager);
        fragmentManager = getFragmentManager();
        pagerAdapter = new CouponPagerAdapter(fragmentManager);
        viewPager.setAdapter(pagerAdapter);

        // Keeps one page on each side of the current page alive, so the other coupon fragment is
        // not rebuilt when swiping back.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps tab styling in step with swipes. Positions other than 0 and 1 change
                // nothing.
                if (position == 0) {
                    updateTabColors(R.id.tvUnUsedCoupon);
                } else if (position == 1) {
                    updateTabColors(R.id.tvHistoricalCoupon);
                }
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                // 返回按钮
                finish();
                break;
            case R.id.tvHistoricalCoupon:
                updateTabColors(R.id.tvHistoricalCoupon);
                viewPager.setCurrentItem(1);
                break;
            case R.id.tvMenu:

                CommonUtils2.logPageView(this, "my_coupon_use_rules");
                Intent intent = new Intent(this, HPAdvertiseDetialsActivity.class);
                // The help page address goes through DomainHelper.replaceDomain before being
                // passed as the url extra, together with the page title.
                intent.putExtra("url", DomainHelper.replaceDomain("http://app.mall.example/help/wdyhq.html"));
                intent.putExtra("title", "优惠券使用规则");
                startActivity(intent);
                break;
            case R.id.tvMyRedEnvelope:
                // updateTabColors has no branch for this id, so the tab colours stay as they were
                // while the pager moves to page 2.
                updateTabColors(R.id.tvMyRedEnvelope);
                viewPager.setCurrentItem(2);
                break;
            case R.id.tvUnUsedCoupon:
                updateTabColors(R.id.tvUnUsedCoupon);
                viewPager.setCurrentItem(0);
                break;

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Handles only the usable and history tab ids. Any other id leaves all colours and indicators
     * untouched. The selected side shows its indicator in selectedColor, and the other indicator
     * is made INVISIBLE so the layout keeps its space.
     */
    protected void updateTabColors(int viewId) {
        if (viewId == R.id.tvUnUsedCoupon) {
            unusedTab.setTextColor(selectedColor);
            historyTab.setTextColor(unselectedColor);
            leftIndicator.setVisibility(View.VISIBLE);
            leftIndicator.setBackgroundColor(selectedColor);
            rightIndicator.setVisibility(View.INVISIBLE);
        } else if (viewId == R.id.tvHistoricalCoupon) {
            unusedTab.setTextColor(unselectedColor);
            historyTab.setTextColor(selectedColor);
            leftIndicator.setVisibility(View.INVISIBLE);
            rightIndicator.setVisibility(View.VISIBLE);
            rightIndicator.setBackgroundColor(selectedColor);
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pollThread != null) {
            // Interrupting wakes the poller from sleep, or makes its next sleep throw, so its
            // catch returns and the loop ends.
            pollThread.interrupt();
        }
        // Drops any tab update already posted, so none runs after the activity is gone.
        refreshHandler.removeCallbacksAndMessages(null);
    }
}
