/*
 * Activity base that only supplies the shared fragment-container layout; nothing here places a
 * fragment into it, unlike the non-V4 variant.
 */
package com.garrevik.jiankemall.basemodule.view;

import com.garrevik.jiankemall.basemodule.R;
import com.garrevik.jiankemall.basemodule.mvp.BasePresenter2;
import com.garrevik.jiankemall.basemodule.page.BaseMVPActivity;

public abstract class BaseFragmentManagerV4Activity<T extends BasePresenter2> extends BaseMVPActivity<T> {
    @Override
    public int getContentViewId() {
        return R.layout.baselib_activity_fragmentmanager;
    }
}
