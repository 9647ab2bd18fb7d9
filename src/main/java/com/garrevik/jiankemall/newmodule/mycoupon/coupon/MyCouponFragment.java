/*
 * Inside the coupon page, a second two-page pager splits coupons into a valid list at index 0 and
 * an invalid list at index 1. Two text tabs are kept in step with it. A tab click sets the page,
 * and every page change comes back through onPageSelected to move the highlight. The fragment
 * listens to its pager from initView until onDestroyView.
 */
package com.garrevik.jiankemall.newmodule.mycoupon.coupon;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.page.BaseMVPFragment;

public class MyCouponFragment extends BaseMVPFragment implements ViewPager.OnPageChangeListener {
    //选择显示项
    @BindView(R.id.tv_valid)
    TextView mValidTv;
    @BindView(R.id.tv_invalid)
    TextView mInValidTv;

    @BindView(R.id.coupon_vp)
    ViewPager mViewPager;


    @Override
    public void onDestroyView() {
        // Removed in onDestroyView because the pager belongs to the fragment's view, which can be
        // destroyed while the fragment itself lives on.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        super.onDestroyView();
    }

    @Override
    protected void initView() {
        super.initView();
        // Uses the child fragment manager because these pages live inside a fragment rather than
        // directly in the activity.
        MyCouponFragmentAdapter adapter = new MyCouponFragmentAdapter(getChildFragmentManager());
        mViewPager.setAdapter(adapter);

        // Set directly before the listener is added, because the pager starts on page 0 and
        // reports no selection for it.
        setTabChecked(mValidTv);
        mViewPager.addOnPageChangeListener(this);

    }

    @OnClick({R.id.tv_valid, R.id.tv_invalid})
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.tv_valid:
                setTabChecked(mValidTv);
                mViewPager.setCurrentItem(0);
                break;
            case R.id.tv_invalid:
                setTabChecked(mInValidTv);
                mViewPager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    private void setTabChecked(TextView view) {
        mValidTv.setSelected(false);
        mInValidTv.setSelected(false);

        view.setSelected(true);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_my_coupon;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                setTabChecked(mValidTv);
                break;
            case 1:
                setTabChecked(mInValidTv);
                break;
            // Other positions leave the tabs unchanged.
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
