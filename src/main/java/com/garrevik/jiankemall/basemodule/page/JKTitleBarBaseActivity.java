/*
 * Base activity that wraps each subclass layout in a shared title-bar layout and wires the bar's
 * controls. setBaseContentView inflates the title-bar layout, puts the layout from
 * getChildrenViewId into its content frame, and sets the result as the content view. initTitleBar
 * then looks up each bar view and attaches one shared click listener that routes by view id to
 * overridable onClickTitleBar hooks. The setJK methods restyle or show and hide bar views and skip
 * silently when the layout lacks the view; they and showImmersiveStatusBar act on the fields
 * initTitleBar fills.
 */
package com.garrevik.jiankemall.basemodule.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.ColorInt;
import androidx.annotation.StringRes;

import com.garrevik.jiankemall.basemodule.R;
import com.garrevik.jiankemall.basemodule.mvp.BasePresenter2;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.SafeClickListener;
import com.garrevik.jiankemall.basemodule.utils.statusbar.StatusBarUtils;
import com.garrevik.jiankemall.basemodule.view.NavMenu;

public abstract class JKTitleBarBaseActivity<T extends BasePresenter2> extends BaseMVPActivity<T>
{
    @CallSuper
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    /**
     * Frame inside the title-bar layout that holds the child layout; set only by the title-bar
     * branch of setBaseContentView, otherwise null.
     */
    FrameLayout mContentView;
    // - 导航栏
    LinearLayout mBarLyt;
    TextView     mTvTitle;
    ImageView    mIvTitle;
    ImageView    mIvBack;
    ImageView    mIvClose;
    ImageView    mIvShare;
    TextView     mTvMenu;
    TextView     mTvMenu2;
    RelativeLayout mRlyMenu;
    TextView     mMenuRedPoint;
    View         mTopBar;

    @Override
    protected void setBaseContentView(int resId)
    {
        // Only the default title-bar layout gets wrapped; a subclass returning another id from
        // getContentViewId goes through the base class and gets no content frame.
        if (resId == R.layout.baselib_activity_titlebar_base)
        {
            // Inflated without a parent because it becomes the activity's whole content view in
            // setContentView below.
            View view = LayoutInflater.from(this).inflate(resId, null);
            mContentView = view.findViewById(R.id.layout_children_content);
            // A child id of 0 or less means no child layout and leaves the frame empty; a positive
            // id is inflated with mContentView as root, so it is attached to the frame and takes
            // its layout params.
            if (getChildrenViewId() > 0)
            {
                LayoutInflater.from(this).inflate(getChildrenViewId(), mContentView);
            }
            setContentView(view);
        }
        else
        {
            super.setBaseContentView(resId);
        }
    }

    @Override
    public int getContentViewId()
    {
        return R.layout.baselib_activity_titlebar_base;
    }

    /**
     * Read in initTitleBar; returning false hides both divider views instead of showing them.
     */
    public boolean getDividingLineVisible()
    {
        return true;
    }

    /**
     * 返回子view layout_id
     */
    public abstract int getChildrenViewId();
    /**
     * 获取子view父容器
     */
    protected ViewGroup getChildContentRootView()
    {
        return mContentView;
    }

    /***
     * 导航栏   点击 "返回" 的点击事件
     */
    protected void onClickTitlBarBack()
    {
        // Hides the soft keyboard first, then closes the top activity on ActivityStackManager's
        // stack rather than calling finish on this instance.
        CommonUtils2.hideSoftInput(this);
        ActivityStackManager.getInstance().finishTopActivity();
    }

    /***
     * 导航栏  展示工具集合
     */
    protected void onClickTitleBarToolMenu()
    {
        // Built anew on each tap from this activity and the rly_menu container; no reference to it
        // is kept.
        new NavMenu(this, getLayoutMenuView());
    }

    /**
     * 导航栏   点击"关闭"的点击事件
     */
    protected void onClickTitleClose()
    {
        // By default close does exactly what back does; a distinct close action needs an override.
        onClickTitlBarBack();
    }

