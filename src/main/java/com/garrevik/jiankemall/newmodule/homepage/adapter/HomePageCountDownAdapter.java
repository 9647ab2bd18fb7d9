/*
 * Builds and refreshes a home page floor that shows a countdown timer above a row of product items
 * with promotion prices. The constructor inflates the layout and binds its views, so getView can
 * be added to a parent right away. updateViews styles the floor, starts the shared countdown and
 * renders the rooms once with the prices they already carry. It then requests promotion prices for
 * all rooms and renders again with the returned map in the callback. Item views are cached in
 * mPromotionView by product code, so repeated updates reuse, add or remove only the views that
 * changed.
 */
package com.garrevik.jiankemall.newmodule.homepage.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.ImageUrlHelper;
import com.garrevik.jiankemall.basemodule.utils.NumberParser;
import com.garrevik.jiankemall.basemodule.utils.PriceLoader;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.newmodule.homepage.mvvm.view.HomePageFragment;
import com.garrevik.jiankemall.newmodule.homepage.retrofit.HomePageListsNewResponse;
import com.garrevik.jiankemall.newmodule.homepage.util.CountDownUtils;
import com.garrevik.jiankemall.newmodule.modulemanager.LoginRegistManager;
import com.garrevik.jiankemall.newmodule.modulemanager.ProductDetailComponentHelper;
import com.garrevik.jiankemall.utils.UrlRouter;
import com.garrevik.jiankemall.utils.ViewSizeUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.TreeMap;

public class HomePageCountDownAdapter {
    @BindView(R.id.ly_count_down_top)
    LinearLayout mCountDownTopLy;
    @BindView(R.id.tv_hour)
    TextView mHourTv;
    @BindView(R.id.tv_minute)
    TextView mMinuteTv;
    @BindView(R.id.tv_second)
    TextView mSecondTv;
    @BindView(R.id.ly_count_down)
    LinearLayout mCountDownLy;
    @BindView(R.id.iv_img_count_down)
    ImageView mImgCountDownIv;

    @BindView(R.id.ly_shoplist_container_countdown)
    LinearLayout mShoplistContainerCountdownLy;
    @BindView(R.id.ly_container_count_down)
    LinearLayout mLyContainerCountDown;

    /**
     * Item views keyed by product code. compatData reuses an entry when the same code comes back,
     * and drops both the entry and its view from the container when the code leaves the floor. Two
     * rooms with the same code share one view, and the later room's data is what is shown.
     */
    ArrayMap<String, View> mPromotionView=new ArrayMap<>();
    private LayoutInflater mInflater;
    private Context mContext;
    private View mCountdownView;
    private double mRatio;
    private int mScreenWidthPixels;
    /**
     * Passed unchanged to CountDownUtils.showCountDown on each updateViews call; nothing in this
     * class decrements it.
     */
    private long mCountDownTime;
    /**
     * The most recent floor given to updateViews. Item click handlers read this field when they
     * fire, so analytics report the floor that is current at click time.
     */
    private HomePageListsNewResponse.FloorsBean mFloorsBean;

    public HomePageCountDownAdapter(Context context, double ratio,
                                    int widthPixels,long countDownTime){
        this.mContext = context;
        mInflater = LayoutInflater.from(this.mContext);
        this.mRatio = ratio;
        this.mScreenWidthPixels = widthPixels;
        this.mCountDownTime=countDownTime;
        initViews();
    }

    protected void initViews() {
        mCountdownView = mInflater.inflate(R.layout.layout_countdown_homepage, null);
        ButterKnife.bind(this,mCountdownView);
    }

    public View getView(){
        return mCountdownView;
    }

