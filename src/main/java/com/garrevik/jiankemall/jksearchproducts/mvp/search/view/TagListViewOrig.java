/*
 * Shows a list of Tag items as inflated TagView children of a FlowLayout, and keeps the tags list
 * in the same order as the child views. Text colour, background and delete mode are read when each
 * view is created, so their setters must be called before addTag, setTags or replaceTags to affect
 * those views. Clicks and long clicks on a tag view are forwarded to the registered listeners with
 * the tag or its title.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.jksearchproducts.R;
import com.garrevik.jiankemall.jksearchproducts.bean.Tag;

import java.util.ArrayList;
import java.util.List;

public class TagListViewOrig extends FlowLayout implements View.OnClickListener {

    /**
     * Holds the tags in the order their views were added; getTags returns this same list, so
     * changes made through it add or remove no views.
     */
    private final List<Tag> tags = new ArrayList<>();
    private OnTagCheckedChangedListener onTagCheckedChangedListener;
    private OnTagClickListener onTagClickListener;
    private OnTagLongClickListener onTagLongClickListener;
    private boolean deleteMode;
    private int tagTextColorRes;
    private int tagBackgroundRes;

    public TagListViewOrig(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TagListViewOrig(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
    }

    @Override
    public void onClick(View v) {
        if (v instanceof TagView) {
            Tag tag = (Tag) v.getTag();
            if (onTagClickListener != null) {
                onTagClickListener.onTagClick((TagView) v, tag);
            }
        }
    }

    private void createTagView(final Tag tag, boolean checkEnable) {
        TagView tv = (TagView) View.inflate(getContext(), R.layout.jksearchproducts_tag, null);
        tv.setText(tag.getTitle());
        tv.setTag(tag);
        // With no configured colour, checked tags get white text and unchecked ones get
        // jksearchproducts_text_color_black1; a configured colour applies whatever the checked
        // state.
        if (tagTextColorRes <= 0) {
            tv.setTextColor(tag.isChecked() ? tv.getResources().getColor(R.color.color_white) : tv.getResources().getColor(R.color.jksearchproducts_text_color_black1));
        } else {
            tv.setTextColor(tv.getResources().getColor(tagTextColorRes));
        }
        // Every view gets the configured background resource, or the default one when none is set.
        int backgroundRes = tagBackgroundRes > 0 ? tagBackgroundRes : R.drawable.jksearchproducts_tag_bg;
        tv.setBackground(BaseApplication.getInstance().getResources().getDrawable(backgroundRes));
        // setChecked runs before setCheckEnable, so it sees the view's default flag and not
        // checkEnable.
        tv.setChecked(tag.isChecked());
        tv.setCheckEnable(checkEnable);
        if (deleteMode) {
            // 5 dp converted to pixels for the current display, for example 10 px at density 2.0.
            int paddingRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getContext().getResources().getDisplayMetrics());
            tv.setPadding(tv.getPaddingLeft(), tv.getPaddingTop(), paddingRight, tv.getPaddingBottom());
            tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.close_icon, 0);
        }
        // A tag's own background, when set, replaces the background applied above.
        if (tag.getBackgroundResId() > 0) {
            tv.setBackgroundResource(tag.getBackgroundResId());
        }
        // Setting either drawable replaces all compound drawables, including the close icon added
        // in delete mode.
        if (tag.getLeftDrawableResId() > 0 || tag.getRightDrawableResId() > 0) {
            tv.setCompoundDrawablesWithIntrinsicBounds(tag.getLeftDrawableResId(), 0,
                    tag.getRightDrawableResId(), 0);
        }

        tv.setOnClickListener(this);
        // Returning true consumes the long press, so the click listener does not also fire for it.
        tv.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onTagLongClickListener != null) {
                    onTagLongClickListener.onTagLongClick(tag.getTitle());
                }
                return true;
            }
        });

        addView(tv);
    }

    public void addTag(Tag tag, boolean checkEnabled) {
        tags.add(tag);
        createTagView(tag, checkEnabled);
    }

    public List<Tag> getTags() {
        return tags;
    }

    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
    }

    public void setOnTagCheckedChangedListener(OnTagCheckedChangedListener onTagCheckedChangedListener) {
        this.onTagCheckedChangedListener = onTagCheckedChangedListener;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    public void setOnTagLongClickListener(OnTagLongClickListener onTagLongClickListener) {
        this.onTagLongClickListener = onTagLongClickListener;
    }

    public void setTagViewBackgroundRes(int tagViewBackgroundRes) {
        this.tagBackgroundRes = tagViewBackgroundRes;
    }

    public void setTagViewTextColorRes(int tagViewTextColorRes) {
        this.tagTextColorRes = tagViewTextColorRes;
    }

    /**
     * Same as replaceTags with checking disabled for each new view.
     */
    public void setTags(List<? extends Tag> alist) {
        replaceTags(alist, false);
    }

    /**
     * 替换列表
     */
    public void replaceTags(List<? extends Tag> list, boolean checkedable) {
        // Views and list are cleared together so they stay in step; an empty list leaves no tags.
        this.removeAllViews();
        tags.clear();

        for (int i = 0; i < list.size(); i++) {
            addTag(list.get(i), checkedable);
        }
    }

    public interface OnTagClickListener {
        void onTagClick(TagView tagView, Tag tag);
    }

    public interface OnTagLongClickListener {
        void onTagLongClick(String text);
    }

    public interface OnTagCheckedChangedListener {
    }

}
