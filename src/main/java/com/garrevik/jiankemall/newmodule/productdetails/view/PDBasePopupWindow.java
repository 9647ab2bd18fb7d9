/*
 * Abstract full-screen popup that gives subclasses a shared frame: a dimmed backdrop, a title bar
 * with a close icon, and a content area. The constructor sets window behaviour, inflates and binds
 * the frame, inserts the subclass's getContent() view and getTitle() text, and then runs the
 * initData and initEvent hooks in that order. These abstract methods and hooks run inside the
 * superclass constructor, so subclass field initializers have not run yet when they are called.
 */
package com.garrevik.jiankemall.newmodule.productdetails.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.newmodule.productdetails.retrofit.PDResponse;

public abstract class PDBasePopupWindow extends PopupWindow {
    protected PDResponse mInfo;
    protected Activity activity;
    @BindView(R.id.view_alpha_share)
    View mAlphaShareView;
    @BindView(R.id.tv_title_popupwindow)
    TextView mTitlePopupwindowTv;
    @BindView(R.id.iv_close_popupwindow)
    ImageView mClosePopupwindowIv;
    @BindView(R.id.ly_content_popupwindow)
    LinearLayout mContentPopupwindowLy;
    @BindView(R.id.ly_content_background_popupwindow)
    LinearLayout mLyContentBackgroundPopupwindow;

    public PDBasePopupWindow(Activity activity, PDResponse info) {
        this.activity = activity;
        // Set before initView so getContent and getTitle can read the response.
        this.mInfo = info;
        // The alpha byte 0xB0 is 176 of 255, about 69% opaque black.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);     //实例化一个ColorDrawable颜色为半透明
        this.setOutsideTouchable(true);     //设置弹出窗体外部可点击
        this.setFocusable(true);
        initView();
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);     //设置弹出窗体的高
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);      //设置弹出窗体的宽
        initData();
        initEvent();
    }


    private void initView() {
        // Without an activity nothing is inflated or bound, so the bound view fields stay null.
        if (activity == null)
            return;
        View root = LayoutInflater.from(activity).inflate(R.layout.layout_base_popupwindow_pd, null);
        // Must come before the field accesses below, which stay null until bound.
        ButterKnife.bind(this, root);
        //子布局
        mContentPopupwindowLy.addView(getContent());
        //标题
        mTitlePopupwindowTv.setText(getTitle());
        setContentView(root);         //设置弹出窗体的界面
    }

    /**
     * Empty hook run last in the constructor, after initData.
     */
    protected void initEvent() {
    }

    protected void initData() {
    }

    @OnClick({R.id.view_alpha_share, R.id.iv_close_popupwindow})
    @Optional
    public void onViewClicked(View view) {
        // Both the dimmed area and the close icon simply close the window.
        dismiss();
    }

    protected abstract String getTitle();

    protected abstract View getContent();

}
