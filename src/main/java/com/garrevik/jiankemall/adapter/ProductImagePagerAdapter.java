/*
 * Pages through a fixed list of full-screen product image views in a ViewPager. Each page is added
 * to the pager when instantiated, and its zoomable image loads the URL stored in its tag. A single
 * tap on the image finishes the hosting activity.
 */
package com.garrevik.jiankemall.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.utils.ImageUrlHelper;
import com.garrevik.jiankemall.listener.SingleTouchListener;
import com.garrevik.jiankemall.view.ZoomImageView;

import java.util.List;

public class ProductImagePagerAdapter extends PagerAdapter {
    private List<View> views;
    private Context context;

    public ProductImagePagerAdapter() {

    }

    /**
     * Each view must be a LinearLayout containing iv_product_full_screen. The context must be an
     * Activity, because a tap casts it to one.
     */
    public ProductImagePagerAdapter(Context mContext, List<View> mViews) {
        context = mContext;
        views = mViews;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ((ViewPager) container).addView(views.get(position), 0);
        LinearLayout ll = (LinearLayout) views.get(position);
        ZoomImageView imageView = (ZoomImageView) ll.findViewById(R.id.iv_product_full_screen);
        imageView.setOnSingleTapListener(new SingleTouchListener() {
            @Override
            public void onSingleTouch() {
                ((Activity) context).finish();
            }
        });
        // The image URL comes from the view's TAG_GET_OBJECT tag, so it must be set before the
        // page is shown. The default product icon is passed for both drawable arguments.
        ImageLoader2.getInstance().loadWithPlaceholders
                (context, imageView, ImageUrlHelper.normalizeImageUrl((String) imageView
                                .getTag(R.id.TAG_GET_OBJECT)),
                        context.getResources().getDrawable(R.drawable
                                .icon_product_defoult), context.getResources().getDrawable(R
                                .drawable.icon_product_defoult),
                        false);

        return ll;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(views.get(position));

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so an identity comparison is enough here.
        return view == object;
    }

    @Override
    public int getCount() {
        return views.size();
    }

}
