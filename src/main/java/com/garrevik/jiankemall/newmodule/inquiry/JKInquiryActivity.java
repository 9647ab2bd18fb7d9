/*
 * Uses activity_inquiry as its layout and, in initView, places a new JKInquiryFragment marked as
 * opened from an activity into fl_content, replacing whatever fragment was there.
 */
package com.garrevik.jiankemall.newmodule.inquiry;

import android.app.FragmentTransaction;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.page.BaseMVPActivity;
import com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.utils.ShoppingCartFrom;

/**
 * 问诊首页: hosts the inquiry page (JKInquiryFragment), reached through the route
 * "/jiankemall/JKInquiryActivity" (立即咨询 links).
 */
public class JKInquiryActivity extends BaseMVPActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_inquiry;
    }

    @Override
    protected void initView() {
        JKInquiryFragment inquiryFragment = new JKInquiryFragment();
        inquiryFragment.setFrom(ShoppingCartFrom.ACTIVITY);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_content, inquiryFragment);
        // Allows the commit after state is saved; the fragment is then lost if the activity is
        // restored from that saved state.
        transaction.commitAllowingStateLoss();
    }
}
