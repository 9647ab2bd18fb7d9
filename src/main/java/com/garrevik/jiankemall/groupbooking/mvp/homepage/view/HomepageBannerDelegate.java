/*
 * Shows a carousel of advertisement images as one row type in a multi-type RecyclerView list, and
 * routes a tap on a slide to its link. convert casts the item and hands it to bindBanner, which
 * takes the ad list from item.data and the category id from item.span, builds one small-image URL
 * per ad, then sets up the Banner widget and starts it. The last bound list stays in fields, so
 * OnBannerClick reads the ads from the most recent bind. handleBannerUrl opens product links that
 * match UrlRouter.PRODUCT_LINK in the group-buy product detail screen and passes any other link to
 * a URL action service found by route path.
 */
package com.garrevik.jiankemall.groupbooking.mvp.homepage.view;

import com.garrevik.jiankemall.utils.UrlRouter;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.service.UrlActionService;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.ImageUrlHelper;
import com.garrevik.jiankemall.basemodule.utils.NumberParser;
import com.garrevik.jiankemall.basemodule.utils.ParamMap;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.groupbooking.R;
import com.garrevik.jiankemall.groupbooking.mvp.collagedetail.bean.CollageDetailItem;
import com.garrevik.jiankemall.groupbooking.mvp.homepage.bean.AdvertiseBean;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.utils.GBProductDetailsHelper;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 拼团首页Banner
 */
public class HomepageBannerDelegate implements ItemViewDelegate, OnBannerListener {

    /**
     * Replaced by reference on every bind; imageUrls is cleared and refilled in the same order, so
     * slide index i always refers to banners.get(i).
     */
    private List<AdvertiseBean> banners = new ArrayList<>();
    private List<String> imageUrls = new ArrayList<>();
    private Banner banner;
    private Context context;
    /**
     * Copied from item.span on each bind and used only as an analytics parameter when a slide is
     * clicked.
     */
    private int categoryId;

    public HomepageBannerDelegate(Context context) {
        this.context = context;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        // The cast assumes every list item is a CollageDetailItem; any other object throws
        // ClassCastException here.
        return isBannerType((CollageDetailItem) item,position);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.groupbooking_homepage_banner;
    }

    @Override
    public void convert(ViewHolder holder, Object t, int position) {
         bindBanner(holder, (CollageDetailItem) t, position);
    }

    public boolean isBannerType(CollageDetailItem item, int position) {
        // The constant is on the left so that an item with a null type yields false rather than a
        // NullPointerException.
        return "ITEM_TYPE_HOMEPAGE_BANNER".equals(item.type);
    }

    public void bindBanner(ViewHolder holder, CollageDetailItem item, int position) {
        // The list is a field reused across binds, so without clearing it URLs from the previous
        // bind would stay in front and slide indices would no longer match banners.
        imageUrls.clear();
        banners = (List<AdvertiseBean>) item.data;
        categoryId = item.span;
        // One URL is added per ad in list order, so three ads give three slides at positions 0 to
        // 2.
        for (int i = 0; i < banners.size(); i++) {
            imageUrls.add(ImageUrlHelper.getSmallUrl(banners.get(i).getImgUrl()));
        }
        // With an empty ad list the widget is neither configured nor restarted, and the banner
        // field keeps whatever view it held before, or null.
        if (!imageUrls.isEmpty()) {
            // 初始化Banner
            initBanner(holder);
            // 启动轮播
            banner.setImages(imageUrls).start();
        }
    }

    private void initBanner(ViewHolder holder) {
        // The view is looked up again on each bind because the holder, and so the widget, may
        // differ between binds.
        banner = (com.youth.banner.Banner) holder.getView(R.id.banner);
        // 初始化加载图片
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, View imageView) {
                loadImage(context, path, (ImageView) imageView);
            }

            public void loadImage(Context context, Object path, ImageView imageView) {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // Glide is given the application context, so the load is tied to the application
                // lifecycle rather than to the hosting screen; the transformation rounds all four
                // corners.
                Glide.with(HomepageBannerDelegate.this.context.getApplicationContext()).load(path.toString())
                        .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(30, 30,RoundedCornersTransformation.CornerType.ALL)))
                        .into(imageView);
            }

        }).setDelayTime(5000).setBannerStyle(1).setOnBannerListener(this);
    }

    @Override
    public void OnBannerClick(int position) {
        // Positions outside the current list are ignored: with three ads, position 3 does nothing
        // and logs no event.
        if (banners.size()>position) {
            String actionUrl = banners.get(position).getUrl();
            // categoryId + "" turns the int into the string the parameter map takes.
            AnalyticsHelper.trackEventAll("click_grouphomepage_banner", new ParamMap()
                    .put("categoryId", categoryId + "")
                    .put("bannerTitle", banners.get(position).getTitle())
                    .put("bannerUrl", actionUrl).getParams());
            // The boolean result is ignored; the analytics event above is sent even when the URL
            // is empty and nothing opens.
            handleBannerUrl(actionUrl);

        }
    }

    /**
     * 处理Banner的ActionUrl跳转
     *
     * @param actionUrl URL 或者 URI
     */
    public boolean handleBannerUrl(String actionUrl) {
        // A null or empty URL returns false. Any other URL returns true, even when parsing fails
        // or no route service is found.
        if (StringUtils.isNotEmpty(actionUrl)) {
            // 商品详情
            Pattern pattern = UrlRouter.PRODUCT_LINK;
            Matcher matcher = pattern.matcher(actionUrl);
            // find() matches the pattern anywhere in the string rather than requiring a full
            // match, and group 1 supplies the product id.
            if (matcher.find()) {
                try {
                    // The activityProductType query parameter may be absent and is passed
                    // unchecked to NumberParser.parseInt. Any exception from parsing the URL or
                    // the id is printed and swallowed, and the method still returns true.
                    Uri uri = Uri.parse(actionUrl);
                    String activityProductType = uri.getQueryParameter("activityProductType");
                    // parseLong then "" turns the id back into a string, dropping leading zeros:
                    // "product/0012" gives "12".
                    GBProductDetailsHelper.startGBProductDetails(Long.parseLong(matcher.group(1)) + "", "", "", NumberParser.parseInt(activityProductType));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // The service is looked up by route path at click time; when it resolves to null
                // the click has no effect.
                UrlActionService service = (UrlActionService) RouteNavigator.resolveRoute("/jiankemall/LoadUrlService");
                if (service != null) {
                    service.dealAction(context, actionUrl, "0", null);
                }
            }
            return true;
        }
        return false;
    }
}
