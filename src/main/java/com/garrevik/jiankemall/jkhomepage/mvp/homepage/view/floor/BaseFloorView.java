/*
 * Binds one home-page floor card from a JKHPItemBean and gives subclasses hooks for its parts.
 * bindFloor is the entry point. It records an impression, applies the shared style (height from a
 * ratio, bottom padding and margin, background color or image), runs onBindExtra on the item's
 * first load, then runs bindContent on every bind. The views to style come from getter hooks that
 * return null here, so each style step is skipped until a subclass supplies its view. Room clicks
 * and promotion-price loading are shared helpers, and their results reach subclasses through
 * onBindBackground and onPricesLoaded.
 */
package com.garrevik.jiankemall.jkhomepage.mvp.homepage.view.floor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.page.CommonAdapter2;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.NumberParser;
import com.garrevik.jiankemall.basemodule.utils.PriceLoader;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.jkhomepage.bean.HPFloorBean;
import com.garrevik.jiankemall.jkhomepage.bean.HPRoomBean;
import com.garrevik.jiankemall.jkhomepage.bean.JKHPItemBean;
import com.garrevik.jiankemall.jkhomepage.mvp.homepage.adapter.HomePageBaseDelegate;
import com.garrevik.jiankemall.jkhomepage.mvp.homepage.helper.HomeJumpHelper;
import com.garrevik.jiankemall.jkhomepage.mvp.homepage.helper.HomeTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Set;
import java.util.TreeMap;

/**
 * <p>
 * Base delegate for home page floor cards.
 *
 */
public abstract class BaseFloorView extends HomePageBaseDelegate implements View.OnClickListener {

    /**
     * Assigned by subclasses that build an inner list. bindFloor turns off its touch-mode focus
     * after each bind. The field is shared by every holder this delegate binds, so it refers to
     * the last list a subclass assigned.
     */
    protected RecyclerView recyclerView;
    protected CommonAdapter2 adapter;
    protected LinearLayoutManager layoutManager;
    public int backgroundColor = 0xFF222222;

    public BaseFloorView(Context context, double scale, int width) {
        super(context, scale, width);
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        // Items must be JKHPItemBean; any other type throws ClassCastException here.
        bindFloor(holder, (JKHPItemBean) item, position);
    }

    public void bindFloor(ViewHolder holder, JKHPItemBean item, int position) {
        HPFloorBean floor = item.mFloorData;
        // The impression is recorded before the null check, so it is sent even for an item with no
        // floor data.
        HomeTracker.trackRecommendationImpression(floor);
        if (floor == null)
            return;
        // With deferred binding, the style is applied only on the first load, together with
        // onBindExtra. Otherwise the style is reapplied on every bind and only onBindExtra is
        // limited to the first load.
        if (isDeferredBinding()) {
            if (item.mIsFirstLoad) {
                applyFloorStyle(holder, floor, position);
                onBindExtra(holder, floor, position);
            }
        } else {
            applyFloorStyle(holder, floor, position);
            if (item.mIsFirstLoad) {
                onBindExtra(holder, floor, position);
            }
        }
        bindContent(holder, floor, position);
        // Cleared only after bindContent, so every hook sees mIsFirstLoad as true during the first
        // bind; later binds of the same item skip the first-load work.
        item.mIsFirstLoad = false;

        if (recyclerView != null)
            recyclerView.setFocusableInTouchMode(false);
    }

