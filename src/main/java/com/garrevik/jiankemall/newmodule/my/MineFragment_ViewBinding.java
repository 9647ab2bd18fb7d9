/*
 * Binds and unbinds the three view fields of MineFragment. The constructor looks up the
 * pull-to-refresh list, the title bar and the back icon in the inflated layout and assigns them to
 * the fragment. unbind sets those fields back to null.
 */
package com.garrevik.jiankemall.newmodule.my;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.recyclerView.JKPullToRefreshRecyclerview;

/**
 * @description 我的页面ViewBinding
 */
public class MineFragment_ViewBinding implements Unbinder {
    private MineFragment target;

    public MineFragment_ViewBinding(MineFragment target, View source) {
        this.target = target;
        target.mPullToRefreshRv = Utils.findRequiredViewAsType(source,
                R.id.rv_mine, "field 'mPullToRefreshRv'", JKPullToRefreshRecyclerview.class);
        target.mNavTopBar = Utils.findRequiredView(source,
                R.id.include_title_bar, "field 'mNavTopBar'");
        target.mBackIv = Utils.findRequiredViewAsType(source,
                R.id.iv_back, "field 'mBackIv'", ImageView.class);
    }

    @Override
    public void unbind() {
        MineFragment target = this.target;
        // target is cleared on the first call, so calling unbind a second time throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPullToRefreshRv = null;
        target.mNavTopBar = null;
        target.mBackIv = null;
    }
}
