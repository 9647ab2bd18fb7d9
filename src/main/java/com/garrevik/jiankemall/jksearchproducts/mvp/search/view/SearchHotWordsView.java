/*
 * A LinearLayout holding the hot-search tag list. Tag taps go to a SearchHistoryListener as the
 * tag title together with a hot-word label.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.garrevik.jiankemall.jksearchproducts.R;
import com.garrevik.jiankemall.jksearchproducts.bean.Tag;

import java.util.List;

/**
 * 热词ViewGroup
 */
public class SearchHotWordsView extends LinearLayout {
    // 上下文
    private Context context;
    /**
     * Tag list found in the inflated layout.
     */
    private TagListViewOrig hotTagView;

    private SearchHistoryListener tagClickListener;

    public SearchHotWordsView(Context context) {
        super(context);
        this.context = context;
        initViews(context);
    }

    public SearchHotWordsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews(context);
    }

    public SearchHotWordsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews(context);
    }

    /**
     * 初始化View
     *
     * @param context
     */
    private void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.jksearchproducts_layout_search_hot_words, this);
        // 词汇
        hotTagView = (TagListViewOrig) view.findViewById(R.id.tag_view_hot);
        hotTagView.setOnTagClickListener(new TagListViewOrig.OnTagClickListener() {
            @Override
            public void onTagClick(TagView tag, Tag bean) {
                // A tap with no listener or no tag data does nothing; otherwise the tag title is
                // sent with the "热词" source label.
                if (tagClickListener != null && bean != null) {
                    tagClickListener.onTagClick(bean.getTitle(), "热词");
                }
            }
        });
    }

    /**
     * 热门搜索词汇
     *
     * @param tags
     */
    public void setHotTags(List<Tag> tags) {
        // A null or empty list leaves the current tags and visibility unchanged, unlike the
        // history view, which clears and hides itself.
        if (hotTagView != null) {
            if (tags != null && tags.size() > 0) {
                hotTagView.replaceTags(tags, true);
            }
        }
    }

    /**
     * 词汇点击监听器
     *
     * @param listener
     */
    public void setOnTagClickListener(SearchHistoryListener listener) {
        // Only onTagClick is called from this view.
        this.tagClickListener = listener;
    }

}
