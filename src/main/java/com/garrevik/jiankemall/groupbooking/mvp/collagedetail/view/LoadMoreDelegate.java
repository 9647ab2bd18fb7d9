/*
 * Renders the footer row of the collage detail list and switches its loading state. On each bind
 * it takes the footer's text, progress bar and bottom layout, sets the background color, and
 * applies showLoading with the stored noMore flag. setNoMore therefore takes effect on the next
 * bind, while showLoading can also be called directly on the views kept from the last bind.
 */
package com.garrevik.jiankemall.groupbooking.mvp.collagedetail.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.R;
import com.garrevik.jiankemall.groupbooking.mvp.collagedetail.bean.CollageDetailItem;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class LoadMoreDelegate implements ItemViewDelegate<CollageDetailItem> {

    private Context context;
    /**
     * Views from the most recent bind, null before the first one, which is why showLoading checks
     * each of them.
     */
    private TextView loadMoreText;
    private ProgressBar progressBar;
    private LinearLayout bottomLayout;
    private boolean noMore = false;

    public LoadMoreDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.baselib_loadmore_footer_view;
    }

    @Override
    public boolean isForViewType(CollageDetailItem item, int position) {
        return isLoadMoreItem(item, position);
    }

    @Override
    public void convert(ViewHolder holder, CollageDetailItem collageDetailItem, int i) {
        bindFooter(holder, collageDetailItem, i);
    }


    public boolean isLoadMoreItem(CollageDetailItem item, int position) {
        // Calling equals on the constant makes a null type return false instead of throwing.
        return "ITEMTYPE_lIST_LOAD_MORE".equals(item.type);
    }

    public void bindFooter(ViewHolder holder, CollageDetailItem item, int position) {
        loadMoreText = (TextView) holder.getView(com.garrevik.jiankemall.groupbooking.R.id.loadmore_footer_tv);
        progressBar = (ProgressBar) holder.getView(com.garrevik.jiankemall.groupbooking.R.id.loadmore_footer_progress);
        bottomLayout = holder.getView(com.garrevik.jiankemall.groupbooking.R.id.loadmore_footer_bottom_lyt);
        holder.getConvertView().setBackgroundColor(context.getResources().getColor(com.garrevik.jiankemall.groupbooking.R.color.color_f8));
        // With noMore true, the progress bar and text are shown and the bottom layout is hidden;
        // with false, the reverse.
        showLoading(noMore);
    }

    public void showLoading(boolean isShowLoading) {
        if(bottomLayout != null) {
            bottomLayout.setVisibility(isShowLoading ? View.GONE : View.VISIBLE);
        }
        if (progressBar != null) {
            progressBar.setVisibility(isShowLoading ? View.VISIBLE : View.GONE);
        }
        if (loadMoreText != null) {
            loadMoreText.setVisibility(isShowLoading ?  View.VISIBLE : View.GONE);
        }
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
    }
}
