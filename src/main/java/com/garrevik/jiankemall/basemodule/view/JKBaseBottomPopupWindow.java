/*
 * Abstract popup that shows a subclass-supplied content view inside a titled container and
 * animates the activity or the popup while opening and closing. The constructor inflates and binds
 * the container, then calls the subclass hooks initView, initData and initEvent. Showing and
 * dismissing both run toggleBright, whose 0-to-1 animation either fades the host window's alpha
 * (bottom mode) or slides the popup and a shadow view (showUp mode). The bright flag flips at the
 * end of each run so the next run goes the other way.
 */
package com.garrevik.jiankemall.basemodule.view;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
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

import com.alibaba.android.arouter.launcher.ARouter;
import com.garrevik.jiankemall.basemodule.R;
import com.garrevik.jiankemall.basemodule.R2;
import com.garrevik.jiankemall.basemodule.service.LoginCheckService;
import com.garrevik.jiankemall.basemodule.share.LoginListener;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.FloatAnimator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 基础底部popupwindow
 */
public abstract class JKBaseBottomPopupWindow<T> extends PopupWindow {
    /**
     * Static and non-final, so a change applies to every popup instance; it also sets the dismiss
     * delay in showUp mode.
     */
    protected static int DURATION = 350;// 动画长
    protected boolean isOnDismiss = false;
    @BindView(R2.id.content_popupwindow_ly)
    public LinearLayout mContentPopupwindowLy;
    TextView mTitlePopupwindowTv;
    protected Context mContext;
    protected View mRootView,mShadowView;
    protected T mInfo;
    protected FloatAnimator mAnimUtil;
    protected float bgAlpha = 1.0f;// 主窗口透明度
    protected boolean bright = false;// popupwindow是否拉上了窗帘
    protected int popHeight = 0;//pop高度
    /**
     * Once showUp sets this it stays true for the instance, so later shows also skip the window
     * animation style.
     */
    private boolean showUp = false;//是否从上面弹出，如果从底部，不显示mShadowView
    @BindView(R2.id.view_alpha)
    View mAlphaView;


    public JKBaseBottomPopupWindow(Context context, T info) {
        this.mContext = context;
        mInfo = info;
        mAnimUtil = new FloatAnimator();
        // A non-null, fully transparent background; PopupWindow needs a background for outside
        // touches to dismiss it on older platform versions.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        setFocusable(true);
        // Runs inside this constructor, so subclass overrides of getContent, getTitle and initView
        // run before the subclass's own field initializers.
        initLayoutView();
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        initData();

        initEvent();

    }

