/*
 * Wires CategoryFragment's annotated fields and click handler to the views in its inflated layout.
 * The constructor looks up each view by id and assigns it to the matching fragment field; four
 * clickable views all forward to onClickView through debounced listeners. unbind reverses all of
 * this exactly once, clearing the fragment fields and click listeners so the fragment no longer
 * points at views from a destroyed layout.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.category;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.basemodule.view.JKErrorView;
import com.garrevik.jiankemall.jksearchproducts.R;

public class CategoryFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; it is set to null by unbind, which is how a second unbind call is
     * detected.
     */
    private CategoryFragment target;

    /**
     * Click sources kept here so unbind can detach their listeners later.
     */
    private View msgView;
    private View searchView;
    private View scanView;
    private View photoView;

    public CategoryFragment_ViewBinding(final CategoryFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view has another type;
        // the string only names the field in that error.
        target.mCategoryLv = Utils.findRequiredViewAsType(source, R.id.lv_category_search_navigation, "field 'mCategoryLv'", ListView.class);
        target.mChildCategoryGv = Utils.findRequiredViewAsType(source, R.id.gv_category_search_details, "field 'mChildCategoryGv'", GridView.class);
        target.mCategorySubjectIv = Utils.findRequiredViewAsType(source, R.id.iv_category_search, "field 'mCategorySubjectIv'", ImageView.class);
        target.mScanIv = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'mScanIv'", ImageView.class);
        target.mScanNewIv = Utils.findRequiredViewAsType(source, R.id.iv_scan_new, "field 'mScanNewIv'", ImageView.class);
        target.mSearchBar = Utils.findRequiredView(source, R.id.lyt_search_bar, "field 'mSearchBar'");
        target.mNewMsgTv = Utils.findRequiredViewAsType(source, R.id.v_msg_red_point, "field 'mNewMsgTv'", TextView.class);
        target.mSearchWordTv = Utils.findRequiredViewAsType(source, R.id.tv_search_word, "field 'mSearchWordTv'", TextView.class);
        target.mErrorView = Utils.findRequiredViewAsType(source, R.id.category_error_view, "field 'mErrorView'", JKErrorView.class);

        msgView = Utils.findRequiredView(source, R.id.rl_msg, "method 'onClickView'");
        // Every click view forwards to the same onClickView, which tells them apart by view id.
        // The debouncing listener drops rapid repeat clicks.
        msgView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        searchView = Utils.findRequiredView(source, R.id.ry_search, "method 'onClickView'");
        searchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        scanView = Utils.findRequiredView(source, R.id.ly_scan_homepage, "method 'onClickView'");
        scanView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        photoView = Utils.findRequiredView(source, R.id.iv_photo, "method 'onClickView'");
        photoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
    }

    @Override
    public void unbind() {
        CategoryFragment target = this.target;
        // A second unbind fails fast instead of clearing views that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCategoryLv = null;
        target.mChildCategoryGv = null;
        target.mCategorySubjectIv = null;
        target.mScanIv = null;
        target.mScanNewIv = null;
        target.mSearchBar = null;
        target.mNewMsgTv = null;
        target.mSearchWordTv = null;
        target.mErrorView = null;

        // Listeners are detached before the references are dropped, so the views no longer call
        // into the fragment.
        msgView.setOnClickListener(null);
        msgView = null;
        searchView.setOnClickListener(null);
        searchView = null;
        scanView.setOnClickListener(null);
        scanView = null;
        photoView.setOnClickListener(null);
        photoView = null;
    }
}
