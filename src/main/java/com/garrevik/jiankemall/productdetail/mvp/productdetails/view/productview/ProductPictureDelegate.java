/*
 * Adapts BigPictureView to the list adapter as the row for items whose mPDItemType is 0, and
 * through TranslationHolder hands that view and the screen width to the inherited view field and
 * setOffset. On each bind the delegate passes its listener and fromType to the view and sizes it,
 * then feeds the ad, the placeholder and the image list in that order. It keeps only the last
 * bound BigPictureView, and onDestroy, onHide and getFirstImage all act on that view.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.view.productview;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.productdetail.R;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.base.TranslationHolder;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDItemBean;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.view.ViewClickTrackListener;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 商品图片Item委托类
 */

public class ProductPictureDelegate extends TranslationHolder implements ItemViewDelegate<PDItemBean> {
    /**
     * Only the view from the latest bind; views from earlier binds are not tracked.
     */
    protected BigPictureView bigPictureView;
    protected LinearLayout rootView;
    protected Context context;
    protected ViewClickTrackListener analyticsListener;
    protected int fromType = 0;

    public ProductPictureDelegate(Context context, ViewClickTrackListener analyticsListener) {
        this.context = context;
        this.analyticsListener = analyticsListener;
    }

    /**
     * fromType is forwarded to BigPictureView, where only 1 enables the ad image.
     */
    public ProductPictureDelegate(Context context, ViewClickTrackListener analyticsListener, int fromType) {
        this.context = context;
        this.analyticsListener = analyticsListener;
        this.fromType = fromType;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.pd_item_productdetails_product;
    }

    @Override
    public boolean isForViewType(PDItemBean bean, int position) {
        return isProductType(bean, position);
    }

    @Override
    public void convert(ViewHolder holder, PDItemBean bean, int position) {
        bindProduct(holder, bean, position);
    }

    public boolean isProductType(PDItemBean bean, int position) {
        return bean.mPDItemType == 0;
    }

    /**
     * The listener and fromType are set before showImages because the banner takes the listener
     * when it is created there, and setMainAd reads fromType. bean.mPDData must be non-null, as
     * its fields are read without a check.
     */
    public void bindProduct(ViewHolder holder, PDItemBean bean, int position) {
        rootView = (LinearLayout) holder.getView(R.id.ly_pd_productinfo_rootview);
        bigPictureView = (BigPictureView) holder.getView(R.id.pd_big_img);
        bigPictureView.setPDAnalyticsListener(analyticsListener);
        bigPictureView.setFromType(fromType);
        CommonUtils2.setViewHeightByRatio(BaseApplication.getInstance(),bigPictureView,1,0);
        // The inherited view field and its offset are refreshed from this row on every bind.
        view = bigPictureView;
        if (view != null) {
            int screenWidth = CommonUtils2.getScreenWidth(BaseApplication.getInstance());
            setOffset(screenWidth);
        }
        if (bigPictureView != null) {
            // When there is no mActivityAd, setMainAd is not called, and the ad image keeps
            // whatever visibility it already had.
            if (bean.mPDData.mActivityAd != null) {
                bigPictureView.setMainAd(bean.mPDData.mActivityAd.mainImageAd);
            }
            bigPictureView.setPlaceHolderImage(bean.mPDData.mPlaceHolderImage);
            bigPictureView.showImages(bean.mPDData.mImages, bean.mPDData);
        }
    }

    /**
     * Releases only the banner of the last bound view.
     */
    @Override
    public void onDestroy() {
        if (bigPictureView != null) {
            bigPictureView.releasePlayer();
        }
    }

    /**
     * Hiding this holder pauses the banner's video.
     */
    @Override
    public void onHide() {
        // The superclass runs first; the banner call goes through resumePlayer, which forwards to
        // the banner's onViewDetached.
        super.onHide();
        if (bigPictureView != null) {
            bigPictureView.resumePlayer();
        }
    }

    /**
     * Returns null until a row has been bound.
     */
    public ImageView getFirstImage() {
        if (bigPictureView != null) {
            return bigPictureView.getFirstImage();
        }
        return null;
    }

}
