/*
 * Renders originText itself on every state change. render adds the optional colour span, then
 * decides collapsibility by laying the text out in a StaticLayout at the measuring width. It then
 * shows the full text, the full text plus the close action, or a cut prefix plus an ellipsis and
 * the expand action. The platform line limit is always lifted because collapsing is done by
 * cutting text.
 */
package com.garrevik.jiankemall.basemodule.view.expandable;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

/**
 * 可折叠的长文本：超过最大行数时只显示前几行并在末尾接上“展开”，点一下全文展开并接上“收起”，再点折回。
 * 折叠按 initWidth/setCollapseWidth 给的宽度来量行数（没给时用控件自身的宽度）。
 */
public class SimpleExpandableTextView extends TextView {

    public interface ExpandListener {
        void onExpandChange(boolean expand);
    }

    private static final String ELLIPSIS = "...";

    private CharSequence originText = "";
    private int collapseLines;
    /**
     * collapseLines and this flag have no initializers, so a setMaxLines call made during
     * super(...) survives and the default of 3 is skipped.
     */
    private boolean collapseLinesSet;
    private int collapseWidth;
    private String expandText = " 展开";
    private String closeText = " 收起";
    private int expandTextSize;
    private int expandColor = Color.parseColor("#2AB4E9");
    private int spanColor;
    private int spanStart = -1;
    private int spanEnd = -1;
    private boolean expanded;
    private ExpandListener expandListener;

    public SimpleExpandableTextView(Context context) {
        this(context, null);
    }

    public SimpleExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!collapseLinesSet) {
            collapseLines = 3;
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Short text or an unknown width makes clicks do nothing and leaves expanded
                // unchanged.
                if (!isCollapsible()) {
                    return;
                }
                expanded = !expanded;
                render();
                if (expandListener != null) {
                    expandListener.onExpandChange(expanded);
                }
            }
        });
    }

    /** 量行数用的宽度（像素）。 */
    public void initWidth(int width) {
        // Before first layout getWidth() is 0 and text shows uncollapsed, so set this before
        // setCloseText; render is not rerun on later layout.
        collapseWidth = width;
    }

    public void setCollapseWidth(int width) {
        collapseWidth = width;
    }

    /** 折叠时显示的最多行数。 */
    @Override
    public void setMaxLines(int maxLines) {
        collapseLines = maxLines;
        collapseLinesSet = true;
        render();
    }

    /** “展开”字样的字号（sp）。 */
    public void setExpandTextSize(int sp) {
        // Like setTextExpand, this only takes effect at the next render.
        expandTextSize = sp;
    }

    public void setTextExpand(String text) {
        expandText = text;
    }

    /** 给原文 [start, end) 一段着色（颜色资源）。 */
    public void setSpanColor(int colorRes, int start, int end) {
        // Only stored; it is applied at the next render and skipped there if the range does not
        // fit the text.
        spanColor = getResources().getColor(colorRes);
        spanStart = start;
        spanEnd = end;
    }

    public void setExpandListener(ExpandListener listener) {
        expandListener = listener;
    }

    /** 设置全文，先折叠显示。 */
    public void setCloseText(CharSequence text) {
        // Always resets to collapsed, even if the previous text was expanded.
        originText = text == null ? "" : text;
        expanded = false;
        render();
    }

    private int measureWidth() {
        int width = collapseWidth > 0 ? collapseWidth : getWidth();
        return width - getPaddingLeft() - getPaddingRight();
    }

    private Layout layoutOf(CharSequence text, int width) {
        return new StaticLayout(text, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
    }

    private boolean isCollapsible() {
        int width = measureWidth();
        return width > 0 && collapseLines > 0 && layoutOf(originText, width).getLineCount() > collapseLines;
    }

    private void render() {
        // originText is null only while super(...) is still running, before field initializers; a
        // setMaxLines from there returns here.
        if (originText == null) {
            return;
        }
        SpannableStringBuilder body = new SpannableStringBuilder(originText);
        if (spanStart >= 0 && spanEnd > spanStart && spanEnd <= body.length()) {
            body.setSpan(new ForegroundColorSpan(spanColor), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (!isCollapsible()) {
            // Calling super bypasses the override, so collapseLines is not overwritten.
            super.setMaxLines(Integer.MAX_VALUE);
            super.setText(body, BufferType.SPANNABLE);
            return;
        }
        super.setMaxLines(Integer.MAX_VALUE);
        if (expanded) {
            body.append(action(closeText));
            super.setText(body, BufferType.SPANNABLE);
            return;
        }
        // 折叠：截到刚好放得下“...展开”的长度
        int width = measureWidth();
        Layout layout = layoutOf(body, width);
        // Offset just past the last allowed line; with collapseLines 3 this is the end of line
        // index 2.
        int end = layout.getLineEnd(collapseLines - 1);
        CharSequence tail = action(expandText);
        // Shortens one character at a time until prefix, ellipsis and action fit in collapseLines
        // lines; each step builds a new StaticLayout.
        while (end > 0) {
            SpannableStringBuilder candidate = new SpannableStringBuilder(body.subSequence(0, end));
            // getLineEnd counts a line's trailing newline, which would push the ellipsis onto a
            // new line.
            trimTrailingNewline(candidate);
            candidate.append(ELLIPSIS).append(tail);
            if (layoutOf(candidate, width).getLineCount() <= collapseLines) {
                super.setText(candidate, BufferType.SPANNABLE);
                return;
            }
            end--;
        }
        // Reached only when not even one character fits beside the ellipsis and action.
        super.setText(tail, BufferType.SPANNABLE);
    }

    private static void trimTrailingNewline(SpannableStringBuilder text) {
        while (text.length() > 0 && text.charAt(text.length() - 1) == '\n') {
            text.delete(text.length() - 1, text.length());
        }
    }

    private CharSequence action(String text) {
        SpannableStringBuilder s = new SpannableStringBuilder(TextUtils.isEmpty(text) ? "" : text);
        // An EXCLUSIVE_EXCLUSIVE span may not have zero length, so empty action text is returned
        // unstyled.
        if (s.length() == 0) {
            return s;
        }
        s.setSpan(new ForegroundColorSpan(expandColor), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (expandTextSize > 0) {
            // Already converted from sp to pixels, so the span is built without the dip flag.
            int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, expandTextSize, getResources().getDisplayMetrics());
            s.setSpan(new AbsoluteSizeSpan(px), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return s;
    }
}
