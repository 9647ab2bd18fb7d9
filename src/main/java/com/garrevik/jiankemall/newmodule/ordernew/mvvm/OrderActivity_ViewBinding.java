/*
 * Looks up the order activity's title, icon, tab and pager views by resource id and stores them in
 * the activity's fields. It also routes clicks on the back and menu icons to the activity's
 * onViewClicked method. Every lookup is required, so the constructor must run after the layout is
 * in place. unbind undoes the work once: it clears the fields and detaches both listeners, and a
 * second call throws.
 */
package com.garrevik.jiankemall.newmodule.ordernew.mvvm;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.R;

public class OrderActivity_ViewBinding implements Unbinder
{
    /**
     * Holds the bound activity until unbind runs. A null here is how a repeated unbind is
     * detected.
     */
    private OrderActivity target;

    /**
     * Keeps the back icon so unbind can detach its listener after the activity's field is cleared.
     */
    private View backView;

    private View menuView;

    public OrderActivity_ViewBinding(OrderActivity target)
    {
        // Searches from the window's decor view, so the ids are found anywhere in the activity's
        // window.
        this(target, target.getWindow().getDecorView());
    }

    public OrderActivity_ViewBinding(final OrderActivity target, View source)
    {
        this.target = target;

        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
        // The description string goes into the exception that Butter Knife throws if the id is
        // absent.
        View view = Utils.findRequiredView(source, R.id.iv_back, "field 'mBackIv' and method 'onViewClicked'");
        target.mBackIv = Utils.castView(view, R.id.iv_back, "field 'mBackIv'", ImageView.class);
        backView = view;
        // A debouncing listener ignores further clicks until the main thread has handled the
        // current one. A fast double tap therefore reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.onViewClicked(view);
            }
        });
        // Both icons share one handler, which receives the clicked view and can tell them apart by
        // its id.
        view = Utils.findRequiredView(source, R.id.iv_menu, "field 'mMenuIv' and method 'onViewClicked'");
        target.mMenuIv = Utils.castView(view, R.id.iv_menu, "field 'mMenuIv'", ImageView.class);
        menuView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.onViewClicked(view);
            }
        });
        target.tv_red_point = Utils.findRequiredViewAsType(source, R.id.tv_red_point, "field 'tv_red_point'", TextView.class);
        target.tabLy = Utils.findRequiredViewAsType(source, R.id.ly_tab, "field 'tabLy'", LinearLayout.class);
        target.tabHsv = Utils.findRequiredViewAsType(source, R.id.hsv_tab, "field 'tabHsv'", HorizontalScrollView.class);
        target.contentVp = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'contentVp'", ViewPager.class);
    }

    @Override
    public void unbind()
    {
        OrderActivity target = this.target;
        // A null target means bindings were already cleared. Repeating the cleanup would hit the
        // null backView.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTitleTv = null;
        target.mBackIv = null;
        target.mMenuIv = null;
        target.tv_red_point = null;
        target.tabLy = null;
        target.tabHsv = null;
        target.contentVp = null;

        // The listeners are removed through the views held here rather than through the activity's
        // fields, which are already null by this point.
        backView.setOnClickListener(null);
        backView = null;
        menuView.setOnClickListener(null);
        menuView = null;
    }
}
