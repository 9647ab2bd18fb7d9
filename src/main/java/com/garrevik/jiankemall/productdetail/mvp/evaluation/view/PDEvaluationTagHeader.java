/*
 * Shows evaluation tags in a wrapping container capped at maxLines rows, with an arrow that
 * switches between the cap and no limit. setTags builds one PDEvaluationTagView per tag. When tags
 * are clickable, selection is exclusive: a click clears every child's selected look, marks the
 * clicked view, clears the previous tag's flag and reports the new tag to the listener. After the
 * children are added, a posted check shows the arrow when the rows exceed the cap. clickable and
 * selectable must be set before setTags, as setTagsAndFlags does.
 */
package com.garrevik.jiankemall.productdetail.mvp.evaluation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.view.JKWarpLinearLayout;
import com.garrevik.jiankemall.productdetail.R;
import com.garrevik.jiankemall.productdetail.bean.PDEvaluationTag;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 评价tag列表
 */
public class PDEvaluationTagHeader extends LinearLayout {
    private boolean expanded = false;
    /**
     * Static, so setMaxTagLines on any header changes the cap for all of them. The container only
     * picks up a new value in init or on collapse; the posted overflow check reads it directly.
     */
    private static int maxLines = 2;
    private OnTagCheckListener listener;
    private boolean toggleVisible = true;

    private Context context;
    private ImageView openButton;
    private JKWarpLinearLayout tagContainer;
    private View rootView;
    /**
     * Set by a click or by a tag whose isSelected is already true in setTags. When another tag is
     * clicked, its flag is cleared.
     */
    private PDEvaluationTag selectedTag;
    /**
     * 设置tag是否可以点击，默认：true
     */
    private boolean clickable = true;

    /**
     * 设置tag是否可以选中，默认true；selected属性需要由使用者自己维护
     */
    private boolean selectable = true;

    public PDEvaluationTagHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PDEvaluationTagHeader(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;

        rootView = LayoutInflater.from(context).inflate(R.layout.pd_layout_evaluation_tag_container, this);
        tagContainer = (JKWarpLinearLayout) rootView.findViewById(R.id.lyt_evaluation_tag_container);
        tagContainer.setMaxLines(maxLines);

        openButton = (ImageView) rootView.findViewById(R.id.iv_evaluation_tag_open);
        openButton.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Flips the container between the cap and -1 (no limit) and swaps the arrow icon.
                // requestLayout makes the container measure again with the new limit.
                if (expanded) {
                    tagContainer.setMaxLines(maxLines);
                    tagContainer.requestLayout();
                    openButton.setImageDrawable(PDEvaluationTagHeader.this.context.getResources().getDrawable(R.drawable.pd_icon_evaluation_tag_open));
                } else {
                    // -1：不限制行数
                    tagContainer.setMaxLines(-1);
                    tagContainer.requestLayout();
                    openButton.setImageDrawable(PDEvaluationTagHeader.this.context.getResources().getDrawable(R.drawable.pd_icon_evaluation_tag_unopen));
                }
                expanded = !expanded;
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * A null or empty list changes nothing. Existing children are not removed, so a second call
     * appends more tags.
     */
    public void setTags(List<PDEvaluationTag> tags) {
        if (tags != null && tags.size() > 0) {
            for (final PDEvaluationTag tag : tags) {
                PDEvaluationTagView view = new PDEvaluationTagView(this.context);
                view.bind(tag);
                // PDEvaluationTagView forwards setClickable to its label, which only exists after
                // bind, so bind must come first.
                view.setClickable(this.clickable);
                if(this.clickable){
                    // The tag view keeps this listener and calls it from its label only while the
                    // tag is unselected, so clicking the current tag again does not reach this
                    // code.
                    view.setOnClickListener(new OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            // 先反选其它被选中的按钮
                            for (int i = 0; i < tagContainer.getChildCount(); i++) {
                                PDEvaluationTagView view = (PDEvaluationTagView) tagContainer.getChildAt(i);
                                view.setTagSelected(false);
                            }
                            // 再选中当前按钮
                            TextView tvEvaluationTag = (TextView) v;
                            // With selectable false, the click still updates selectedTag and
                            // notifies the listener, but no view shows as selected. The tag's flag
                            // was still set to true by the tag view.
                            if (selectable) {
                                tvEvaluationTag.setSelected(true);
                            }
                            // The old tag's flag is cleared so that tag can be clicked again. The
                            // new tag's flag was set to true in PDEvaluationTagView before this
                            // handler ran.
                            if (selectedTag != null) {
                                selectedTag.isSelected = false;
                            }
                            selectedTag = tag;
                            // 回调点击事件
                            if (listener != null) {
                                listener.onTagChecked(tag);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
                if (tag.isSelected) {
                    selectedTag = tag;
                }
                tagContainer.addView(view);
            }
            // Posting defers the check until the container has laid out the new tags, so
            // getCurrentLines counts their rows. For example, with maxLines 2 and tags wrapping
            // onto 3 rows, the arrow appears if toggling is allowed.
            tagContainer.post(new Runnable() {
                @Override
                public void run() {
                    if (tagContainer.getCurrentLines() > maxLines) {
                        if (toggleVisible) {
                            openButton.setVisibility(VISIBLE);
                        }
                    }
                }
            });
        }
    }

    public void setTagsAndFlags(List<PDEvaluationTag> tags, boolean clickable, boolean selectable) {
        this.clickable = clickable;
        this.selectable = selectable;
        setTags(tags);
    }

    /**
     * 设置"展开/收起"箭头是否显示；默认为true
     */
    public void setToggleVisible(boolean visible) {
        this.toggleVisible = visible;
        if (openButton != null) {
            this.openButton.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * Writes the shared static cap. An already expanded header keeps its unlimited rows until it
     * is collapsed.
     */
    public void setMaxTagLines(int maxLines) {
        PDEvaluationTagHeader.maxLines = maxLines;
    }

    public void setOnTagCheckListener(OnTagCheckListener listener) {
        this.listener = listener;
    }


    /**
     * tag被选中时的回调
     */
    public interface OnTagCheckListener {
        void onTagChecked(PDEvaluationTag item);
    }

}
