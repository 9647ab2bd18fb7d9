/*
 * A RelativeLayout holding the search-history section: a clear-all control plus a tag list. It
 * forwards taps and long-presses to one SearchHistoryListener: a tap sends the tag title with a
 * history label, a long-press sends the key for deletion, and clear-all sends its own callback.
 * setHistoryTags shows the section when there are tags and hides it otherwise.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.jksearchproducts.R;
import com.garrevik.jiankemall.jksearchproducts.bean.Tag;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史词汇ViewGroup
 */
public class SearchHistoryWordsView extends RelativeLayout {
    // 上下文
    private Context context;
    /**
     * Tag list found in the inflated layout; it takes the tag data and raises the click callbacks.
     */
    private TagListViewOrig historyTagView;

    /**
     * May be null; every callback checks it, so events before a listener is set are dropped.
     */
    private SearchHistoryListener tagClickListener;

    public SearchHistoryWordsView(Context context) {
        super(context);
        this.context = context;
        initViews(context);
    }

    public SearchHistoryWordsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews(context);
    }

    public SearchHistoryWordsView(Context context, AttributeSet attrs, int defStyleAttr) {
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
        // Inflating with this as the root attaches the layout, and the lookups below search its
        // tree.
        View view = LayoutInflater.from(context).inflate(R.layout.jksearchproducts_layout_search_history_words, this);
        TextView clearAllHistoryTagsTextView = (TextView) view.findViewById(R.id.tv_clear_history);
        clearAllHistoryTagsTextView.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (tagClickListener != null) {
                    tagClickListener.onDelAllHistoryClick();
                }
                // Reports the click to the analytics SDK after the listener runs, even when no
                // listener is set.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        historyTagView = (TagListViewOrig) view.findViewById(R.id.tag_view_history);
        historyTagView.setOnTagClickListener(new TagListViewOrig.OnTagClickListener() {
            @Override
            public void onTagClick(TagView tag, Tag bean) {
                if (tagClickListener != null && bean != null) {
                    // The second argument names the source, so a shared listener can tell history
                    // taps from hot-word taps.
                    tagClickListener.onTagClick(bean.getTitle(), "历史词汇");
                }
            }
        });
        historyTagView.setOnTagLongClickListener(new TagListViewOrig.OnTagLongClickListener() {
            @Override
            public void onTagLongClick(String key) {
                // Long-presses with an empty key are ignored.
                if (tagClickListener != null && StringUtils.isNotEmpty(key)) {
                    tagClickListener.onDelHistoryClick(key);
                }
            }
        });
    }

    /**
     * 历史搜索词汇
     *
     * @param tags
     */
    public void setHistoryTags(List<Tag> tags) {
        // A non-empty list replaces the tags and shows the section. A null or empty list clears
        // the tags and hides the view with GONE, so it takes no layout space.
        if (historyTagView != null && tags != null && tags.size() > 0) {
            historyTagView.replaceTags(tags, true);
            setVisibility(View.VISIBLE);
        } else {
            historyTagView.setTags(new ArrayList<Tag>());
            setVisibility(View.GONE);
        }
    }

    /**
     * 词汇点击监听器
     *
     * @param listener
     */
    public void setOnTagClickListener(SearchHistoryListener listener) {
        // The same listener receives taps, single deletions and clear-all.
        this.tagClickListener = listener;
    }

}