    public void updateViews(HomePageListsNewResponse.FloorsBean bean){
        this.mFloorsBean=bean;
        String floorBottomMargin=bean.floorBottomMargin;
        // Sizes the top bar from the ratio and screen width given at construction, and is repeated
        // on each update.
        ViewSizeUtils.applyLayoutParams(mCountDownTopLy, "0", mRatio, mScreenWidthPixels,"countDown");
        LinearLayout.LayoutParams containLayout = (LinearLayout.LayoutParams) mLyContainerCountDown.getLayoutParams();
        // The bottom margin is applied only when floorBottomMargin is a non-empty number,
        // converted through dp2pxHalf. Otherwise the margin already on the params stays, including
        // one set by an earlier update.
        if (StringUtils.isNotEmpty(floorBottomMargin) && StringUtils.isNumeric(floorBottomMargin)) {
            containLayout.setMargins(0, 0, 0, CommonUtils2.dp2pxHalf(BaseApplication.getInstance(), Float.parseFloat(floorBottomMargin)));
        }
        // A background image takes priority over a background colour. With neither, the image view
        // keeps whatever it had before.
        if (StringUtils.isNotEmpty(bean.floorBgImg)){
            ImageLoader2.getInstance().loadWithPlaceholdersOnly(mContext,mImgCountDownIv,bean.floorBgImg,null,null);
        }else if (StringUtils.isNotEmpty(bean.floorBgColor)){
            int countDownBg = Color.parseColor("#ffffff");
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so a
            // value such as "blue-ish" falls back to the white set above.
            try {
                countDownBg = Color.parseColor(bean.floorBgColor);
            } catch (Exception e) {}
            // Fills a rounded rectangle with a 5dp corner radius in the chosen colour.
            mImgCountDownIv.setBackground(getBackground(com.garrevik.jiankemall.utils.CommonUtils2.dpToPx(BaseApplication.getInstance(), 5.0F), countDownBg));
        }
        // A floor with no rooms is hidden before the countdown starts or prices are requested. The
        // styling above has already been applied by then.
        if (bean.rooms==null||bean.rooms.size()==0){
            mCountdownView.setVisibility(View.GONE);
            return;
        }
        //倒计时设置
        CountDownUtils.getInstance().showCountDown(mHourTv,mMinuteTv,mSecondTv,mCountDownTime);
        // When the countdown reports that it has stopped, the whole floor is hidden. The listener
        // is set again on the shared CountDownUtils instance at each update.
        CountDownUtils.getInstance().setCountDownListener(new CountDownUtils.CountDownListener() {
            @Override
            public void onStopCountDown() {
                if (mCountdownView!=null){
                    mCountdownView.setVisibility(View.GONE);
                }
            }
        });
        // The first pass renders with the prices already on the rooms, so the floor shows at once.
        // compatData needs a non-null bean.rooms, which the check above guarantees.
        compatData(bean,null);
        ArrayList<String> productCodeList = new ArrayList<>();
        ArrayList<String> promotionCodeList = new ArrayList<>();
        StringBuilder promotionCodeString = new StringBuilder();
        // Builds the codes for the price request. For rooms with codes A and B this gives
        // productCodeList [A, B], promotionCodeList [A-1, B-1] and promotionCodeString "A-1,B-1".
        for (int i = 0; i < bean.rooms.size(); i++) {
            HomePageListsNewResponse.FloorsBean.RoomsBean roomsBean = bean.rooms.get(i);
            productCodeList.add(roomsBean.productCode);
            promotionCodeList.add(roomsBean.productCode + "-1");
            if (i == 0) {
                promotionCodeString.append(roomsBean.productCode);
                promotionCodeString.append("-1");
            } else {
                promotionCodeString.append("," + roomsBean.productCode);
                promotionCodeString.append("-1");
            }
        }
        // Second pass: when the loader delivers prices, compatData runs again on the same bean,
        // writes the prices into its rooms and rebinds the cached item views in place.
        PriceLoader.loadPromotionPrices(mContext, productCodeList, promotionCodeList, promotionCodeString.toString(), new PriceLoader.PriceMapCallback() {
            @Override
            public void getPriceMap(TreeMap<String, Integer> priceMap) {
                compatData(bean,priceMap);
            }
        });
    }
    /**
     * Reconciles the item views with bean.rooms. When priceMap is non-empty, it copies prices into
     * the rooms before binding. It is called with null for the first render and with the loader's
     * map afterwards.
     */
    private void compatData(HomePageListsNewResponse.FloorsBean bean,TreeMap<String,Integer> priceMap){
        // Walks backwards so that removeAt(i) only shifts entries that were already visited.
        for (int i = mPromotionView.size() - 1; i >= 0; i--) {
            if (!hasRoom(bean, mPromotionView.keyAt(i))) {
                mShoplistContainerCountdownLy.removeView(mPromotionView.valueAt(i));
                mPromotionView.removeAt(i);
            }
        }
        for (int i = 0; i < bean.rooms.size(); i++) {
            HomePageListsNewResponse.FloorsBean.RoomsBean roomsBean = bean.rooms.get(i);
            if (roomsBean == null)
                continue;
            // A nonzero price replaces promotionPrice with its integer text, so {A=1990} sets room
            // A's promotionPrice to "1990". A zero entry falls back to ourPrice. Rooms missing
            // from the map keep their current promotionPrice.
            if (priceMap!=null&&priceMap.size()>0){
                for(String productCode : priceMap.keySet()){
                    if (StringUtils.isNotEmpty(productCode) && productCode.equals(roomsBean.productCode)) {
                        if (priceMap.get(productCode) != 0) {
                            roomsBean.promotionPrice = "" + String.valueOf(priceMap.get(productCode));
                        } else {
                            roomsBean.promotionPrice = roomsBean.ourPrice;
                        }
                    }
                }
            }
            // Reuses the cached view for this code, or inflates one, appends it to the container
            // and caches it. New views therefore land after the existing ones, whatever the room
            // order.
            View promotionView=mPromotionView.get(roomsBean.productCode);
            if (promotionView==null){
               promotionView = mInflater.inflate(R.layout.item_countdown_homepage, null);
               mShoplistContainerCountdownLy.addView(promotionView);
               mPromotionView.put(roomsBean.productCode,promotionView);
            }
            bindItemData(roomsBean, promotionView);
        }
        // Hides the floor when the container has no children left, for example when every room is
        // null.
        if (mShoplistContainerCountdownLy.getChildCount() == 0) {
            mCountdownView.setVisibility(View.GONE);
        }
    }
    /**
     * TextUtils.equals treats two nulls as equal, so a cached entry under a null code survives
     * while any room also has a null code.
     */
    private boolean hasRoom(HomePageListsNewResponse.FloorsBean bean, String productCode) {
        for (HomePageListsNewResponse.FloorsBean.RoomsBean room : bean.rooms) {
            if (room != null && TextUtils.equals(productCode, room.productCode)) {
                return true;
            }
        }
        return false;
    }
    /**
     * Fills one item view from a room and installs its click handler. It runs on every pass, so
     * reused views are overwritten field by field.
     */
    private void bindItemData(final HomePageListsNewResponse.FloorsBean.RoomsBean roomsBean,View view){
        ImageView promotionImage = (ImageView)view.findViewById(R.id.iv_item_shoplist_countdown);
        TextView promotionLevel = (TextView)view.findViewById(R.id.tv_level_item_shoplist_countdown);
        TextView promotionName = (TextView)view.findViewById(R.id.tv_name_item_shoplist_countdown);
        TextView promotionPrice = (TextView)view.findViewById(R.id.tv_prize_item_shoplist_countdown);
        // With an empty image URL the image view is left untouched, so a reused view keeps its
        // earlier picture. The name and price below follow the same rule.
        if (StringUtils.isNotEmpty(roomsBean.productImageUrl)) {
            String imgUrl = switchUrlStr(roomsBean.productImageUrl);
            ImageLoader2.getInstance().loadWithPlaceholdersOnly(mContext,promotionImage,imgUrl, mContext.getResources().getDrawable(R.drawable.icon_product_defoult),null);
        }
        //现在没有等级
        promotionLevel.setVisibility(View.GONE);

        if (StringUtils.isNotEmpty(roomsBean.productName))
            promotionName.setText(roomsBean.productName);

        // promotionPrice is preferred over ourPrice. Whichever is used is parsed to double and
        // passed to truncateText with 10 and 12.
        if (StringUtils.isNotEmpty(roomsBean.promotionPrice))
            promotionPrice.setText(StringUtils.truncateText(NumberParser.parseDouble(roomsBean.promotionPrice),10,12));
        else if (StringUtils.isNotEmpty(roomsBean.ourPrice))
            promotionPrice.setText(StringUtils.truncateText(NumberParser.parseDouble(roomsBean.ourPrice),10,12));

        // Replaces any listener from an earlier pass and binds to the current room object.
        view.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                if(StringUtils.isNotEmpty(roomsBean.roomUmengId)) {
                    com.garrevik.jiankemall.utils.CommonUtils2.logPageView(ActivityStackManager.getInstance().getTopActivity(),roomsBean.roomUmengId);
                }
                // A product code opens product detail under the key productId. Only rooms without
                // one go to dealRoomAction. The analytics calls below run in both cases.
                if (StringUtils.isNotEmpty(roomsBean.productCode)){
                    Bundle bundle = new Bundle();
                    bundle.putString("productId", ""+roomsBean.productCode);
                    ProductDetailComponentHelper.goProductDetailActivity(mContext, bundle);
                }else{
                    dealRoomAction(roomsBean);
                }
                HomePageFragment.homeModelClickAnalytics(mFloorsBean,roomsBean);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void dealRoomAction(HomePageListsNewResponse.FloorsBean.RoomsBean bean){
        int needLogin = bean.needLogin;
        String roomTitle = bean.roomTitle;
        String action = "";
        if (StringUtils.isNotEmpty(bean.nativeAction)){
            action = bean.nativeAction;
        }else if (StringUtils.isNotEmpty(bean.action)){
            action = bean.action;
        }
        if (StringUtils.isEmpty(action))
            return;
        if ("1".equals("" + needLogin) && !AppPreferences.isLogin(mContext)) {
            LoginRegistManager.getInstance(mContext, null, null).startService("start_login_activity");
            return;
        }
        if(action.startsWith("http://")) {
            UrlRouter.routeGenericUrl(mContext, action, roomTitle,bean.roomShare);
        }else {
            UrlRouter.routeUrl(mContext, action, "" + needLogin, null, null,bean.roomShare);
        }
    }
    /**
     * Maps a product image URL to its small variant through ImageUrlHelper before loading.
     */
    public String switchUrlStr(String imgUrl){
       return ImageUrlHelper.getSmallUrl(imgUrl);
    }


    /**
     * Builds a rounded rectangle filled with one colour. The one-argument overload below uses
     * white.
     */
    protected Drawable getBackground(float radius, int bgcolor) {
        GradientDrawable drawable=new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        drawable.setColor(bgcolor);
        return drawable;
    }
    protected Drawable getBackground(float radius) {
        return getBackground(radius, Color.WHITE);
    }
}
