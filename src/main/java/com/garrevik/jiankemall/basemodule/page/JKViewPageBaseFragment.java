/*
 * Base fragment for pages whose visibility comes from setUserVisibleHint: it tracks whether the
 * page is shown and calls onUIVisible when it is. setUserVisibleHint and onResume both report
 * through onUIVisible, passing true only on the first report. setStatusbarHeight pushes a view
 * below the status bar and captures the window and TintManager that setStatusBarBg needs, so it
 * must run first while the page is visible.
 */
package com.garrevik.jiankemall.basemodule.page;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;

import com.garrevik.jiankemall.basemodule.mvp.BasePresenter2;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.TintManager;

/**
 * View Page 页面基类
 */
public abstract class JKViewPageBaseFragment<T extends BasePresenter2> extends BaseMVPFragment<T> {
   /**
    * True until onUIVisible has been called once; both reporting paths clear it right after the
    * call and nothing resets it.
    */
   protected boolean isFirstInit = true;
    /** 是否可见 */
    protected boolean mIsVisibleToUser = false;

    /** 是否设置 状态栏(状态栏高度)*/
    private boolean mHasSetStatusBar = false;

    private TintManager mTintManager;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 重新创建 view 时重置状态栏设置标记
        mHasSetStatusBar = false;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isUserVisible) {
        super.setUserVisibleHint(isUserVisible);
        mIsVisibleToUser = isUserVisible;
        // 如果是可见 && 根View已经创建
        if (mIsVisibleToUser && getView() != null) {
            onUIVisible(isFirstInit);
            isFirstInit = false;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        if (mIsVisibleToUser) {
            onUIVisible(isFirstInit);
            isFirstInit = false;
        }
    }

    private Window mWindow;

    /**
     * 为 view 加上状态栏高度的顶部外边距
     * @param view 需要下移的 view
     */
    protected void setStatusbarHeight(View view) {
        // mIsVisibleToUser starts false, so a page never given setUserVisibleHint(true) gets no
        // margin; mHasSetStatusBar limits the adjustment to once per created view.
        if(mActivity == null || view == null || mHasSetStatusBar || !mIsVisibleToUser){
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        // Set before the parent check, so a parent other than LinearLayout, FrameLayout or
        // RelativeLayout gets no margin yet still counts as done and still captures the window;
        // the margin call zeroes left, right and bottom.
        mHasSetStatusBar = true;
        if (view.getParent() != null && view.getParent() instanceof LinearLayout) {
            int statusBarHeight = CommonUtils2.getStatusBarHeight(mActivity);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            params.setMargins(0, statusBarHeight, 0, 0);
            view.setLayoutParams(params);
        } else if (view.getParent() != null && view.getParent() instanceof FrameLayout) {
            int statusBarHeight = CommonUtils2.getStatusBarHeight(mActivity);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            params.setMargins(0, statusBarHeight, 0, 0);
            view.setLayoutParams(params);
        } else if (view.getParent() != null && view.getParent() instanceof RelativeLayout) {
            int statusBarHeight = CommonUtils2.getStatusBarHeight(mActivity);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
            params.setMargins(0, statusBarHeight, 0, 0);
            view.setLayoutParams(params);
        }
        mTintManager = new TintManager(getActivity());
        mWindow = getActivity().getWindow();
    }

    /**
     * 设置状态栏的颜色
     * @param color 状态栏背景颜色
     */
    protected void setStatusBarBg(@ColorInt int color)
    {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT || !mIsVisibleToUser) {
            return;
        }
        // Both stay null until setStatusbarHeight passes its guards, and this does nothing until
        // then; below Lollipop the color is applied as a TintManager tint over a translucent
        // status bar, otherwise directly on the window.
        if (mWindow != null && mTintManager != null){
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CommonUtils2.setTranslucentStatus(true, mWindow);
                mTintManager.setStatusBarTintEnabled(true);
                mTintManager.setStatusBarTintColor(color);
            } else {
                mWindow.setStatusBarColor(color);
            }
        }
    }

    protected void onUIVisible(boolean isFirst)
    {}
}
