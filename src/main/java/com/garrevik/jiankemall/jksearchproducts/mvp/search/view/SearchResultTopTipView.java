/*
 * Shows a search tip line at the top of the results and colours the searched words inside it blue.
 * setTip builds a spannable from the tip text and applies at most one colour span. The added flag
 * is only stored for the caller.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.search.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.jksearchproducts.R;
import com.garrevik.jiankemall.jksearchproducts.bean.SearchResultBean;

/**
 * 说明：搜索结果界面顶部提示
 */
public class SearchResultTopTipView extends LinearLayout {

    private TextView mTipView;
    private boolean mAdded = false;

    public SearchResultTopTipView(Context context) {
        super(context);
        initView(context);
    }

    public SearchResultTopTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SearchResultTopTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.jksearchresult_layout_top_tip, this);
        mTipView = findViewById(R.id.tv_tip);
    }

    /**
     * Ignores a null tip or empty text and keeps whatever was shown before. Only the first
     * occurrence of searchWords is coloured, and tip text without it is shown plain. For example,
     * tips "No results for aspirin" with searchWords "aspirin" colours characters 15 to 22.
     */
    public void setTip(SearchResultBean.SearchTip searchTip) {
        if (searchTip == null || StringUtils.isEmpty(searchTip.tips)) {
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(searchTip.tips);
        if (StringUtils.isNotEmpty(searchTip.searchWords)) {
            int start = searchTip.tips.indexOf(searchTip.searchWords);
            if (start >= 0) {
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.baselib_color_blue_1095fa));
                // The span end is exclusive, so start plus the word length covers the whole word.
                builder.setSpan(colorSpan, start, start + searchTip.searchWords.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
        mTipView.setText(builder);
    }

    /**
     * Stores the flag for isAdded; the view itself never acts on it.
     */
    public void setAdded(boolean added) {
        mAdded = added;
    }

    public boolean isAdded() {
        return mAdded;
    }
}
