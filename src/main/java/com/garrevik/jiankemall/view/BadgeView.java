package com.garrevik.jiankemall.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small count badge (the unread count of a message row, the cart count, the shares left) drawn
 * over a corner of its target view. show() puts the target and the badge into one FrameLayout in the
 * target's place, the first time it is called; hide() only hides the badge.
 */
public class BadgeView extends TextView {

    public static final int POSITION_TOP_LEFT = 1;
    public static final int POSITION_TOP_RIGHT = 2;
    public static final int POSITION_BOTTOM_LEFT = 3;
    public static final int POSITION_BOTTOM_RIGHT = 4;
    public static final int POSITION_CENTER = 5;

    private final View target;
    private int badgePosition = POSITION_TOP_RIGHT;
    private int marginHorizontal;
    private int marginVertical;
    private final GradientDrawable background = new GradientDrawable();

    public BadgeView(Context context, View target) {
        super(context);
        this.target = target;
        init();
    }

    /** Round red background, centred text, hidden until show(). */
    public void init() {
        background.setShape(GradientDrawable.RECTANGLE);
        background.setCornerRadius(100);
        background.setColor(0xFFFF0000);
        setBackground(background);
        setGravity(Gravity.CENTER);
        int pad = (int) (getResources().getDisplayMetrics().density * 4);
        setPadding(pad, 0, pad, 0);
        setVisibility(View.GONE);
    }

    public void setBadgePosition(int position) {
        badgePosition = position;
        applyLayout();
    }

    public void setBadgeMargin(int horizontal, int vertical) {
        marginHorizontal = horizontal;
        marginVertical = vertical;
        applyLayout();
    }

    public void setBadgeBackgroundColor(int color) {
        background.setColor(color);
        setBackground(background);
    }

    public void show() {
        attach();
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    private void attach() {
        if (getParent() != null || target == null) {
            return;
        }
        ViewParent parent = target.getParent();
        if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            int index = group.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            group.removeView(target);
            FrameLayout container = new FrameLayout(getContext());
            group.addView(container, index, params);
            container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            applyLayout();
        }
    }

    private void applyLayout() {
        if (!(getLayoutParams() instanceof FrameLayout.LayoutParams)) {
            return;
        }
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        switch (badgePosition) {
            case POSITION_TOP_LEFT:
                lp.gravity = Gravity.LEFT | Gravity.TOP;
                break;
            case POSITION_BOTTOM_LEFT:
                lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
                break;
            case POSITION_BOTTOM_RIGHT:
                lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                break;
            case POSITION_CENTER:
                lp.gravity = Gravity.CENTER;
                break;
            default:
                lp.gravity = Gravity.RIGHT | Gravity.TOP;
                break;
        }
        lp.setMargins(marginHorizontal, marginVertical, marginHorizontal, marginVertical);
        setLayoutParams(lp);
    }
}