    @Override
    protected void initTitleBar()
    {
        super.initTitleBar();
        // Each bar view is optional, so every lookup is null-checked before the shared listener is
        // attached, and the setters below repeat that check.
        mBarLyt = findViewById(R.id.lyt_title_bar);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        if (mTvTitle != null)
        {
            mTvTitle.setOnClickListener(onClickListener);
        }
        mIvTitle = findViewById(R.id.iv_title);
        if (mIvTitle != null)
        {
            mIvTitle.setOnClickListener(onClickListener);
        }
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        if (mIvBack != null)
        {
            mIvBack.setOnClickListener(onClickListener);
        }
        mIvClose = (ImageView) findViewById(R.id.iv_close);
        if (mIvClose != null)
        {
            mIvClose.setOnClickListener(onClickListener);
        }
        mIvShare = findViewById(R.id.iv_share);
        if (mIvShare != null)
        {
            mIvShare.setOnClickListener(onClickListener);
        }
        mTvMenu = (TextView) findViewById(R.id.tv_menu);
        if (mTvMenu != null)
        {
            mTvMenu.setOnClickListener(onClickListener);
        }
        mTvMenu2 = (TextView) findViewById(R.id.tv_menu2);
        if (mTvMenu2 != null)
        {
            mTvMenu2.setOnClickListener(onClickListener);
        }
        mRlyMenu = findViewById(R.id.rly_menu);
        if (mRlyMenu != null)
        {
            mRlyMenu.setOnClickListener(onClickListener);
        }

        // The red point and top bar are only stored, not given the click listener, so taps on them
        // are not routed.
        mMenuRedPoint = findViewById(R.id.tv_menu_red_point);

        mTopBar = findViewById(R.id.view_top_bar);

        View dividingLine = findViewById(R.id.line);
        View dividingLine2 = findViewById(R.id.view_line);
        // Both divider ids are handled the same way; whichever exist are set to VISIBLE or GONE
        // together.
        if (getDividingLineVisible())
        {
            // 显示分割线
            if (dividingLine!=null)
                dividingLine.setVisibility(View.VISIBLE);
            if (dividingLine2 != null)
                dividingLine2.setVisibility(View.VISIBLE);
        }
        else
        {
            if (dividingLine!=null)
                dividingLine.setVisibility(View.GONE);
            if (dividingLine2 != null)
                dividingLine2.setVisibility(View.GONE);
        }
    }

