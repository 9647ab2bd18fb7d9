/*
 * Base adapter delegate that binds a FloorItem's floor into a RecyclerView row and routes room
 * taps. convert applies styling and first-load work according to isFirstLoad, then calls
 * bindFloorView and clears the item's firstLoad flag. Styling sizes the row from a width/height
 * ratio and the screen width, sets the bottom margin and padding, and paints the floor and content
 * backgrounds from an image URL or a color. Subclasses supply the views by overriding the getters
 * that return null here, and each styling helper returns early on a null view. Taps go through
 * onViewClick, which tracks the click and then calls onClickAction.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.medicine.floor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.page.CommonAdapter2;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.NumberParser;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.jksearchproducts.helper.MedicineTracker;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.bean.FMFloorBean;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.bean.FMRoomBean;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.bean.FloorItem;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public abstract class BaseFloorDelegate implements View.OnClickListener, ItemViewDelegate<FloorItem> {

    /**
     * Floor type codes; getFloorType returns FIND_MEDICINE by default, and that value is passed to
     * MedicineTracker on each room click.
     */
    public static final int FIND_MEDICINE = 1;
    public static final int INQUIRE = 2;
    public static final int PERSONAL_CENTER = 3;
    protected Context mContext;
    protected LayoutInflater mInflater;
    /**
     * Not assigned in this class; convert touches mRecyclerView only after a null check.
     */
    protected RecyclerView mRecyclerView;
    protected LinearLayoutManager mRLayoutManager;
    protected CommonAdapter2 mAdapter;
    /**
     * Default width/height ratio, used when a floor's ratio string is empty or not of the form
     * a/b.
     */
    protected double mRatio;
    protected int mScreenWidthPixels;

    public BaseFloorDelegate(Context context, double ratio, int screenWidthPixels) {
        this.mContext = context;
        this.mRatio = ratio;
        mInflater = LayoutInflater.from(mContext);
        this.mScreenWidthPixels = screenWidthPixels;
    }

    @Override
    public void convert(ViewHolder holder, FloorItem floorItem, int position) {
        FMFloorBean floorBean = floorItem.floor;
        if (floorBean == null)
            return;
        if (isFirstLoad()) {
            if (floorItem.firstLoad) {
                setViewStyle(holder, floorBean, position);
                onFirstLoad(holder, floorBean, position);
            }
        } else {
            setViewStyle(holder, floorBean, position);
            if (floorItem.firstLoad) {
                onFirstLoad(holder, floorBean, position);
            }
        }
        bindFloorView(holder, floorBean, position);
        // Cleared after binding, so a later rebind of the same item skips onFirstLoad.
        floorItem.firstLoad = false;

        if (mRecyclerView != null) {
            mRecyclerView.setFocusableInTouchMode(false);
        }
    }

    /**
     * 设置样式
     * @param holder
     * @param floorBean
     */
    protected void setViewStyle(final ViewHolder holder, FMFloorBean floorBean, int position) {
        // A failure in any step is printed and skips the steps after it; for example, a subclass
        // getter that throws leaves both backgrounds unset.
        try {
            ViewGroup.MarginLayoutParams layoutParams = getTemplateLayoutParams(holder);
            changeFloorHeightAndBottomMargin(layoutParams, floorBean.ratio, floorBean.floorBottomMargin);
            View templateLayoutView = getTemplateLayoutView(holder);
            changeFloorBottomPadding(templateLayoutView, floorBean.floorBottomPadding);
            View floorBackgroundView = getFloorBackgroundView(holder);
            setFloorBackground(floorBackgroundView, floorBean.floorBgImg, floorBean.floorBgColor);
            ImageView contentBackgroundView = getContentBackgroundView(holder);
            setContentBackground(contentBackgroundView, floorBean.floorBgImg, floorBean.floorBgColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected View getTemplateLayoutView(ViewHolder holder) {
        return null;
    }

    protected ViewGroup.MarginLayoutParams getTemplateLayoutParams(ViewHolder holder) {
        return null;
    }

    protected View getFloorBackgroundView(ViewHolder holder) {
        return null;
    }

    protected ImageView getContentBackgroundView(ViewHolder holder) {
        return null;
    }

    /**
     * Default false, so styling is reapplied on every bind.
     */
    protected boolean isFirstLoad() {
        return false;
    }

    protected void onFirstLoad(ViewHolder holder, FMFloorBean floorBean, int position) {

    }

    protected void updateFloorViewData(FMFloorBean floorBean) {

    }

    protected void bindFloorView(ViewHolder holder, FMFloorBean floorBean, int position) {

    }

    /**
     * Sets the height and bottom margin of the floor.
     *
     * @param layoutParams The margin properties of the layout.
     * @param ratio        Width/height ratio written as "width/height"; the default ratio is used otherwise.
     * @param marginBottom Bottom margin; 20 when missing, zero or not numeric.
     */
    protected void changeFloorHeightAndBottomMargin(ViewGroup.MarginLayoutParams layoutParams, String ratio, String marginBottom) {
        if (layoutParams == null)
            return;
        // This local copy shadows the field, so a parsed ratio applies to this call only.
        double mRatio = this.mRatio;
        try {
            if (StringUtils.isNotEmpty(ratio)) {
                String[] split = ratio.split("/");
                if (split != null && split.length == 2) {
                    // For "750/300" the ratio is 2.5, and with a 1080 px screen width the height
                    // becomes 432. A part that is not an integer throws, and the catch then skips
                    // the margin as well.
                    mRatio = Integer.parseInt(split[0]) / (double) Integer.parseInt(split[1]);
                }
            }
            // A zero ratio, such as one from "0/5", leaves the height unchanged instead of
            // dividing into infinity.
            if (mRatio != 0)
                layoutParams.height = (int) (mScreenWidthPixels / mRatio);
            // The margin is used as given, in pixels, without the dp conversion the padding gets;
            // "0" becomes 20, as does a missing or non-numeric value.
            if (StringUtils.isNotEmpty(marginBottom) && StringUtils.isNumeric(marginBottom)) {
                layoutParams.setMargins(0, 0, 0, Integer.parseInt(marginBottom) != 0 ? Integer.parseInt(marginBottom) : 20);
            } else {
                layoutParams.setMargins(0, 0, 0, 20);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void changeFloorBottomPadding(View templateLayoutView, String bottomPadding) {
        if (templateLayoutView == null)
            return;
        // A non-empty value is parsed by NumberParser and converted with dp2pxHalf; an empty one
        // resets the padding to 0 so a reused view drops an earlier floor's padding.
        if (StringUtils.isNotEmpty(bottomPadding)) {
            templateLayoutView.setPadding(0, 0, 0, CommonUtils2.dp2pxHalf(BaseApplication.getInstance(), NumberParser.parseInt(bottomPadding)));
        } else {
            templateLayoutView.setPadding(0, 0, 0, 0);
        }
    }

    protected void setFloorBackground(final View view, String bgImg, String bgColor) {
        if (view == null)
            return;
        // A URL starting with "?q=" is treated as no image and falls back to the color. The bitmap
        // arrives through a callback and is applied only if it is non-null.
        if (StringUtils.isNotEmpty(bgImg) && !bgImg.startsWith("?q=")) {
            ImageLoader2.getInstance().loadBitmapCallback(mContext, bgImg, new ImageLoader2.BitmapCallback() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap) {
                    if (bitmap != null) {
                        view.setBackground(new BitmapDrawable(mContext.getResources(), bitmap));
                    }
                }
            });
        } else {
            // Stays transparent when the color is empty or Color.parseColor rejects it.
            int color = Color.TRANSPARENT;
            if (StringUtils.isNotEmpty(bgColor)) {
                try {
                    color = Color.parseColor(bgColor);
                } catch (Exception e) {

                }
            }
            view.setBackgroundColor(color);
        }
    }

    protected void setContentBackground(final ImageView view, String bgImg, String bgColor) {
        if (view == null)
            return;
        if (StringUtils.isNotEmpty(bgImg) && !bgImg.startsWith("?q=")) {
            ImageLoader2.getInstance().loadWithPlaceholder(mContext, view, bgImg, null);
        } else {
            // Clears any earlier image before painting the color.
            view.setImageBitmap(null);
            // White unless a subclass overrides getDefaultColor; a color that cannot be parsed
            // keeps this default.
            int color = getDefaultColor();
            if (StringUtils.isNotEmpty(bgColor)) {
                try {
                    color = Color.parseColor(bgColor);
                } catch (Exception e) {

                }
            }
            // Rounded corners only when a subclass enables isRadiusBackground; the radius is
            // getDefaultRadius dp converted to pixels.
            if (isRadiusBackground()) {
                view.setBackground(getDefaultRadiusBackground(color));
            } else {
                view.setBackgroundColor(color);
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Only reports the click to the Sensors Data SDK; room handling goes through onViewClick.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    protected int getFloorType() {
        return FIND_MEDICINE;
    }

    public void onViewClick(View view, FMFloorBean floorBean, FMRoomBean roomBean) {
        // Null beans skip both tracking and navigation; otherwise the click is tracked first with
        // getFloorType and then handed to onClickAction.
        if (floorBean == null || roomBean == null)
            return;
        MedicineTracker.trackFloorRoomClick(floorBean,roomBean,getFloorType());
        onClickAction(floorBean, roomBean);
    }

    protected void onClickAction(FMFloorBean floorBean, FMRoomBean roomBean) {
        // The default opens the room through RoomNavigator; subclasses can override this to handle
        // the click differently.
        RoomNavigator.openRoom(mContext, floorBean, roomBean);
    }

    protected void goProductDetail(String pharmacyType, String productCode, String normalType) {
        RoomNavigator.goProductDetail(pharmacyType, productCode, normalType);
    }

    public void onDestroy() {

    }

    protected boolean isRadiusBackground() {
        return false;
    }

    /**
     * Builds a rectangle with the given corner radius in pixels and fill color.
     */
    protected Drawable getBackground(float cornerRadius, int color) {
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.RECTANGLE);
        bg.setCornerRadius(cornerRadius);
        bg.setColor(color);
        return bg;
    }

    protected Drawable getBackground(float cornerRadius) {
        return getBackground(cornerRadius, getDefaultColor());
    }

    protected Drawable getDefaultRadiusBackground(int color) {
        return getBackground(CommonUtils2.dp2px(BaseApplication.getInstance(), getDefaultRadius()), color);
    }

    protected int getDefaultRadius() {
        return 10;
    }

    protected int getDefaultColor() {
        return Color.WHITE;
    }
}
