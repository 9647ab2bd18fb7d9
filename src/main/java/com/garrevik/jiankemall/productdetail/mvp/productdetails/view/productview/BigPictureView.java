/*
 * Builds the product image header from an inflated layout holding a banner container, a
 * placeholder image and an ad image. A binder such as ProductPictureDelegate sets the analytics
 * listener and fromType first, then calls setMainAd, setPlaceHolderImage and showImages. Each
 * showImages call releases the earlier ProductImageBanner and puts a fresh one in the container.
 * The placeholder is hidden two seconds after showImages receives more than one image; with a
 * single image this class leaves it visible. releasePlayer, resumePlayer and getFirstImage act on
 * the current banner, or fall back quietly when there is none.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.view.productview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.ImageUrlHelper;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.productdetail.R;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDActivityAd;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDBaseProduct;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDImageBean;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.mapping.ProductSettings;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.view.ViewClickTrackListener;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.view.productview.autoplay.CustomSingleTouchLinearLayout;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.view.productview.autoplay.ProductImageBanner;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 商品大图区自定义控件
 */

public class BigPictureView extends LinearLayout {
    /**
     * The current banner. It is null before the first showImages call and after releasePlayer.
     */
    private ProductImageBanner bannerPlayer;
    private CustomSingleTouchLinearLayout bannerContainer;
    private ImageView placeholderView;
    private ImageView shareView;
    /**
     * The context given at construction, used for inflation, image loading, resources and opening
     * the ad URL.
     */
    private Context context;
    /**
     * This value is read by click handlers, and each new banner receives it when created. Setting
     * it after showImages therefore does not reach the banner that is already showing.
     */
    protected ViewClickTrackListener analyticsListener;
    /**
     * Only the value 1 lets setMainAd show the ad image; the default 0 keeps the ad hidden.
     */
    protected int fromType = 0;


    /**
     * Both constructors inflate at once, so the child views exist before any setter is called.
     */
    public BigPictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    public BigPictureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public void setPDAnalyticsListener(ViewClickTrackListener analyticsListener) {
        this.analyticsListener = analyticsListener;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    /**
     * Inflates with this view as parent and caches the child views. The container is emptied
     * straight away so that it only ever holds banners added by showImages.
     */
    protected void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.pd_layout_big_picture, this);

        bannerContainer = (CustomSingleTouchLinearLayout) findViewById(R.id.ly_banner_outter_container);
        bannerContainer.removeAllViews();
        bannerContainer.setOnSingleTouchListener(new CustomSingleTouchLinearLayout.OnSingleTouchListener() {
        });

        placeholderView = (ImageView) findViewById(R.id.iv_placeholder);

        shareView = (ImageView) findViewById(R.id.iv_p_share);
    }


    /**
     * Shows the ad image only when item is non-null, has an image URL and fromType is 1. Any other
     * case sets it GONE, so rebinding without an ad hides an ad left from an earlier bind. A click
     * reports the view id with an empty label, opens item.actionUrl through ProductSettings, then
     * records the auto-track click.
     */
    public void setMainAd(final PDActivityAd.PDActivityItem item) {
        if (item != null && StringUtils.isNotEmpty(item.imgUrl) && fromType == 1) {
            shareView.setVisibility(VISIBLE);
            shareView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (null != analyticsListener) {
                        analyticsListener.onViewClickTrack(v.getId(), "");
                    }
                    String url = item.actionUrl;
                    ProductSettings.openActivityUrl(context, url, "app详情页-运营位");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            ImageLoader2.getInstance().loadWithPlaceholder(context, shareView, item.imgUrl, null);
            // Returning here keeps the GONE below from undoing the visible state just set.
            return;
        }
        shareView.setVisibility(GONE);
    }

    /**
     * 设置加载时的占位图片
     */
    public void setPlaceHolderImage(PDImageBean placeHolderImage) {
        // Leaves the placeholder untouched when CollectionUtils.isNull reports the bean as absent.
        if (CollectionUtils.isNull(placeHolderImage)) {
            return;
        }
        if (placeholderView != null) {
            placeholderView.setVisibility(VISIBLE);
            // While loading, CENTER keeps the default drawable at its own size. FIT_XY is applied
            // only after a successful load, so the real image fills the view while a failed load
            // keeps the centred icon.
            placeholderView.setScaleType(ImageView.ScaleType.CENTER);
            Drawable placeholder =
                    context.getResources().getDrawable(R.drawable.icon_product_default);
            // The loaded URL is smaImageUrl passed through ImageUrlHelper.getLargeUrl.
            ImageLoader2.getInstance()
                    .loadWithCallback(context, placeholderView, ImageUrlHelper.getLargeUrl(placeHolderImage.smaImageUrl)
                            , placeholder, null, false, new ImageLoader2.LoadSuccessListener() {
                        @Override
                        public void onLoadSuccess() {
                            placeholderView.setScaleType(ImageView.ScaleType.FIT_XY);
                        }
                    });
        }
    }

    /**
     * An empty list returns before anything changes, so the old banner stays. Otherwise the
     * previous banner is paused and removed before the new one is created, so only one is ever
     * attached. pdProduct has its fields read directly and must be non-null.
     */
    public void showImages(List<PDImageBean> images, PDBaseProduct pdProduct) {
        if (CollectionUtils.isListEmpty(images)) {
            return;
        }
        if (placeholderView != null) {
            if (images.size() > 1) {
                //占位图延迟清除
                placeholderView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (placeholderView != null) {
                            placeholderView.setVisibility(GONE);
                        }
                    }
                }, 2000);
            }
        }
        // Must run before the container is cleared and the field reassigned, or the old banner
        // would keep auto-scrolling with no reference left to pause it.
        releasePlayer();
        bannerContainer.removeAllViews();
        bannerPlayer = new ProductImageBanner(context, images, pdProduct.pOTCType, pdProduct.mVideoId
                , analyticsListener);
        bannerContainer.addView(bannerPlayer.getRootView());
    }

    /**
     * Always returns a new, unattached ImageView. It shows the current banner's first page bitmap,
     * or the default product drawable when there is no banner (before showImages or after
     * releasePlayer) or no bitmap.
     */
    public ImageView getFirstImage() {
        ImageView imageView = new ImageView(context);
        Bitmap bitmap = null;
        if (bannerPlayer != null) {
            bitmap = bannerPlayer.getFirstPageBitmap();
        }
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_product_default));
        }
        return imageView;
    }

    /**
     * Pauses auto-scroll and drops the reference. The banner's view stays in the container until
     * the next showImages clears it.
     */
    public void releasePlayer() {
        if (bannerPlayer != null) {
            bannerPlayer.pauseAutoScroll();
            bannerPlayer = null;
        }
    }

    /**
     * Forwards to the banner's onViewDetached, and does nothing when no banner exists.
     */
    public void resumePlayer() {
        if (bannerPlayer != null) {
            bannerPlayer.onViewDetached();
        }
    }


}
