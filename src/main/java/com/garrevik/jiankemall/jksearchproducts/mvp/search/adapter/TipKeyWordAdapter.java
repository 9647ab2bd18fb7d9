/*
 * Shows search suggestions with the current keyword coloured blue inside each suggestion's text.
 * The keyword set through setKeyword is read on every bind, so it needs to be updated before the
 * list refreshes for the highlight to match what was typed.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.search.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.page.CommonAdapter;
import com.garrevik.jiankemall.basemodule.page.CommonViewHolder;
import com.garrevik.jiankemall.jksearchproducts.R;
import com.garrevik.jiankemall.jksearchproducts.bean.TipKeyWord;
import com.garrevik.jiankemall.jksearchproducts.mvp.search.SearchTextHighlighter;

public class TipKeyWordAdapter extends CommonAdapter {

    /**
     * Null until setKeyword runs, and passed to the highlighter as it is.
     */
    private String keyword;

    public TipKeyWordAdapter(Context context, int res) {
        super(context, res);
    }

    @Override
    protected void convert(CommonViewHolder holder, Object o) {
        bindTip(holder, (TipKeyWord) o);
    }

    protected void bindTip(CommonViewHolder viewHolder, TipKeyWord tip) {
        // Any exception from highlighting or the view lookup is swallowed, which leaves that
        // recycled row showing its previous text.
        try {
            int color_text = Color.parseColor("#319df5");
            SpannableString spanString = SearchTextHighlighter.highlightKeyword(color_text, tip.searchResult, keyword);
            final TextView mTvTip = (TextView) viewHolder.getView(R.id.tv_search_tip);
            if (mTvTip != null) {
                mTvTip.setText(spanString);
            }
        } catch (Exception e) {

        }
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
