/*
 * Shows a list of Tag objects as TagView children in a flow layout and passes clicks on them to an
 * OnTagClickListener. Each added Tag is stored in the tags list and gets an inflated TagView that
 * carries the Tag as its view tag, which onClick reads back. replaceTags clears both the child
 * views and the stored list before adding the new tags, so the two stay in step. Settings such as
 * delete mode are read while each view is built, so they apply only to tags added afterwards.
 */
package com.garrevik.jiankemall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.jksearchproducts.bean.Tag;
import com.garrevik.jiankemall.base.ShareApplication;
import com.garrevik.jiankemall.jksearchproducts.bean.Tag;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义的可以选择的列表控件，根据{@link Tag}列表初始化和显示。
 */

public class TagListView extends TagListViewFlowLayout implements View.OnClickListener {

    /**
     * Kept in the same order as the child views; getTags returns this list itself.
     */
    private final List<Tag> tags = new ArrayList<>();

    /**
     * 标签背景样式对应的资源 id，默认为0。
     */
    private int tagBackgroundRes;
    private int tagTextColorRes;

    /** 是否是删除模式，将会去掉图标，并调整右侧的 padding */
    private boolean deleteMode;

    private OnTagCheckedChangedListener checkedChangeListener;
    private OnTagClickListener clickListener;

    public interface OnTagCheckedChangedListener {
    }

    public interface OnTagClickListener {
        /** 点击回调 */
        void onTagClick(TagView tagView, Tag tag);
    }

    public TagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TagListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Only TagView children are reported, and the Tag comes from the view tag set in
        // addTagView.
        if (v instanceof TagView) {
            Tag tag = (Tag) v.getTag();
            if (clickListener != null) {
                clickListener.onTagClick((TagView) v, tag);
            }
        }
        // Click tracking runs for every clicked view, after the listener has been called.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void addTagView(Tag tag, boolean checkEnable) {
        // The inflated layout's root must be a TagView or this cast fails; the view is built
        // without a parent and attached by addView below.
        TagView tagView = (TagView) View.inflate(getContext(), R.layout.item_search_by_symptom_navigation_detials, null);
        tagView.setText(tag.getTitle());
        // tagSize is the static value shared through TagListViewFlowLayout, so all TagListView
        // instances apply the same sp size; 0 keeps the layout's own size.
        if (tagSize > 0) tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) tagSize);
        tagView.setTag(tag);
        tagView.setChecked(tag.isChecked());
        tagView.setCheckEnable(checkEnable);
        // Delete mode sets the right padding to 5 dp and removes all compound drawables.
        if (deleteMode) {
            // 去掉图标和图标的间距
            int paddingRight = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 5, getContext().getResources().getDisplayMetrics());
            tagView.setPadding(tagView.getPaddingLeft(), tagView.getPaddingTop(), paddingRight, tagView.getPaddingBottom());
            tagView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        if (tag.getBackgroundResId() > 0) {
            tagView.setBackground(ShareApplication.getInstance().getResources().getDrawable(tag.getBackgroundResId()));
        }
        // A tag's own left or right drawable is set after delete mode runs, so such a tag still
        // shows its icon in delete mode.
        if (tag.getLeftDrawableResId() > 0 || tag.getRightDrawableResId() > 0) {
            tagView.setCompoundDrawablesWithIntrinsicBounds(tag.getLeftDrawableResId(), 0, tag.getRightDrawableResId(), 0);
        }
        // Every tag view reports to this instance, which forwards to clickListener.
        tagView.setOnClickListener(this);
        addView(tagView);
    }

    public void addTag(Tag tag, boolean checkEnable) {
        tags.add(tag);
        addTagView(tag, checkEnable);
    }

    public List<Tag> getTags() {
        return tags;
    }

    /**
     * 设置是否是删除按钮模式，用来改变外观。只能在 {@link #addTag(Tag, boolean)} 调用前调用。
     *
     * @param mode 如果是delete 模式，则与正常模式外观不一样。将去掉图标。
     */
    public void setDeleteMode(boolean mode) {
        this.deleteMode = mode;
    }

    /**
     * 设置标签的选中变化监听器
     *
     * @param listener 监听器
     */
    public void setOnTagCheckedChangedListener(OnTagCheckedChangedListener listener) {
        checkedChangeListener = listener;
    }

    /**
     * 设置标签的点击监听器
     *
     * @param listener 监听器
     */
    public void setOnTagClickListener(OnTagClickListener listener) {
        clickListener = listener;
    }

    /**
     * 设置标签的背景资源
     *
     * @param resId 背景资源对应的id
     * @see #tagBackgroundRes
     */
    public void setTagViewBackgroundRes(int resId) {
        this.tagBackgroundRes = resId;
    }

    /**
     * 设置标签的文本颜色资源
     *
     * @param resId 颜色资源对应的id
     * @see #tagTextColorRes
     */
    public void setTagViewTextColorRes(int resId) {
        this.tagTextColorRes = resId;
    }

    /**
     * 替换显示的标签
     *
     * @param list 新的标签集合
     */
    public void setTags(List<? extends Tag> list) {
        replaceTags(list, false);
    }

    /**
     * 替换显示的标签
     *
     * @param list 新的标签集合
     */
    public void replaceTags(List<? extends Tag> list, boolean noinit) {
        // Clearing views and stored tags together keeps the list matching the children.
        removeAllViews();
        tags.clear();

        for (int index = 0; index < list.size(); index++) {
            // noinit is passed as each tag's checkEnable value; setTags always passes false.
            addTag(list.get(index), noinit);
        }
    }

}
