/*
 * Shows up to two tags at the top of the search results and keeps at most one of them active.
 * setData stores the list and redraws it. A click on either tag flips that tag and clears the
 * other, reports the position and the whole list to OnTopTagClickListener, then redraws from the
 * same list. Fields and click handling are bound by id through SearchResultTopTagView_ViewBinding.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.search.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.view.base.BaseDataView;
import com.garrevik.jiankemall.jksearchproducts.R;
import com.garrevik.jiankemall.jksearchproducts.bean.SearchTopTag;

import java.util.List;

/**
 * 说明：搜索结果界面商品标签
 */
public class SearchResultTopTagView extends BaseDataView<List<SearchTopTag>> {

    @BindView(R.id.lyt_tag_one)
    LinearLayout mTagLytOne;
    @BindView(R.id.iv_tag_one)
    ImageView mTagIvOne;
    @BindView(R.id.tv_tag_one)
    TextView mTagTvOne;
    @BindView(R.id.lyt_tag_two)
    LinearLayout mTagLytTwo;
    @BindView(R.id.iv_tag_two)
    ImageView mTagIvTwo;
    @BindView(R.id.tv_tag_two)
    TextView mTagTvTwo;

    @BindView(R.id.view_divider)
    View mDividerView;

    /**
     * Stored only; nothing in this class reads it.
     */
    private boolean mSelectable = false;
    private List<SearchTopTag> mTags;
    private OnTopTagClickListener mListener;

    public SearchResultTopTagView(Context context, OnTopTagClickListener listener) {
        super(context);
        this.mListener = listener;
    }

    @Override
    protected void initView(Context mContext) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.jksearchresult_layout_top_tag_view;
    }

    @Override
    public void setData(List<SearchTopTag> data) {
        super.setData(data);
        mTags = data;
        updateTagViews();
    }

    /**
     * Uses only the first two entries. Two or more tags show the second slot and hide the divider,
     * while one tag hides the second slot and shows the divider. A null or empty list returns
     * early and leaves the views as they were. Null entries are skipped.
     */
    private void updateTagViews() {
        if (CollectionUtils.isListEmpty(mTags)) {
            return;
        }
        if (mTags.size() > 1) {
            mTagLytTwo.setVisibility(View.VISIBLE);
            mTagTvTwo.setVisibility(View.VISIBLE);
            mDividerView.setVisibility(View.GONE);
            SearchTopTag tagTwo = mTags.get(1);
            if (tagTwo != null) {
                // An active tag shows its icon and puts its layout in the selected state.
                mTagIvTwo.setVisibility(tagTwo.isActive ? View.VISIBLE : View.GONE);
                mTagLytTwo.setSelected(tagTwo.isActive);
                mTagTvTwo.setText(tagTwo.getContent());
            }
        } else {
            mTagLytTwo.setVisibility(View.GONE);
            mDividerView.setVisibility(View.VISIBLE);
        }
        SearchTopTag tagOne = mTags.get(0);
        if (tagOne != null) {
            mTagIvOne.setVisibility(tagOne.isActive ? View.VISIBLE : View.GONE);
            mTagLytOne.setSelected(tagOne.isActive);
            mTagTvOne.setText(tagOne.getContent());
        }
    }

    /**
     * Example: with tag A inactive and tag B active, tapping tag one makes A active and B inactive
     * and reports position 0. Tapping it again leaves both inactive.
     */
    @OnClick({R.id.lyt_tag_one, R.id.lyt_tag_two})
    void onClickView(View view) {
        int viewId = view.getId();
        if (CollectionUtils.isListEmpty(mTags)) {
            return;
        }
        int position = 0;
        if (viewId == R.id.lyt_tag_one) {
            mTags.get(0).isActive = !mTags.get(0).isActive;
            if (mTags.size() > 1) {
                mTags.get(1).isActive = false;
            }
        } else {
            mTags.get(0).isActive = false;
            mTags.get(1).isActive = !mTags.get(1).isActive;
            position = 1;
        }
        // The listener receives the list itself, already changed, before the views are redrawn.
        if (mListener != null) {
            mListener.onTopTagClick(position, mTags);
        }
        updateTagViews();
    }

    public interface OnTopTagClickListener {
        void onTopTagClick(int position, List<SearchTopTag> tags);
    }

    public void setSelectable(boolean mSelectable) {
        this.mSelectable = mSelectable;
    }

    public boolean isSelectable() {
        return mSelectable;
    }
}
