/*
 * Base popup that fills the window, dims the activity behind it while shown and fades it back on
 * dismiss. The constructor inflates a shared root layout and binds its views and click handler
 * through ButterKnife. It then inserts the subclass's getContent view into the content container,
 * sets the title from getTitle and calls the initView, initData and initEvent hooks.
 * showAtLocation and dismiss each run toggleBright, which animates the window alpha through
 * backgroundAlpha. The bright flag makes successive calls alternate between dimming and
 * brightening.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.garrevik.jiankemall.basemodule.service.LoginCheckService;
import com.garrevik.jiankemall.basemodule.share.LoginListener;
import com.garrevik.jiankemall.productdetail.R;
import com.garrevik.jiankemall.productdetail.R2;

/**
 * Description：所有Popupwindow extends此Base即可 用来实现多种动画效果 子类要做的自己添加自己的视图containter到ContentLy
 */
public abstract class PDBasePopupWindow<T> extends PopupWindow {
    protected Context mContext;
    protected T mInfo;
    protected FloatAnimHelper mAnimUtil;
    @BindView(R2.id.view_alpha)
    View mAlphaView;
    @BindView(R2.id.ly_content_popupwindow)
    public LinearLayout mContentPopupwindowLy;

    View mTitleRly;
    TextView mTitlePopupwindowTv;
    protected boolean isOnDismiss = false;
    protected float bgAlpha = 1f;
    /**
     * False while the screen is at full brightness; it flips when each toggle animation ends, and
     * so chooses the direction of the next one.
     */
    protected boolean bright = false;

    public PDBasePopupWindow(Context context, T info) {
        this.mContext = context;
        this.mInfo = info;
        mAnimUtil = new FloatAnimHelper();
        // A transparent background combined with outside-touchable and focusable lets touches
        // outside the popup and the back key dismiss it.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        setFocusable(true);
        // Runs during construction, so subclass overrides of getContent and getTitle execute
        // before the subclass's own field initializers and may rely only on mContext and mInfo.
        initLayoutView();
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setAnimationStyle(R.style.jk_dialog_animation_style);
        initData();
        initEvent();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        isOnDismiss = true;
        toggleBright();
    }

    @Optional
    @OnClick({R2.id.view_alpha, R2.id.iv_close_popupwindow})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.view_alpha) {
            dismiss();
        } else if (i == R.id.iv_close_popupwindow) {
            dismiss();
        } else {
            dismiss();
        }
    }

    /**
     * 设置屏幕透明度 0.0-1.0，1为完全不透明，0为完全透明。
     */
    public void backgroundAlpha(float bgAlpha) {
        // mContext must be an Activity, or this cast throws.
        Activity mActivity=(Activity)mContext;
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        // Dim-behind is cleared only at exactly 1, which the brightening animation reaches on its
        // last frame.
        if (bgAlpha == 1) {
            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        mActivity.getWindow().setAttributes(lp);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        toggleBright();
    }

    protected void initData() {}

    protected void initEvent() {

    }

    protected View createView(int resource) {
        return LayoutInflater.from(mContext).inflate(resource, null);
    }

    protected <T extends View> T generateFindViewById(int resourceId) {
        return (T) (getContentView().findViewById(resourceId));
    }

    protected ViewGroup getRootView() {
        return mContentPopupwindowLy;
    }
    protected int getRootViewLayoutResource(){
        return R.layout.pd_pop_base_popupwindow_pd;
    }
    protected void initLayoutView() {
        if (mContext == null) {
            return;
        }
        View rootView = LayoutInflater.from(mContext).inflate(getRootViewLayoutResource(), null);
        ButterKnife.bind(this, rootView);
        // getContent is called twice, so an implementation that builds a new view on each call
        // adds the second one.
        if (getContent()!=null && mContentPopupwindowLy != null){
            mContentPopupwindowLy.addView(getContent());
        }
        mTitlePopupwindowTv = (TextView) rootView.findViewById(R.id.tv_title_popupwindow);
        mTitleRly = rootView.findViewById(R.id.pd_pop_base_title_rly);
        if(mTitlePopupwindowTv!=null){
            mTitlePopupwindowTv.setText(getTitle());
        }
        setContentView(rootView);
        initView();
    }

    protected void initView() {
    }


    protected abstract View getContent();

    protected abstract String getTitle();

    /**
     * Sweeps 0.5 to 1 over 350 ms. With bright false, alpha is 1.5 - value and goes 1.0 to 0.5,
     * dimming on show. With bright true, alpha is value and goes 0.5 to 1.0, restoring on dismiss.
     */
    private void toggleBright() {
        mAnimUtil.configure(0.5f, 1f, 350);
        mAnimUtil.setUpdateListener(value -> {
            bgAlpha = bright ? value : 1.5f - value;
            backgroundAlpha(bgAlpha);
        });
        mAnimUtil.setEndListener(animation -> bright = !bright);
        mAnimUtil.start();
    }

    protected void isLogin(Bundle bundle, LoginListener loginListener) {
        // If nothing is registered for this router path, the login check is skipped without any
        // callback.
        LoginCheckService loginService = (LoginCheckService) com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/jiankemall/LoginManager").navigation();
        if (loginService != null) {
            loginService.checkLogin(mContext, bundle, loginListener);
        }
    }


    /**
     * 详情：用于控制弹窗自带标题Title是否显示
     */
    public void hideNormalTitle(){
        // Requires the root layout to contain pd_pop_base_title_rly; otherwise mTitleRly is null
        // here.
        mTitleRly.setVisibility(View.GONE);
    }

}