    /**
     * 显示沉浸式状态栏
     * @param color 0 表示使用白色背景,其他表示显示的颜色
     */
    protected void showImmersiveStatusBar(int color)
    {
        // Example: 0 paints the top bar with color_white and asks StatusBarUtils for light mode
        // true, while a non-zero ARGB value such as 0xFF2196F3 uses that color with light mode
        // false; either way the top bar becomes visible. A fully transparent 0 cannot be requested
        // as a color, and mTopBar must have been found by initTitleBar.
        if (color != 0)
        {
            StatusBarUtils.setLightStatusBar(this, false);
            mTopBar.setBackgroundColor(color);
            mTopBar.setVisibility(View.VISIBLE);
        }
        else
        {
            StatusBarUtils.setLightStatusBar(this, true);
            mTopBar.setBackgroundColor(getResources().getColor(R.color.color_white));
            mTopBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The value goes straight to View.setVisibility, so View.VISIBLE, View.INVISIBLE or View.GONE
     * are expected.
     */
    public void setJKBackVisibility(int visibility)
    {
        if (mIvBack != null)
        {
            mIvBack.setVisibility(visibility);
        }
    }

    /**
     * Also forces the icon visible, undoing an earlier setJKBackVisibility(View.GONE); every
     * setter here that takes text or an image does the same, while color and size setters leave
     * visibility alone.
     */
    public void setJKBackImageResource(int resId)
    {
        if (mIvBack != null)
        {
            mIvBack.setVisibility(View.VISIBLE);
            mIvBack.setImageResource(resId);
        }
    }

    public void setJKCloseVisibility(int visibility)
    {
        if (mIvClose != null)
        {
            mIvClose.setVisibility(visibility);
        }
    }

    public void setJKCloseImageResource(int resId)
    {
        if (mIvClose != null)
        {
            mIvClose.setVisibility(View.VISIBLE);
            mIvClose.setImageResource(resId);
        }
    }

    public void setJKTitleVisibility(int visibility)
    {
        if (mTvTitle != null) {
            mTvTitle.setVisibility(visibility);
        }
    }

    /**
     * Expects a resolved color int, not a color resource id, since it is passed directly to
     * TextView.setTextColor.
     */
    public void setJKTitleTextColor(int harmonyColor) {
        if (mTvTitle != null){
            mTvTitle.setTextColor(harmonyColor);
        }
    }

    public void setJKTitleText(String title)
        {
            if (mTvTitle != null)
            {
                mTvTitle.setVisibility(View.VISIBLE);
                mTvTitle.setText(title);
            }
        }

    public void setJKTitleText(int redId)
    {
        if (mTvTitle != null)
        {
            mTvTitle.setVisibility(View.VISIBLE);
            mTvTitle.setText(redId);
        }
    }

    public void setJKTitleImage(int resId)
    {
        if (mIvTitle != null)
        {
            mIvTitle.setVisibility(View.VISIBLE);
            mIvTitle.setImageResource(resId);
        }
    }

    public void setJKTitleImageVisibility(int visibility)
    {
        if (mIvTitle != null)
        {
            mIvTitle.setVisibility(visibility);
        }
    }

    protected void setJKBarBgColor(int color)
    {
        if (mBarLyt != null)
        {
            mBarLyt.setBackgroundColor(color);
        }
    }

    public void setJKShareVisibility(int visibility)
    {
        if (mIvShare != null)
        {
            mIvShare.setVisibility(visibility);
        }
    }

    public void setJKShareImageResource(int resId)
    {
        if (mIvShare != null)
        {
            mIvShare.setVisibility(View.VISIBLE);
            mIvShare.setImageResource(resId);
        }
    }

    public ImageView getJKShareImageView()
    {
        return mIvShare;
    }

    /**
     * 设置导航栏 TextView 的可见性
     * @param visibility visibility
     */
    public void setJKMenuVisibility(int visibility)
    {
        if (mTvMenu != null)
        {
            mTvMenu.setVisibility(visibility);
        }
    }

    /**
     * 设置导航栏 TextView 的文本内容
     * @param resId 文本内容
     */
    public void setJKMenuText(@StringRes int resId)
    {
        if (mTvMenu != null)
        {
            mTvMenu.setVisibility(View.VISIBLE);
            mTvMenu.setText(resId);
        }
    }
    public void setJKMenuText(String text)
    {
        if (mTvMenu != null)
        {
            mTvMenu.setVisibility(View.VISIBLE);
            mTvMenu.setText(text);
        }
    }
    public void setJKMenuTextColor(@ColorInt int colorInt)
    {
        if (mTvMenu != null)
        {
            mTvMenu.setTextColor(colorInt);
        }
    }

    /**
     * TextView.setTextSize(float) interprets the value in scaled pixels (sp).
     */
    public void setJKMenuTextSize(float size)
    {
        if (mTvMenu != null)
        {
            mTvMenu.setTextSize(size);
        }
    }

    /**
     * 获取导航栏 TextView
     * @return TextView or null
     */
    public TextView getJKMenuTextView()
    {
        return mTvMenu;
    }

    public void setJKMenu2Text(@StringRes int resId)
    {
        if (mTvMenu2 != null) {
            mTvMenu2.setVisibility(View.VISIBLE);
            mTvMenu2.setText(resId);
        }
    }
    public void setJKMenu2Text(String text)
    {
        if (mTvMenu2 != null) {
            mTvMenu2.setVisibility(View.VISIBLE);
            mTvMenu2.setText(text);
        }
    }
    public void setJKMenu2TextColor(@ColorInt int colorInt)
    {
        if (mTvMenu2 != null) {
            mTvMenu2.setTextColor(colorInt);
        }
    }
    public void setJKMenu2TextSize(float size)
    {
        if (mTvMenu2 != null) {
            mTvMenu2.setTextSize(size);
        }
    }

    public void setJKLayoutMenuVisibility(int visibility)
    {
        if (mRlyMenu != null)
        {
            mRlyMenu.setVisibility(visibility);
        }
    }

    public void setJKMenuRedPointVisibility(int visibility)
    {
        if (mMenuRedPoint != null)
        {
            mMenuRedPoint.setVisibility(visibility);
        }
    }

    // 获取红点 view,可自行设置样式
    public TextView getMenuRedPointView()
    {
        return mMenuRedPoint;
    }

    /**
     * Same container the tool menu is built around in onClickTitleBarToolMenu; null when the
     * layout has no rly_menu.
     */
    public View getLayoutMenuView()
    {
        return mRlyMenu;
    }

    /**
     * Hands the title bar's red point to the base class; null when the layout has no
     * tv_menu_red_point.
     */
    @Override
    protected TextView getRedPointView()
    {
        return getMenuRedPointView();
    }

    @Override
    protected ViewGroup getRootErrorView()
    {
        // Prefers the content frame below the title bar when setBaseContentView created one,
        // otherwise defers to the base class's root.
        if (mContentView != null)
        {
            return mContentView;
        }
        return super.getRootErrorView();
    }

    /**
     * Empty hooks called by the shared listener; the title hook is reached from both tv_title and
     * iv_title taps.
     */
    protected void onClickTitleBarTitle()
    {
    }
    protected void onClickTitleBarShare()
    {
    }
    protected void onClickTitleBarMenu()
    {
    }
    protected void onClickTitleBarMenu2()
    {
    }

    /**
     * One listener for all bar controls, dispatching on the clicked view's id inside onDoClick;
     * ids with no branch are ignored.
     */
    private SafeClickListener onClickListener = new SafeClickListener()
    {
        @Override
        public void onDoClick(View v)
        {
            int id = v.getId();
            if (R.id.iv_back == id)
            {
                onClickTitlBarBack();
            }
            else if (R.id.tv_title == id)
            {
                onClickTitleBarTitle();
            }
            else if (R.id.iv_share == id)
            {
                onClickTitleBarShare();
            }
            else if (R.id.tv_menu == id)
            {
                onClickTitleBarMenu();
            }
            else if (R.id.tv_menu2 == id)
            {
                onClickTitleBarMenu2();
            }
            else if (R.id.rly_menu == id)
            {
                onClickTitleBarToolMenu();
            }
            else if (R.id.iv_close == id)
            {
                onClickTitleClose();
            }
            else if (R.id.iv_title == id)
            {
                onClickTitleBarTitle();
            }
        }
    };
}
