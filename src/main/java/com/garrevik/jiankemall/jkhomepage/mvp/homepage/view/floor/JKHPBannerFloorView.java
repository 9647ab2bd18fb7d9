/*
 * Carousel floor for "SwiperBox" items: each non-null room's headImg becomes a rounded slide in a
 * Banner, and slide clicks go to onRoomClicked. roomList mirrors the slides so a click position
 * maps back to its room. applyRatioMargins computes the banner height from a "width/height" ratio
 * string and stores it in bannerHeight; setBottomPadding then resizes the outer rly_banner
 * container only when that height is non-zero. The background is a loaded bitmap, a parsed color
 * or a default drawable, and onBackgroundApplied is told whether an image was used.
 */
package com.garrevik.jiankemall.jkhomepage.mvp.homepage.view.floor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.NumberParser;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.jkhomepage.R;
import com.garrevik.jiankemall.jkhomepage.bean.HPFloorBean;
import com.garrevik.jiankemall.jkhomepage.bean.HPRoomBean;
import com.garrevik.jiankemall.jkhomepage.bean.JKHPItemBean;
import com.garrevik.jiankemall.jkhomepage.mvp.homepage.helper.HomeTracker;
import com.garrevik.jiankemall.jkhomepage.mvp.homepage.view.RoundImageView;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoaderInterface;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 banner
 */
public class JKHPBannerFloorView extends BaseFloorView {
    /**
     * Holds only the non-null rooms, in slide order; it is cleared and refilled on each bind and
     * read by the click listener at click time.
     */
    protected List<HPRoomBean> roomList = new ArrayList<>();

    @Override
    public boolean isForViewType(Object item, int position) {
        JKHPItemBean bean = (JKHPItemBean) item;
        return isBannerType(bean, position);
    }

    public JKHPBannerFloorView(Context context, double aspectRatio, int width) {
        super(context, aspectRatio, width);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.homepage_hp_layout_floor_banner;
    }

    /**
     * The position argument is ignored; only the item type string decides.
     */
    public boolean isBannerType(JKHPItemBean item, int position) {
        return "SwiperBox".equalsIgnoreCase(item.mItemType);
    }

