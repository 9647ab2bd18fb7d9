/*
 * Creates the health-circle tab with the tab's action stored under "url" in its arguments, and
 * reports RequestUrlUtils.HEALTHS_H5_HOST as its web address whatever that action holds.
 */
package com.garrevik.jiankemall.newmodule.discover;

import android.os.Bundle;

import com.garrevik.jiankemall.httprequest.RequestUrlUtils;

/**
 * 健康圈tab：内嵌健康圈H5页面，地址取tab的action，为空时用健康圈默认地址
 */
public class HealthLifeFragment extends BaseViewPagerWebFragment {

    public static HealthLifeFragment newInstance(String action) {
        HealthLifeFragment fragment = new HealthLifeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", action);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String getWebUrl() {
        return RequestUrlUtils.HEALTHS_H5_HOST;
    }
}
