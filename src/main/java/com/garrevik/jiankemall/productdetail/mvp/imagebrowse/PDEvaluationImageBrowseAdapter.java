/*
 * Feeds evaluation images to a ViewPager, one zoomable PhotoView per page, reusing the pages the
 * pager discards. setBeans copies the given list and notifies the pager. instantiateItem takes a
 * pooled view or inflates a new one, loads the bean's normalized URL with a default placeholder
 * and adds the view; destroyItem removes the view and returns it to the pool. Taps on any photo
 * are forwarded to the listener set by setTapListener.
 */
package com.garrevik.jiankemall.productdetail.mvp.imagebrowse;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.github.chrisbanes.photoview.OnViewTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.utils.ImageUrlHelper;
import com.garrevik.jiankemall.productdetail.R;
import com.garrevik.jiankemall.productdetail.mvp.imagebrowse.bean.PDEvaluationImageBrowseBean;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class PDEvaluationImageBrowseAdapter extends PagerAdapter {

    private List<PDEvaluationImageBrowseBean> beans;
    /**
     * Holds views detached by destroyItem; instantiateItem reuses the first one before inflating.
     */
    private LinkedList<View> recycledViews = new LinkedList<>();
    private Context context;
    public View.OnClickListener tapListener;

    public PDEvaluationImageBrowseAdapter(Context context) {
        this.context = context;
    }

    public void setBeans(List<PDEvaluationImageBrowseBean> beans) {
        if (this.beans == null) {
            this.beans = new ArrayList<>();
        }
        // The incoming list is copied, so later changes to the caller's list appear only after
        // another setBeans call.
        this.beans.clear();
        this.beans.addAll(beans);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (beans != null) {
            return beans.size();
        } else {
            return 0;
        }
    }

    private PDEvaluationImageBrowseBean getBean(int positon) {

        if (beans != null && positon < beans.size()) {
            return beans.get(positon);

        } else {
            return null;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        recycledViews.add(view);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        View view;
        ViewHolder holder;
        if (recycledViews.size() == 0) {
            view = LayoutInflater.from(context).inflate(R.layout.pd_item_evaluation_image_browse, null);
            holder = new ViewHolder();
            holder.photoView = (PhotoView) view.findViewById(R.id.iv_item_evaluation_image_browse);
            // The holder is stored under a tag id so a recycled view's PhotoView is found without
            // another lookup.
            view.setTag(R.id.tag_holder_id, holder);
        } else {
            view = recycledViews.removeFirst();
            holder = (ViewHolder) view.getTag(R.id.tag_holder_id);
        }
        PDEvaluationImageBrowseBean bean = getBean(position);
        if (bean == null) return null;
        ImageLoader2.getInstance().loadWithPlaceholder(context, holder.photoView, ImageUrlHelper.normalizeImageUrl(bean.imageUrl), context.getResources().getDrawable(R.drawable.icon_product_default));
        final ViewHolder tappedHolder = holder;
        // The listener is replaced on each bind, so a reused view reports taps to the current
        // tapListener.
        holder.photoView.setOnViewTapListener(new OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                if (tapListener != null) {
                    tapListener.onClick(tappedHolder.photoView);
                }
            }
        });

        container.addView(view);
        return view;
    }

    public void setTapListener(View.OnClickListener tapListener) {
        this.tapListener = tapListener;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough.
        return view == object;
    }


    public class ViewHolder {

        public PhotoView photoView;
    }
}