    /**
     * Sets the loader and the click listener first, then rebuilds roomList and the image list
     * together so indexes match.
     */
    protected void bindBanner(ViewHolder holder, final HPFloorBean bean, int position) {
        final Banner banner = (Banner) holder.getView(R.id.banner);
        banner.setImageLoader(new BannerAdaptersLoader())
                .setDelayTime(5000)
                .setBannerStyle(1);
        banner.setOnBannerListener(new com.youth.banner.listener.OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // When the placeholder slide is showing, roomList is empty, so any click is
                // ignored.
                if(position >= roomList.size()){
                    return;
                }
                HPRoomBean bannerRoom = roomList.get(position);
                // Only the first slide can report the new-user package entry click, and only when
                // its room says so.
                if (position == 0 && bannerRoom != null) {
                    if (bannerRoom.isNewUserShow()) {
                        HomeTracker.trackNewUserPackage("入口点击", "轮播图");
                    }
                }
                // The first argument is passed as null; the floor and the clicked room identify
                // the target.
                onRoomClicked(null, bean, bannerRoom);
            }
        });
        // Cleared before the empty check so that a floor without rooms also leaves no stale rooms
        // for clicks.
        roomList.clear();
        // A null or empty room list shows a single placeholder drawable. Its Integer id is
        // recognised by BannerAdaptersLoader and set as an image resource.
        if(CollectionUtils.isListEmpty(bean.rooms)){
            List<Object> images = new ArrayList<>();
            images.add(R.drawable.icon_product_defoult);
            banner.setImages(images).start();
            return;
        }
        if (bean != null && bean.rooms != null) {
            List<String> images = new ArrayList<>();
            for (int i = 0; i < bean.rooms.size(); i++) {
                HPRoomBean room = bean.rooms.get(i);
                // Null rooms are skipped in both lists at once, which keeps slide position i
                // pointing at roomList.get(i).
                if (room != null) {
                    images.add(room.headImg);
                    roomList.add(room);
                }
            }
            banner.setImages(images);
            banner.start();
        }
    }

    @Override
    protected ViewGroup.MarginLayoutParams getContentLayoutParams(ViewHolder holder) {
        Banner banner = (Banner) holder.getView(R.id.banner);
        return (RelativeLayout.LayoutParams) banner.getLayoutParams();
    }

    /**
     * Zero means no height has been computed yet; setBottomPadding then leaves the container
     * height alone.
     */
    private double bannerHeight = 0;

    /**
     * Falls back to the inherited scale when ratio is empty or not two parts. A parse failure
     * returns early without touching params. The topMargin argument is not used.
     */
    @Override
    protected void applyRatioMargins(ViewGroup.MarginLayoutParams params, String ratio, String topMargin, String bottomMargin) {
        if (params == null) {
            return;
        }
        double d = scale;
        try{
            if(StringUtils.isNotEmpty(ratio)) {
                String[] values = ratio.split("/");
                if (values == null || values.length != 2) {
                    // do nothing
                } else {
                    // Example: width 750 and ratio "750/300" give 750*20/750 = 20 added to the
                    // width part, so d = 770/300 ≈ 2.567 and the banner height is 750/2.567 ≈ 292
                    // px.
                    d = (double) (Integer.parseInt(values[0]) + width * 20 / 750) / (double) Integer.parseInt(values[1]);
                }
            }
        }catch(Exception e){
            e.printStackTrace();
            return;
        }
        try {
            // A zero ratio would divide by zero, so the height is left unchanged in that case.
            if (d != 0) {
                bannerHeight = width / d;
                params.height = (int) (bannerHeight);
            }
        } catch(Exception e) {
            e.printStackTrace();
            return;
        }

        try {
            //margin
            if (StringUtils.isNotEmpty(bottomMargin) && StringUtils.isNumeric(bottomMargin)) {
                // A numeric bottomMargin is read as dp and converted to pixels; anything else
                // resets the margin to 0.
                params.bottomMargin = CommonUtils2.dp2px(BaseApplication.getInstance(), NumberParser.parseInt(bottomMargin));
            } else {
                params.bottomMargin = 0;
            }
            params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void setBottomPadding(View paddingView, String bottomPadding) {
        // unitF is whole screen pixels per 1/750 of the width: a 1080 px screen gives 1 and any
        // screen under 750 px gives 0, which removes both paddings. The top padding is fixed at 10
        // units; the bottom padding comes from the bottomPadding string.
        int unitF = CommonUtils2.getScreenWidth(context) / 750;
        int topPaddingInt = CommonUtils2.dp2px(context, unitF * 10);
        //重新设置padding值
        int bottomPaddingInt = CommonUtils2.dp2px(context, unitF * NumberParser.parseInt(bottomPadding));
        paddingView.setPadding(0, topPaddingInt, 0, bottomPaddingInt);
        ViewGroup.LayoutParams params = paddingView.getLayoutParams();
        View actualContentView = ((ViewGroup) paddingView).getChildAt(0);
        // Only when the ratio has been applied and the container has a first child is its height
        // fixed.
        if (bannerHeight != 0 && actualContentView != null) {
            int topMargin = ((ViewGroup.MarginLayoutParams) actualContentView.getLayoutParams()).topMargin;
            int bottomMargin = ((ViewGroup.MarginLayoutParams) actualContentView.getLayoutParams()).bottomMargin;
            // The container height is the banner height plus the child's vertical margins and both
            // paddings, so it wraps the banner exactly.
            params.height = (int) bannerHeight + topMargin + bottomMargin + topPaddingInt + bottomPaddingInt ;
            paddingView.setLayoutParams(params);
        }
    }

    @Override
    protected View getPaddingView(ViewHolder holder) {
        return holder.getView(R.id.rly_banner);
    }

    @Override
    protected View getBackgroundView(ViewHolder holder) {
        return holder.getView(R.id.rly_banner);
    }

    @Override
    protected void bindContent(ViewHolder holder, HPFloorBean bean, int position) {
        bindBanner(holder, bean, position);
    }

    /**
     * Does nothing for a null view. An image URL takes priority over a color.
     */
    @Override
    protected void setViewBackground(final ViewHolder holder, final View view, String bgImage, String color) {
        if (view == null) {
            return;
        }
        if (StringUtils.isNotEmpty(bgImage)) {
            // The bitmap arrives asynchronously; if it comes back null, neither the background nor
            // onBackgroundApplied is set.
            ImageLoader2.getInstance().loadBitmapCallback(context, bgImage, new ImageLoader2.BitmapCallback() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap) {
                    if (bitmap != null) {
                        Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                        view.setBackground(drawable);
                        onBackgroundApplied(holder, true);
                    }
                }
            });
        } else {
            // A color string that Color.parseColor rejects falls back to the default banner
            // drawable, as does an empty one.
            if (StringUtils.isNotEmpty(color)) {
                int parseColor = 0;
                try {
                    parseColor = Color.parseColor(color);
                    view.setBackgroundColor(parseColor);
                } catch (Exception e) {
                    view.setBackgroundResource(R.drawable.homepage_banner_bg);
                }
            } else {
                view.setBackgroundResource(R.drawable.homepage_banner_bg);
            }
            // Reported as false because no image background was used.
            onBackgroundApplied(holder, false);
        }
    }

    public static class BannerAdaptersLoader implements ImageLoaderInterface<RoundImageView> {
        @Override
        public void displayImage(Context context, Object path, RoundImageView imageView) {
            // Integer paths are drawable resource ids such as the placeholder; all other paths are
            // treated as image URLs.
            if (path instanceof Integer) {
                imageView.setImageResource((Integer) path);
                return;
            }
            ImageLoader2.getInstance().load(context, imageView, (String) path);
        }

        @Override
        public RoundImageView createImageView(Context context) {
            // Slides fill the banner, are stretched with FIT_XY, and get 18 dp horizontal padding
            // and 5 dp rounded corners.
            RoundImageView imageView = new RoundImageView(context);
            imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            imageView.setAdjustViewBounds(true);
            imageView.setPadding(CommonUtils2.dp2px(BaseApplication.getInstance(), 18), 0, CommonUtils2.dp2px(BaseApplication.getInstance(), 18), 0);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setRadius(CommonUtils2.dp2px(BaseApplication.getInstance(), 5));
            return imageView;
        }
    }
}
