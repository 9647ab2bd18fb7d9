/*
 * Shows a small rounded text badge over a target view. The constructor resets the style, then
 * swaps the target in its parent for a FrameLayout that holds the target and the badge.
 * applyPosition turns the position code and margins into FrameLayout gravity and margins, and the
 * badge starts hidden until show is called.
 */
package com.garrevik.jiankemall.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 角标：贴在目标控件一角的小圆形文字。
 * The target is moved into a FrameLayout that takes its place in the parent, and the badge sits
 * above it in that frame. Positions: 1 top left, 2 top right, 3 bottom left, 4 bottom right,
 * 5 centre.
 */
public class BadgeView extends TextView {

    private final View target;
    /**
     * Code 2 (top right) is the default, and the switch in applyPosition also uses it for any
     * unknown code.
     */
    private int badgePosition = 2;
    private int marginH;
    private int marginV;

    public BadgeView(Context context, View target) {
        super(context);
        this.target = target;
        // init runs before attach, so style and layout params are set before the badge enters the
        // frame; attach then applies the position again.
        init();
        attach();
    }

    /** 恢复默认样式并隐藏 */
    public void init() {
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        int pad = dp(5);
        setPadding(pad, 0, pad, 0);
        // init also restores position and margins, so reset undoes any earlier setBadgePosition or
        // setBadgeMargin.
        badgePosition = 2;
        marginH = marginV = dp(5);
        setBadgeBackgroundColor(Color.RED);
        applyPosition();
        // The badge stays GONE until show is called.
        hide();
    }

    /** The same as init(). */
    public void reset() {
        init();
    }

    private void attach() {
        // Without a ViewGroup parent the badge is never added to any layout and cannot appear.
        if (target == null || !(target.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) target.getParent();
        // The frame takes the target's index and original layout params, so the parent lays it out
        // exactly where the target was.
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams lp = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout frame = new FrameLayout(getContext());
        parent.addView(frame, index, lp);
        // The target fills the frame, so the frame keeps the target's size.
        frame.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Added after the target, so the badge draws on top of it.
        frame.addView(this);
        applyPosition();
    }

    public void setBadgePosition(int position) {
        badgePosition = position;
        applyPosition();
    }

    public void setBadgeMargin(int horizontal, int vertical) {
        // These values are used directly as pixels, unlike the default margins in init, which are
        // converted from 5dp.
        marginH = horizontal;
        marginV = vertical;
        applyPosition();
    }

    public void setBadgeBackgroundColor(int color) {
        // Each call makes a new drawable with an 8dp corner radius, so later colour changes keep
        // the rounded shape.
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(color);
        bg.setCornerRadius(dp(8));
        setBackground(bg);
    }

    public void show() {
        show(false);
    }

    public void show(boolean animate) {
        setVisibility(View.VISIBLE);
        if (animate) {
            // Fades in from fully transparent to opaque over 200 ms.
            AlphaAnimation in = new AlphaAnimation(0, 1);
            in.setDuration(200);
            startAnimation(in);
        }
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    private void applyPosition() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        switch (badgePosition) {
            case 1:
                lp.gravity = Gravity.LEFT | Gravity.TOP;
                lp.setMargins(marginH, marginV, 0, 0);
                break;
            case 3:
                lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
                lp.setMargins(marginH, 0, 0, marginV);
                break;
            case 4:
                lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                lp.setMargins(0, 0, marginH, marginV);
                break;
            case 5:
                // Centre uses no margins, so setBadgeMargin has no effect at position 5.
                lp.gravity = Gravity.CENTER;
                break;
            default:
                lp.gravity = Gravity.RIGHT | Gravity.TOP;
                lp.setMargins(0, marginV, marginH, 0);
                break;
        }
        setLayoutParams(lp);
    }

    private int dp(int dp) {
        // Adding 0.5 rounds to the nearest pixel; 5dp at density 2.75 gives 13.75 + 0.5, which
        // truncates to 14.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
