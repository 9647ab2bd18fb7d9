/*
 * Product-detail image banner with one page per AdvertiseModel showing its image. An OTC badge
 * sits in the shared root layout, and the first page gets a video button when a video id is given.
 * Tapping the video button checks the network: on Wi-Fi it plays at once, on mobile data it asks
 * first, and otherwise it shows a toast. Tapping any page opens a full-screen viewer with all big
 * image URLs and the tapped position. Helpers copy the first page's image as a bitmap and collect
 * the big image URLs.
 */
package com.garrevik.jiankemall.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.activity.homepage.HPProductFullScreenPicActivity;
import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.DialogHelper;
import com.garrevik.jiankemall.basemodule.utils.ImageUrlHelper;
import com.garrevik.jiankemall.basemodule.utils.NetworkUtils;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.domain.AdvertiseModel;
import com.garrevik.jiankemall.newmodule.vodplay.utils.JKVodPlayUtils;
import com.garrevik.jiankemall.utils.CommonUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：商品大图广告适配器
 */
public class ProductImageBanner extends AdvertiseAdapter {

    private int otcLevel; //0:不显示 1:红色OTC 2:绿色OTC 3、4:处方药
    private String videoId;
    private String productId;

    public ProductImageBanner(Context context, List<AdvertiseModel> models, int otcLevel, String videoId,String productId) {
        super(context, models);
        this.otcLevel = otcLevel;
        this.videoId = videoId;
        this.productId = productId;
    }

    @Override
    protected List<View> createPageViews() {
        List<View> pageViews = new ArrayList<>();
        View pageView;
        for (int i = 0; i < count; i++) {
            pageView = inflater.inflate(R.layout.item_productimage_autoplay,null);
            // Each page is tagged with its index; bindItem reads the tag to find page 0, and the
            // click handler sends it as image_position.
            pageView.setTag(i);
            pageViews.add(pageView);
        }
        return pageViews;
    }

    @Override
    protected void bindItem(final View itemView, final AdvertiseModel model) {
        try {
            int pos = (Integer) itemView.getTag();
            // Only the first page shows the video button, and only when videoId is non-empty.
            if (pos == 0 && StringUtils.isNotEmpty(videoId)) {
                LinearLayout video = (LinearLayout) itemView.findViewById(R.id.ly_video);
                video.setVisibility(View.VISIBLE);
                video.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        CommonUtils2.logSimpleEvent(ActivityStackManager.getInstance().getTopActivity(), "productDetails_videoClick",
                                "productId", productId);
                        // The switch matches the strings returned by NetworkUtils.getNetworkType;
                        // any other value shows the poor-network toast.
                        switch (NetworkUtils.getNetworkType(BaseApplication.getInstance())) {
                            case "Mobile":
                                CommonUtils2.logPageView(ActivityStackManager.getInstance().getTopActivity(), "video_notWifiWindowShow");
                                // On mobile data a confirmation dialog is shown; playback starts
                                // from its negative-click callback, while the positive callback
                                // does nothing.
                                DialogHelper.getInstance().showNormalDialog(ActivityStackManager.getInstance().getTopActivity(), BaseApplication.getInstance().getResources().getString(R.string.wifi_alert), "取消", "确定", new DialogHelper.DialogActionCallback() {
                                    @Override
                                    public void onPositiveClick() {

                                    }

                                    @Override
                                    public void onNegativeClick(String btnTxt) {
                                        CommonUtils2.logPageView(ActivityStackManager.getInstance().getTopActivity(), "video_notWifiWindow_confirm");
                                        // 播放视频
                                        JKVodPlayUtils.startJKVodPlayActivity(ActivityStackManager.getInstance().getTopActivity(), "", videoId);
                                    }

                                    @Override
                                    public void onPaymentSelected(String dialogTag) {

                                    }
                                }).show();
                                break;
                            case "WIFI":
                                // 播放视频
                                JKVodPlayUtils.startJKVodPlayActivity(ActivityStackManager.getInstance().getTopActivity(), "", videoId);
                                break;
                            default:
                                ToastUtils.show(BaseApplication.getInstance(), "网络不给力");
                                break;
                        }
                    }
                });
            }

            String imageUrl = model.smaImageUrl;
            ImageView iv = (ImageView) itemView.findViewById(R.id.ivAdvertise);
            // Pages load the small image URL after ImageUrlHelper.getLargeUrl has mapped it.
            ImageLoader2.getInstance().loadWithPlaceholdersOnly(context, iv, ImageUrlHelper.getLargeUrl(imageUrl), null, null);
            // The badge is looked up in the root view, not the page, so every bind sets the same
            // single badge. Levels 3 and 4 share the prescription icon, and values above 4 leave
            // the badge unchanged.
            ImageView iv_level = (ImageView) getRootView().findViewById(R.id.ivOTC);
            if (otcLevel == 0) {
                iv_level.setVisibility(View.GONE);
            } else if (otcLevel == 1) {
                iv_level.setImageResource(R.drawable.icon_otclevel_red_otc);
            } else if (otcLevel == 2) {
                iv_level.setImageResource(R.drawable.icon_otclevel_green_otc);
            } else if (otcLevel == 3) {
                iv_level.setImageResource(R.drawable.icon_otclevel_rx_drug);
            } else if (otcLevel == 4) {
                iv_level.setImageResource(R.drawable.icon_otclevel_rx_drug);
            }
        } catch (Exception e) {
            // Binding errors are only printed; the click listener below is still attached.
            e.printStackTrace();
        }

        itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The position is read from the tag at click time.
                int pos = (Integer) itemView.getTag();
                Intent intent = new Intent(ActivityStackManager.getInstance().getTopActivity(), HPProductFullScreenPicActivity.class);
                intent.putStringArrayListExtra("image_list", getBigImageUrls());
                intent.putExtra("product_id", productId);
                intent.putExtra("image_position", pos);
                ActivityStackManager.getInstance().getTopActivity().startActivity(intent);
            }
        });
    }

    @Override
    protected View createRootView() {
        return inflater.inflate(R.layout.layout_productimage_autoplay, null);
    }

    /**
     * Copies the first page's image from its drawing cache. The copy is made before the cache is
     * disabled, because disabling it releases the cached bitmap. Returns null when no cache was
     * built, and fails if there are no pages.
     */
    public Bitmap captureFirstImage() {
        List<View> views = getPageViews();
        View view = views.get(0);
        ImageView ivBanner = (ImageView) view.findViewById(R.id.ivAdvertise);
        ivBanner.setDrawingCacheEnabled(true);
        Bitmap bitmap = ivBanner.getDrawingCache();
        if (bitmap != null) {
            bitmap = Bitmap.createBitmap(bitmap);
        }
        ivBanner.setDrawingCacheEnabled(false);
        if (bitmap != null) {
            return bitmap;
        }
        return null;
    }

    /**
     * Null models and models without a big image URL are skipped, so the list can be shorter than
     * the page count.
     */
    public ArrayList<String> getBigImageUrls() {
        ArrayList<String> imageUrls = new ArrayList<>();
        for (AdvertiseModel model : getData()) {
            if (model == null) {
                continue;
            }
            if (model.bigImageUrl != null) {
                imageUrls.add(model.bigImageUrl);
            }
        }
        return imageUrls;
    }
}
