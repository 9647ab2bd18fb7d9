/*
 * A RelativeLayout header that shows an auto-scrolling image banner of ads at the top of search
 * results. initView sets up the banner with a Glide image loader and a fixed page delay.
 * setBannerDatas turns ad entries into picture paths and restarts the banner. Click handling and
 * auto-play are passed to the banner when it exists.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.garrevik.jiankemall.jksearchproducts.R;
import com.garrevik.jiankemall.jksearchproducts.bean.SearchResultBean;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SearchResultBannerView extends RelativeLayout {

    private Context context;
    private Banner banner;
    /**
     * Copy of the last non-empty ad list given to setBannerDatas.
     */
    private List<SearchResultBean.TopAd> topAds = new ArrayList<>();

    public SearchResultBannerView(Context context) {
        super(context);
        initView(context);
    }

    public SearchResultBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SearchResultBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(this.context);
        View bannerView = inflater.inflate(R.layout.jksearchproducts_search_result_banner_headview, this);
        banner = (Banner) bannerView.findViewById(R.id.banner_search_result_header);
        //设置图片加载器
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, View imageView) {
                loadImage(context, path, (ImageView) imageView);
            }

            public void loadImage(Context context, Object path, ImageView imageView) {
                Glide.with(context.getApplicationContext())
                        .load(path)
                        .into(imageView);
            }
        })
                .setDelayTime(5000)
                .setBannerStyle(1);
    }

    /**
     * Ignored if the banner was not found.
     */
    public void setBannerListener(com.youth.banner.listener.OnBannerListener listener) {
        if (this.banner != null) {
            banner.setOnBannerListener(listener);
        }
    }

    /**
     * 设置banner数据
     * @param topAds
     */
    public void setBannerDatas(List<SearchResultBean.TopAd> topAds) {
        // Null entries are skipped but still counted in topAds, so banner positions can differ
        // from topAds indices. A null or empty list changes nothing.
        List<String> bannUrlImages = new ArrayList<>();
        if (topAds != null && topAds.size() > 0) {
            this.topAds.clear();
            this.topAds.addAll(topAds);
            for (SearchResultBean.TopAd top : topAds) {
                if (top == null) {
                    continue;
                }
                bannUrlImages.add(top.productPic);
            }
            // The banner restarts with the new images each time data arrives.
            banner.setImages(bannUrlImages).start();
        }
    }

    public void startAutoPlay() {
        if (banner != null) {
            banner.startAutoPlay();
        }
    }

}
