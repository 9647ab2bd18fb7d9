/*
 * Hosts a two-page pager with coupons at index 0 and red envelopes at index 1, plus two text tabs
 * above it that mirror the current page. A tab click moves the pager. Every page change comes back
 * through onPageSelected to update which tab is selected, whether it came from a swipe, a click or
 * the starting tab read from the intent. The activity registers itself as the pager's listener in
 * initView and removes itself in onDestroy.
 */
package com.garrevik.jiankemall.newmodule.mycoupon;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.page.JKTitleBarBaseActivity;

/**
 * 我的优惠券Activity
 */
public class JKMyCouponActivity extends JKTitleBarBaseActivity implements ViewPager.OnPageChangeListener {
    //选择显示项
    @BindView(R.id.tv_coupon)
    TextView mCouponTv;
    @BindView(R.id.tv_red_envelope)
    TextView mRedEnvelopeTv;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only on first start, so the status bar style is applied again
        // each time the screen comes back.
        showImmersiveStatusBar(0);
    }

    @Override
    protected void onDestroy() {
        if (mViewPager != null) {
            // Unregisters before super.onDestroy so the pager no longer holds this activity as a
            // listener.
            mViewPager.removeOnPageChangeListener(this);
        }
        super.onDestroy();
    }

    @Override
    protected void initView() {
        super.initView();
        setJKTitleText("我的卡券");
        mViewPager.addOnPageChangeListener(this);

        JKMyCouponFragmentAdapter adapter = new JKMyCouponFragmentAdapter(getFragmentManager());
        mViewPager.setAdapter(adapter);
        // Marks the coupon tab directly, because a pager that starts on page 0 reports no page
        // change for it.
        setTabChecked(0);
    }

    @Override
    protected void initData() {
        super.initData();
        // Starting page comes from the extra "coupon_tab", or 0 if it is absent; for example 1
        // opens red envelopes, and setCurrentItem then fires onPageSelected, which moves the tab
        // highlight.
        int couponTab = getIntent().getIntExtra("coupon_tab", 0);
        mViewPager.setCurrentItem(couponTab);
    }

    @OnClick({R.id.tv_coupon, R.id.tv_red_envelope})
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.tv_coupon:
                // Highlights the tab at once; onPageSelected repeats the same selection when the
                // page actually changes.
                setTabChecked(mCouponTv);
                mViewPager.setCurrentItem(0);
                break;
            case R.id.tv_red_envelope:
                setTabChecked(mRedEnvelopeTv);
                mViewPager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    /**
     * Keeps exactly one of the two tabs selected by clearing both before selecting the given one.
     */
    private void setTabChecked(TextView view) {
        mCouponTv.setSelected(false);
        mRedEnvelopeTv.setSelected(false);

        view.setSelected(true);
    }

    private void setTabChecked(int position) {
        switch (position) {
            case 0:
                setTabChecked(mCouponTv);
                break;
            case 1:
                setTabChecked(mRedEnvelopeTv);
                break;
            // Positions other than 0 and 1 leave the tab state unchanged.
            default:
                break;
        }
    }

    @Override
    public int getChildrenViewId() {
        return R.layout.activity_jk_my_coupon;
    }

    @Override
    public boolean getDividingLineVisible() {
        return false;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        setTabChecked(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
