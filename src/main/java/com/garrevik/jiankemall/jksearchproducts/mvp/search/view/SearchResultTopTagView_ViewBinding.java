/*
 * Binds SearchResultTopTagView's fields to the views under source by id and routes clicks on both
 * tag layouts to its onClickView. A missing view, or one of the wrong type, fails during
 * construction with the field named in the message. unbind clears every field and detaches both
 * click listeners, and it can run only once.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.search.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.jksearchproducts.R;

public class SearchResultTopTagView_ViewBinding implements Unbinder {
    private SearchResultTopTagView target;

    /**
     * Kept so unbind can remove the click listeners from the two tag layouts.
     */
    private View view4;
    private View view5;

    public SearchResultTopTagView_ViewBinding(final SearchResultTopTagView target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.lyt_tag_one, "field 'mTagLytOne' and method 'onClickView'");
        target.mTagLytOne = Utils.castView(view, R.id.lyt_tag_one, "field 'mTagLytOne'", LinearLayout.class);
        view4 = view;
        // DebouncingOnClickListener drops clicks that arrive right after the previous one, so a
        // double tap toggles a tag only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        target.mTagIvOne = Utils.findRequiredViewAsType(source, R.id.iv_tag_one, "field 'mTagIvOne'", ImageView.class);
        target.mTagTvOne = Utils.findRequiredViewAsType(source, R.id.tv_tag_one, "field 'mTagTvOne'", TextView.class);
        view = Utils.findRequiredView(source, R.id.lyt_tag_two, "field 'mTagLytTwo' and method 'onClickView'");
        target.mTagLytTwo = Utils.castView(view, R.id.lyt_tag_two, "field 'mTagLytTwo'", LinearLayout.class);
        view5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        target.mTagIvTwo = Utils.findRequiredViewAsType(source, R.id.iv_tag_two, "field 'mTagIvTwo'", ImageView.class);
        target.mTagTvTwo = Utils.findRequiredViewAsType(source, R.id.tv_tag_two, "field 'mTagTvTwo'", TextView.class);
        target.mDividerView = Utils.findRequiredView(source, R.id.view_divider, "field 'mDividerView'");
    }

    @Override
    public void unbind() {
        SearchResultTopTagView target = this.target;
        // A second call finds target null and throws, because the bindings are cleared on the
        // first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mTagLytOne = null;
        target.mTagIvOne = null;
        target.mTagTvOne = null;
        target.mTagLytTwo = null;
        target.mTagIvTwo = null;
        target.mTagTvTwo = null;
        target.mDividerView = null;
        view4.setOnClickListener(null);
        view4 = null;
        view5.setOnClickListener(null);
        view5 = null;
    }
}
