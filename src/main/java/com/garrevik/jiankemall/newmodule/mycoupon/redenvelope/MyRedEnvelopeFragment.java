/*
 * Shows two pages of red-envelope lists in a ViewPager with two tab TextViews that always track
 * the visible page. Tapping a tab selects it and moves the pager. Swiping reaches onPageSelected,
 * which selects the matching tab. The tab for index 0 is mValidTv and the tab for index 1 is
 * mInValidTv. The page-change listener is added in initView after the adapter is set, and it is
 * removed again in onDestroyView.
 */
package com.garrevik.jiankemall.newmodule.mycoupon.redenvelope;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.page.BaseMVPFragment;

public class MyRedEnvelopeFragment extends BaseMVPFragment implements ViewPager.OnPageChangeListener {
    @BindView(R.id.red_envelope_vp)
    ViewPager mViewPager;
    @BindView(R.id.tv_valid)
    TextView mValidTv;
    @BindView(R.id.tv_invalid)
    TextView mInValidTv;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_my_redenvelope;
    }


    @Override
    public void onDestroyView() {
        // The listener is removed before super.onDestroyView runs, while the field still holds the
        // pager. The null guard skips removal when the pager was never bound.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        super.onDestroyView();
    }

    @Override
    protected void initView() {
        super.initView();
        MyRedEnvelopeFragmentAdapter adapter = new MyRedEnvelopeFragmentAdapter(getChildFragmentManager());
        mViewPager.setAdapter(adapter);
        // The pager starts on page 0, so the first tab is marked selected to match it before any
        // swipe happens.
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

    /**
     * Both tabs are cleared first, so exactly one tab is selected afterwards even if checkTv was
     * already selected.
     */
    private void setTabChecked(TextView checkTv) {
        mValidTv.setSelected(false);
        mInValidTv.setSelected(false);
        checkTv.setSelected(true);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The adapter supplies two pages. Any other position leaves the tab selection unchanged.
        switch (position){
            case 0:
                setTabChecked(mValidTv);
                break;
            case 1:
                setTabChecked(mInValidTv);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