    /**
     * Each helper returns early on null params or a null view. A subclass that overrides only
     * getContentLayoutParams therefore gets height and margin but no padding or background. An
     * exception skips the remaining steps but is swallowed, so bindFloor continues.
     */
    protected void applyFloorStyle(ViewHolder holder, HPFloorBean floor, int position) {
        try {
            ViewGroup.MarginLayoutParams params = getContentLayoutParams(holder);
            applyRatioMargins(params, floor.ratio, floor.floorBottomPadding, floor.floorBottomMargin);
            setBottomPadding(getPaddingView(holder), floor.floorBottomPadding);
            setViewBackground(holder, getBackgroundView(holder), floor.floorBgImg, floor.floorBgColor);
            setFloorImage(getBackgroundImageView(holder), floor.floorBgImg, floor.floorBgColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    protected boolean isDeferredBinding() {
        return false;
    }

    /**
     * Sets the height from the "w/h" ratio (or the default scale) plus the bottom padding,
     * and sets the bottom margin.
     */
    protected void applyRatioMargins(ViewGroup.MarginLayoutParams params, String ratioStr
            , String paddingStr, String marginStr) {
        if (params == null)
            return;

        // Falls back to the constructor scale when ratioStr is empty or is not exactly two
        // '/'-separated parts. For example, "750/300" gives a ratio of 2.5, so with width 750
        // the height is 300 px plus the padding in px.
        double ratio = this.scale;
        try {
            if (StringUtils.isNotEmpty(ratioStr)) {
                String temps[] = ratioStr.split("/");
                if (temps != null && temps.length == 2) {
                    // A non-numeric part such as "a/300" makes parseInt throw; the catch then
                    // leaves params untouched, margin included.
                    double temp0 = Integer.parseInt(temps[0]);
                    double temp1 = Integer.parseInt(temps[1]);
                    ratio = temp0 / temp1;
                }
            }
            // A ratio of 0, for example from "0/300" or a zero scale, leaves the height as it was.
            if (ratio != 0) {
                params.height = (int) ((double) width / ratio) + CommonUtils2.dp2px(context,
                        NumberParser.parseInt(paddingStr));
            }

            // An empty or non-numeric margin resets bottomMargin to 0, so a reused view does not
            // keep a previous floor's margin.
            if (StringUtils.isNotEmpty(marginStr) && StringUtils.isNumeric(marginStr)) {
                params.bottomMargin = CommonUtils2.dp2px(BaseApplication.getInstance(), NumberParser
                        .parseInt(marginStr));
            } else {
                params.bottomMargin = 0;
            }
            params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overwrites all four sides of the padding from the layout: the bottom gets the dp value of
     * paddingStr and the rest get 0. An empty string clears all padding.
     */
    protected void setBottomPadding(final View view, String paddingStr) {
        if (view == null)
            return;
        if (StringUtils.isNotEmpty(paddingStr)) {
            view
                    .setPadding(0, 0, 0, CommonUtils2.dp2px(BaseApplication.getInstance(), NumberParser.parseInt
                            (paddingStr)));
        } else {
            view.setPadding(0, 0, 0, 0);
        }
    }

    protected void setViewBackground(final View view, String imgUrl, String colorStr) {
        setViewBackground(null, view, imgUrl, colorStr);
    }

    protected void setViewBackground(final ViewHolder holder, final View view, String imgUrl, String
            colorStr) {
        if (view == null)
            return;
        // Loading the image is asynchronous. The background and onBackgroundApplied(holder, true)
        // happen only if the loader delivers a non-null bitmap.
        if (StringUtils.isNotEmpty(imgUrl)) {
            ImageLoader2.getInstance().loadBitmapCallback(context, imgUrl, new ImageLoader2
                    .BitmapCallback() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap) {
                    if (bitmap != null) {
                        view.setBackground(new BitmapDrawable(context.getResources(), bitmap));
                        onBackgroundApplied(holder, true);
                    }
                }
            });
        } else {
            // 0 is fully transparent, so an empty or unparsable color clears the background. The
            // callback then runs at once with fromBitmap false.
            int flag = 0;
            if (StringUtils.isNotEmpty(colorStr)) {
                try {
                    flag = Color.parseColor(colorStr);
                } catch (Exception e) {
                }
            }
            view.setBackgroundColor(flag);
            onBackgroundApplied(holder, false);
        }
    }

    /**
     * Unlike setViewBackground, the fallback color starts from getDefaultColor rather than
     * transparent. The bitmap is cleared first so that a reused ImageView shows no old picture.
     */
    protected void setFloorImage(ImageView albumImg, String imgUrl, String colorStr) {
        if (albumImg == null)
            return;
        if (StringUtils.isNotEmpty(imgUrl)) {
            ImageLoader2.getInstance().loadWithPlaceholder(context, albumImg, imgUrl, null);
        } else {
            albumImg.setImageBitmap(null);
            int flag = getDefaultColor();
            if (StringUtils.isNotEmpty(colorStr)) {
                try {
                    flag = Color.parseColor(colorStr);
                } catch (Exception e) {
                }
            }
            // Full-width floors get the drawable from createBackground for the chosen color; other
            // floors get a flat color.
            if (isFullWidth()) {
                Drawable d = createBackground(flag);
                albumImg.setBackground(d);
            } else {
                albumImg.setBackgroundColor(flag);
            }
        }
    }


    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Runs the room action through trackRoomClick, which subclasses may override, and then records
     * the click with HomeTracker. A null floor or room does nothing.
     */
    public void onRoomClicked(View v, HPFloorBean floor, HPRoomBean room) {
        if (floor == null || room == null)
            return;
        trackRoomClick(floor, room);


        HomeTracker.trackFloorRoomClick(floor, room);
    }
    /**
     * fromBitmap is dropped here, so a subclass that needs it must override this method rather
     * than onBindBackground.
     */
    protected void onBackgroundApplied(ViewHolder holder, boolean fromBitmap) {
        onBindBackground(holder);
    }

    protected void onPricesLoaded(HPFloorBean floor) {
    }

    /*****
     * Protected members.
     *****/
    protected ViewGroup.MarginLayoutParams getContentLayoutParams(ViewHolder holder) {
        return null;
    }

    protected View getPaddingView(ViewHolder holder) {
        return null;
    }

    protected View getBackgroundView(ViewHolder holder) {
        return null;
    }

    protected ImageView getBackgroundImageView(ViewHolder holder) {
        return null;
    }

    protected void onBindExtra(ViewHolder holder, HPFloorBean floor, int position) {
    }

    protected void onBindBackground(ViewHolder holder) {
    }

    protected void bindContent(ViewHolder holder, HPFloorBean floor, int position) {
    }

    /**
     * The default performs the room's action through HomeJumpHelper.dealRoomAction; onRoomClicked
     * calls it before tracking.
     */
    protected void trackRoomClick(HPFloorBean floor, HPRoomBean room) {
        HomeJumpHelper.dealRoomAction(context, floor, room);
    }

    protected void trackEvent(String productCategoryId, String name, String largeImg) {
        HomeJumpHelper.logEvent(productCategoryId, name, largeImg);
    }

    protected void loadPromotionPrices(final HPFloorBean floor) {
        if (floor == null)
            return;
        // A null or empty room list makes no price request.
        if (CollectionUtils.isListEmpty(floor.rooms))
            return;
        // The same codes are built in three forms. For rooms with codes A and B, the lists are [A,
        // B] and [A-1, B-1], and the joined string is "A-1,B-1".
        ArrayList<String> productCodes = new ArrayList<>();
        ArrayList<String> productCodeWithTypes = new ArrayList<>();
        StringBuilder productCodeInfos = new StringBuilder();
        for (int i = 0; i < floor.rooms.size(); i++) {

            HPRoomBean roomBean = floor.rooms.get(i);
            productCodes.add(roomBean.productCode);
            productCodeWithTypes.add(roomBean.productCode + "-1");
            if (i == 0) {
                productCodeInfos.append(roomBean.productCode);
                productCodeInfos.append("-1");
            } else {
                productCodeInfos.append("," + roomBean.productCode);
                productCodeInfos.append("-1");
            }

        }

        PriceLoader.loadPromotionPrices(context, productCodes, productCodeWithTypes, productCodeInfos
                .toString(), new PriceLoader.PriceMapCallback() {
            @Override
            public void getPriceMap(TreeMap<String, Integer> priceTrees) {
                // Prices are written into the room beans before onPricesLoaded runs, so subclasses
                // can refresh their views from the beans.
                applyPromotionPrices(floor, priceTrees);
                onPricesLoaded(floor);
            }
        });
    }

    /**
     * Matches each room to the price map by exact productCode. For {A=1990}, room A gets
     * promotionPrice "1990", and a price of 0 gives an empty string. Rooms with no key keep their
     * previous value, and so do all rooms when the map is null or empty.
     */
    private void applyPromotionPrices(HPFloorBean floor, TreeMap<String, Integer> priceTrees) {
        for (int j = 0; j < floor.rooms.size(); j++) {
            HPRoomBean roomInfo = floor.rooms.get(j);
            if (roomInfo != null && priceTrees != null && priceTrees.size() > 0) {
                Set<String> keys = priceTrees.keySet();
                for (String key : keys) {
                    if (StringUtils.isNotEmpty(key) && key.equals(roomInfo.productCode)) {
                        if (priceTrees.get(key) != 0) {
                            roomInfo.promotionPrice = "" + String.valueOf(priceTrees.get(key));
                        } else {
                            roomInfo.promotionPrice = "";
                        }
                    }
                }
            }
        }
    }
}
