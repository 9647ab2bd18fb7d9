/*
 * Lays children out left to right and wraps them onto new rows when the available width is used
 * up. onMeasure measures every child, resolves the layout width, splits the children into Line
 * objects and sums the visible row heights. onLayout then reads those same lines, so it depends on
 * the measure pass before it. Spacing, alignment, row stretching and a row limit come from XML
 * attributes or setters and are read during the next measure and layout pass. Rows past maxLines
 * are still counted in getCurrentLines, but they are neither measured into the height nor laid
 * out.
 */
package com.garrevik.jiankemall.basemodule.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.garrevik.jiankemall.basemodule.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义自动换行的ViewGroup*
 */
public class JKWarpLinearLayout extends ViewGroup {
    /**
     * 存储控件属性
     */
    private static final class LayoutAttributes {
        /**
         * 是否填满行*
         */
        private boolean isFull;
        /**
         * 行垂直间距*
         */
        private float verticalSpace;
        /**
         * 行水平间距*
         */
        private float horizontalSpace;
        /**
         * 对齐方式：0居右 2居中 其他居左*
         */
        private int gravity;

        /**
         * 获取属性*
         */
        LayoutAttributes(Context context, AttributeSet attrs) {
            // Without attributes every field keeps its Java default: no spacing, no stretching and
            // gravity 0, which onLayout treats as right alignment.
            if (attrs == null)
                return;
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.JKWarpLinearLayout);
            gravity = a.getInt(R.styleable.JKWarpLinearLayout_grivaty, gravity);
            horizontalSpace = a.getDimension(R.styleable.JKWarpLinearLayout_horizontalSpace, horizontalSpace);
            verticalSpace = a.getDimension(R.styleable.JKWarpLinearLayout_verticalSpace, verticalSpace);
            isFull = a.getBoolean(R.styleable.JKWarpLinearLayout_isFull, isFull);
            a.recycle();
        }
    }

    /**
     * 存储每一行的子控件、行宽和行高*
     */
    private final class Line {
        private List<View> children = new ArrayList<>();
        /**
         * A row's width starts at the horizontal padding, so the free space computed from it in
         * onLayout already excludes the padding.
         */
        private int width = getPaddingLeft() + getPaddingRight();
        private int height = 0;/* 一行中 子控件最高的高度 即 一行的行高 */

        /**
         * 添加子控件*
         */
        private void addChild(View child) {
            // Spacing is added only between children, and the compound assignment truncates the
            // float to int.
            if (children.size() != 0)
                width += attributes.horizontalSpace;
            height = height > child.getMeasuredHeight() ? height : child.getMeasuredHeight();
            width += child.getMeasuredWidth();
            children.add(child);
        }
    }

    private int currentLines;
    private int maxLines = 1000;//最大行数*
    private List<Line> lines = new ArrayList<>();/* 存储所有行 */
    private LayoutAttributes attributes;
    public int getGrivate() {
        return attributes.gravity;
    }

    /**
     * 获取水平间隔*
     */
    public float getHorizontal_Space() {
        return attributes.horizontalSpace;
    }

    /**
     * 垂直间隔*
     */
    public float getVertical_Space() {
        return attributes.verticalSpace;
    }

    /**
     * 返回是否填满整行*
     */
    public boolean isFull() {
        return attributes.isFull;
    }

    /**
     * 设置对齐方式*
     */
    public void setGrivate(int grivate) {
        attributes.gravity = grivate;
    }

    /**
     * 设置水平间隔*
     */
    public void setHorizontal_Space(float horizontalSpace) {
        attributes.horizontalSpace = horizontalSpace;
    }

    /**
     * 设置垂直间隔*
     */
    public void setVertical_Space(float verticalSpace) {
        attributes.verticalSpace = verticalSpace;
    }

    /**
     * 设置是否整行显示*
     */
    public void setIsFull(boolean isFull) {
        attributes.isFull = isFull;
    }

    /**
     * 设置最大显示行数*
     */
    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines <= 0 ? 1000 : maxLines;/* 最大行数默认1000 */
    }

    /**
     * 获取行数*
     */
    public int getCurrentLines() {
        // Counts every row from the last measure, including rows hidden by maxLines.
        return currentLines;
    }

    public JKWarpLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        attributes = new LayoutAttributes(context, attrs);
    }

    public JKWarpLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs,R.style.JKWarpLinearLayoutDefault);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int childCount = getChildCount();
        measureChildren(widthMeasureSpec, heightMeasureSpec);/* 这里面调用了每一个子控件的measure */
        switch (modeWidth) {
            case MeasureSpec.AT_MOST:
                int width = 0;/* 所有内容排成一行时的宽度 */
                int lineWidth = 0;
                for (int index = 0; index < childCount; ++index) {
                    if (index != 0)
                        lineWidth += attributes.horizontalSpace;
                    lineWidth += getChildAt(index).getMeasuredWidth();
                }
                width = lineWidth + getPaddingLeft() + getPaddingRight();
                // AT_MOST takes the smaller of the offered width and the single-row width, so a
                // few narrow children shrink the layout to fit them.
                sizeWidth = sizeWidth < width ? sizeWidth : width;/* 这里表示宽度不够 直接用父控件的宽度  */
                break;
            case MeasureSpec.UNSPECIFIED:/* 测量模式不确定 则宽度按照所有内容填充的宽度 */
                int Width = 0;
                for (int index = 0; index < childCount; ++index) {
                    if (index != 0)
                        Width += attributes.horizontalSpace;
                    Width += getChildAt(index).getMeasuredWidth();
                }
                sizeWidth = Width + getPaddingLeft() + getPaddingRight();
                break;
            default:
                break;
        }
        Line line = new Line();
        lines.clear();
        for (int index = 0; index < childCount; ++index) {
            // A child fits if the row width plus the child plus one spacing stays within
            // sizeWidth; the spacing is counted even for a row's first child. For example, with
            // width 300, padding 10+10, spacing 8 and children 100 wide each, the first two fit
            // (128, then 228), while the third needs 336 and starts a new row.
            if (line.width + getChildAt(index).getMeasuredWidth() + attributes.horizontalSpace > sizeWidth) {
                // A child wider than an empty row still gets a row of its own, and that row is
                // closed at once so the next child starts fresh.
                if (line.children.size() == 0) {
                    line.addChild(getChildAt(index));
                    lines.add(line);
                    line = new Line();
                } else {
                    lines.add(line);
                    line = new Line();
                    line.addChild(getChildAt(index));
                }
            } else {
                line.addChild(getChildAt(index));
            }
        }
        // An empty final row is not added, so with no children there are no rows and the height is
        // just the vertical padding.
        if (line.children.size() > 0 && !lines.contains(line)) {/* 如果上面最后一组子控件刚好满足一行则不会进行对line的添加 这里进行补充也算查漏补缺 */
            lines.add(line);
        }
        currentLines = lines.size();
        int height = 0;//记录高度
        height += getPaddingTop() + getPaddingBottom();
        for (int index = 0; index < lines.size(); ++index) {
            if (index < maxLines) {/* 超过最大行的不显示 */
                if (index != 0)
                    height += attributes.verticalSpace;
                height += lines.get(index).height;
            } else {
                break;
            }
        }
        switch (modeHeight) {
            case MeasureSpec.UNSPECIFIED:/* 测量模式不确定 */
                sizeHeight = height;
                break;
            case MeasureSpec.AT_MOST:/* 模式 最大能到 */
                // AT_MOST caps the content height at the offered size; EXACTLY keeps the offered
                // size regardless of content.
                sizeHeight = height > sizeHeight ? sizeHeight : height;
                break;
            case MeasureSpec.EXACTLY:
                sizeHeight = sizeHeight;
                break;
            default:
                sizeHeight = height;
        }
        setMeasuredDimension(sizeWidth, sizeHeight);
    }

    /**
     * 布局*
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childTop = 0;
        int childLeft = 0;
        int offWidth = 0;
        childTop = getPaddingTop();
        for (int index = 0; index < lines.size() && index < maxLines; ++index) {
            /* 对其方式要写在左右边距的后面 */
            childLeft = getPaddingLeft();
            Line line = lines.get(index);
            /* 子控件剩余水平空间和剩下控件个数*/
            offWidth = getMeasuredWidth() - line.width;
            int childNum = line.children.size();
            for (int num = 0; num < childNum; ++num) {
                View view = line.children.get(num);
                if (isFull()) {
                    // Stretching gives each child an equal integer share of the free space, e.g.
                    // 72 / 2 = 36 px wider each, and the next child shifts right by the same
                    // share.
                    view.layout(childLeft, childTop, view.getMeasuredWidth() + childLeft + offWidth / line.children.size(), view.getMeasuredHeight() + childTop);
                    childLeft += view.getMeasuredWidth() + attributes.horizontalSpace + offWidth / line.children.size();
                } else {
                    switch (getGrivate()) {
                        case 0:
                            // Gravity 0 shifts the whole row right by the free space and gravity 2
                            // by half of it; the running childLeft advances the same way in all
                            // three cases.
                            view.layout(childLeft + offWidth, childTop, view.getMeasuredWidth() + childLeft + offWidth, view.getMeasuredHeight() + childTop);
                            break;
                        case 2:
                            view.layout(childLeft + offWidth / 2, childTop, view.getMeasuredWidth() + childLeft + offWidth / 2, view.getMeasuredHeight() + childTop);
                            break;
                        default:
                            view.layout(childLeft, childTop, view.getMeasuredWidth() + childLeft, view.getMeasuredHeight() + childTop);
                            break;
                    }
                    childLeft += view.getMeasuredWidth() + attributes.horizontalSpace;
                }
            }
            // childTop is an int, so the float vertical spacing is truncated on each row.
            childTop += line.height + attributes.verticalSpace;
        }
    }
}
