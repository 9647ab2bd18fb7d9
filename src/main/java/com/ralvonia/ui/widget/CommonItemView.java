/*
 * Builds a settings-style row: the constructor reads styled attributes into fields, inflates the
 * common_item layout into this LinearLayout, looks up its children by id and then pushes the
 * stored values into them. The order matters, because the child lookups succeed only after
 * inflation and updateViews dereferences every looked-up child. After construction the only change
 * exposed is setTip, which writes straight to the tip view.
 */
package com.ralvonia.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvonia.ui.R;
import com.ralvonia.ui.util.DensityUtils;

public class CommonItemView extends LinearLayout {

    private View contentView;
    private View topDivider;
    private View bottomDivider;

    private TextView titleView;
    private TextView tipView;
    private ImageView arrowView;

    /**
     * Divider thickness in pixels; the attribute default of 1 is a raw pixel value, not dp.
     */
    private float dividerHeight;
    /**
     * Row height in pixels, or -1 when the attribute is absent, meaning the inflated layout's
     * height is kept.
     */
    private float contentHeight;
    private int dividerColor;

    private String text;
    private int textColor;
    private String tip;
    private int tipColor;
    private Drawable leftIcon;
    private Drawable rightArrowIcon;
    private boolean showTopDivider;
    private boolean showBottomDivider;

    public CommonItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0);
    }

    public CommonItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr);
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonItemView, defStyleAttr, 0);

        contentHeight = typedArray.getDimension(R.styleable.CommonItemView_commonContentHeight, -1);
        dividerColor = typedArray.getColor(R.styleable.CommonItemView_dividerColor, Color.parseColor("#dddddd"));
        dividerHeight = typedArray.getDimension(R.styleable.CommonItemView_dividerHeight, 1);
        leftIcon = typedArray.getDrawable(R.styleable.CommonItemView_leftIcon);
        text = typedArray.getString(R.styleable.CommonItemView_text);
        textColor = typedArray.getColor(R.styleable.CommonItemView_textColor, Color.parseColor("#161616"));
        tip = typedArray.getString(R.styleable.CommonItemView_tip);
        tipColor = typedArray.getColor(R.styleable.CommonItemView_tipColor, Color.parseColor("#8D8D8D"));
        rightArrowIcon = typedArray.getDrawable(R.styleable.CommonItemView_rightArrowIcon);
        // The top divider is hidden unless requested, while the bottom divider shows by default.
        showTopDivider = typedArray.getBoolean(R.styleable.CommonItemView_isShowCommonDividerV1, false);
        showBottomDivider = typedArray.getBoolean(R.styleable.CommonItemView_isShowCommonDividerV2, true);
        typedArray.recycle();
        // Inflating with attachToRoot true adds the layout's views as children of this view, so
        // findViewById in bindViews can reach them.
        LayoutInflater.from(context).inflate(R.layout.common_item, this, true);
        bindViews();
        updateViews();
    }

    private void bindViews() {
        contentView = findViewById(R.id.commonContentLL);
        topDivider = findViewById(R.id.commonDividerV1);
        titleView = findViewById(R.id.commonViewTV);
        tipView = findViewById(R.id.commonViewTipTV);
        arrowView = findViewById(R.id.commonArrowIV);
        bottomDivider = findViewById(R.id.commonDividerV2);
    }

    /**
     * Color and height are applied only to a divider that will be visible; a hidden one keeps its
     * inflated size and color.
     */
    private void updateViews() {
        if (showTopDivider) {
            setDivider(topDivider, dividerHeight, dividerColor);
        }
        topDivider.setVisibility(showTopDivider ? VISIBLE : GONE);
        // Any positive height replaces the content row's height and also gives it 10 dp of left
        // and right padding; the cast truncates, so 48.6 px becomes 48.
        if (contentHeight > 0) {
            ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
            layoutParams.height = (int) contentHeight;
            contentView.setLayoutParams(layoutParams);
            int paddingLeft = DensityUtils.dp2px(getContext(), 10);
            contentView.setPadding(paddingLeft, 0, paddingLeft, 0);
        }

        // A null leftIcon leaves the title with no start drawable.
        titleView.setCompoundDrawablesWithIntrinsicBounds(leftIcon, null, null, null);
        titleView.setText(text);
        titleView.setTextColor(textColor);

        tipView.setText(tip);
        tipView.setTextColor(tipColor);

        arrowView.setImageDrawable(rightArrowIcon);

        if (showBottomDivider) {
            setDivider(bottomDivider, dividerHeight, dividerColor);
        }
        bottomDivider.setVisibility(showBottomDivider ? VISIBLE : GONE);
    }


    /**
     * Changes the height on the view's existing layout params, so the divider must already have
     * them from inflation; a height under 1 px truncates to 0.
     */
    private void setDivider(View dividerView, float height, int color) {
        dividerView.setBackgroundColor(color);
        ViewGroup.LayoutParams layoutParams = dividerView.getLayoutParams();
        layoutParams.height = (int) height;
        dividerView.setLayoutParams(layoutParams);
    }

    /**
     * Only the text changes; the tip color set from attributes stays.
     */
    public void setTip(String tip) {
        tipView.setText(tip);
    }
}
