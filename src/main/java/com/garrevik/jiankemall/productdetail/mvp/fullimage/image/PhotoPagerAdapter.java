/*
 * Pages through picture URLs as zoomable PhotoViews and reuses the page views the ViewPager has
 * dropped. setImages copies the list and refreshes the pager. The page count is the number of
 * pictures plus one trailing blank page, and the page just before the blank one shows the more
 * tip.
 */
package com.garrevik.jiankemall.productdetail.mvp.fullimage.image;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.github.chrisbanes.photoview.PhotoView;
import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.productdetail.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class PhotoPagerAdapter extends PagerAdapter {

    /**
     * destroyItem puts views here and instantiateItem takes them out again, so a new view is
     * inflated only when this pool is empty.
     */
    private LinkedList<View> recycledViews = new LinkedList<>();
    private Context context;
    private List<String> images;

    public PhotoPagerAdapter(Context context) {
        this.context = context;
    }

    public void setImages(List<String> images) {
        // Copying into an adapter-owned list means later changes to the caller's list do not reach
        // the pages until setImages is called again.
        if (this.images == null) {
            this.images = new ArrayList<>();
        }
        this.images.clear();
        if (CollectionUtils.isListNotEmpty(images)) {
            this.images.addAll(images);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With 3 URLs the count is 4: positions 0 to 2 are pictures and 3 is the blank page. With
        // no URLs the count is 0, so no blank page appears either.
        return CollectionUtils.isListEmpty(images) ? 0 : images.size() + 1; // 最后添加一张图片，内容为空，主要是为了最后一张图片可以提示“查看更多”，所以+1
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        // A removed view is kept here for reuse instead of being discarded.
        recycledViews.add(view);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view;
        PhotoHolder holder;
        if (CollectionUtils.isListEmpty(recycledViews)) {
            // The holder is stored under a tag id so that a recycled view carries its child
            // lookups with it.
            view = LayoutInflater.from(context).inflate(R.layout.pd_item_evaluation_image_browse, null);
            holder = new PhotoHolder();
            holder.photoView = view.findViewById(R.id.iv_item_evaluation_image_browse);
            holder.moreTipTv = view.findViewById(R.id.tv_more_tip);
            view.setTag(R.id.tag_holder_id, holder);
        } else {
            // A reused view may still show an old picture and tip state, which the steps below
            // overwrite.
            view = recycledViews.removeFirst();
            holder = (PhotoHolder) view.getTag(R.id.tag_holder_id);
        }
        if (position != getCount() - 1) {
            String url = images.get(position);
            if (StringUtils.isEmpty(url)) return view;
            ImageLoader2.getInstance().load(context, holder.photoView, url); // 渲染图片
        } else {
            // Clears the picture on the blank page so that a recycled view does not show its
            // previous image.
            holder.photoView.setImageDrawable(null);
        }

        // 是否显示提示语
        if (position == getCount() - 2) {
            holder.moreTipTv.setVisibility(View.VISIBLE);
        } else {
            holder.moreTipTv.setVisibility(View.GONE);
        }

        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so comparing identity is
        // enough.
        return view == object;
    }

    public class PhotoHolder {
        public PhotoView photoView;
        public TextView moreTipTv;
    }
}