    @Override
    public void dismiss() {
        isOnDismiss = true;
        toggleBright();//关闭动画
        // In bottom mode the window closes at once (delay 0) while the alpha restore keeps running
        // on the activity window; in showUp mode it waits DURATION so the slide-out finishes.
        mRootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                hide();
            }
        }, showUp?DURATION:0);
    }
    private void hide(){
        super.dismiss();
        if (mShadowView != null)
            mShadowView.setVisibility(View.GONE);
    }

    @Optional
    @OnClick({R2.id.view_alpha, R2.id.iv_close_popupwindow})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.view_alpha) {
        } else if (view.getId() == R.id.iv_close_popupwindow) {
        }
        dismiss();
    }

    public void backgroundAlpha(float bgAlpha) {
        // Requires mContext to be an Activity; any other Context fails this cast.
        Activity activity = (Activity) mContext;
        WindowManager.LayoutParams lp = activity.getWindow()
                .getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        // Exact compare: only a full 1 removes FLAG_DIM_BEHIND, which the closing animation gives
        // at progress 1 since (1 + 1) * 0.5 is exactly 1.0.
        if (bgAlpha == 1) {
            activity.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // showUp mode animates by moving the root view in doAnim, so the window animation style is
        // only applied in bottom mode.
        if (!showUp)
            setAnimationStyle(R.style.jk_dialog_animation_style);//加载动画

        super.showAtLocation(parent, gravity, x, y);
        // Starts the opening animation; bright is false here on the first show.
        toggleBright();
    }

    public void showFromBottom(View anchor) {
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    public void showUp(View anchor,View shadowView, int gravity) {
        showUp = true;
        mShadowView = shadowView;
        // MeasureSpec value 0 is UNSPECIFIED, so this yields the content's natural height for the
        // offset below.
        mRootView.measure(0, 0);
        popHeight = mRootView.getMeasuredHeight();
        int []location=new int[2];
        anchor.getLocationOnScreen(location);
        // With a top-based gravity the popup's bottom meets the anchor's top: anchor top 1000 px
        // and popHeight 300 give y 700.
        showAtLocation(anchor, gravity, 0, location[1]-popHeight);
        if (mShadowView != null) {
            mShadowView.setVisibility(View.VISIBLE);
            // The listener only records a tracking event; having a click listener makes the shadow
            // consume taps so they don't reach views beneath it.
            mShadowView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }


    protected View createView(int res) {
        // With a null parent the layout root's layout params are not applied.
        return LayoutInflater.from(mContext).inflate(res, null);
    }

    protected <G extends View> G generateFindViewById(int res) {
        // Searches the window's content view, which is mRootView after initLayoutView.
        return getContentView().findViewById(res);
    }

    /**
     * Returns the inner content container, not mRootView.
     */
    protected ViewGroup getRootView() {
        return mContentPopupwindowLy;
    }

    protected int getRootViewLayoutResource() {
        return R.layout.baselib_layout_bottom_base_popupwindow;
    }


    protected void initLayoutView() {
        // With a null context nothing is inflated or set as content.
        if (mContext == null) return;
        mRootView = LayoutInflater.from(mContext).inflate(
                getRootViewLayoutResource(), null);
        ButterKnife.bind(this, mRootView);

        // getContent is called twice; the view added is the one returned by the second call.
        if (getContent() != null && mContentPopupwindowLy != null)
            mContentPopupwindowLy.addView(getContent());
        if (getContentViewHeight() >0&& mContentPopupwindowLy != null){
            ViewGroup.LayoutParams layoutParams=mContentPopupwindowLy.getLayoutParams();
            // getContentViewHeight is in dp and converted to pixels here; 0 or less keeps the
            // layout's own height.
            layoutParams.height=CommonUtils2.dp2px(mContext,getContentViewHeight());
            mContentPopupwindowLy.setLayoutParams(layoutParams);
        }
        // The title view is optional; a layout without tv_title_popupwindow just shows no title.
        mTitlePopupwindowTv = (TextView) mRootView.findViewById(R.id.tv_title_popupwindow);
        if (mTitlePopupwindowTv != null) mTitlePopupwindowTv.setText(getTitle());
        setContentView(mRootView);
        // Runs after the content view is set, so subclasses can look up views with
        // generateFindViewById.
        initView();
    }

    protected void initData() {
    }

    protected int getContentViewHeight(){
        return 0;
    }
    protected void initView() {
    }

    protected void initEvent() {
    }

    protected abstract View getContent();
    protected abstract String getTitle();

    protected void toggleBright() {
        // 三个参数分别为：起始值 结束值 时长，那么整个动画回调过来的值就是从0f--1f的
        mAnimUtil.setRange(0.0f, 1.0f, DURATION);
        mAnimUtil.setUpdateListener(new FloatAnimator.FloatUpdateListener() {
            @Override
            public void onUpdate(float progress) {
                doAnim(progress);
            }
        });
        mAnimUtil.setEndListener(new FloatAnimator.AnimatorEndListener() {
            @Override
            public void onEnd(Animator animator) {
                // bright flips only when a run ends, which tells doAnim the direction of the next
                // run.
                bright = !bright;
            }
        });
        mAnimUtil.start();
    }
    protected void doAnim(float progress){
        // Bottom mode: opening (bright false) takes alpha from 1.0 to 0.5, closing from 0.5 back
        // to 1.0; at progress 0.4 that is 0.8 opening and 0.7 closing.
        if(!showUp){
            // 此处调用的是本类中的backgroundAlpha方法
            backgroundAlpha(bright ? ((1.0f + progress) * 0.5f)
                    : ((1.0f - 0.5f * progress)));
        }else{
            // showUp mode: opening moves the root from y popHeight to 0 while the shadow fades in,
            // closing reverses both; popHeight 300 at progress 0.5 gives y 150.
            float translationY=bright?popHeight*progress:(1-progress)*popHeight;
            mRootView.setY(translationY);
            if(mShadowView==null)return;
            float alpha=bright?1-progress:progress;
            mShadowView.setAlpha(alpha);

        }
    }
    protected void isLogin(Bundle bundle,LoginListener loginListener){
        // Looks up the login service by route; if none is registered the listener is not called.
        LoginCheckService loginCheckService= (LoginCheckService) ARouter.getInstance().build("/jiankemall/LoginManager").navigation();
        if(loginCheckService!=null){
            loginCheckService.checkLogin(mContext, bundle, loginListener);
        }
    }
}
