/*
 * Shows a home-page floor with a horizontally scrolling row of recommended products. updateViews
 * sets the floor's bottom margin and its background (an image, or a rounded colour fill), then
 * gathers the rooms' product codes and asks PriceLoader for promotion prices. Its callback,
 * compatData, copies matching prices into each room, inflates one item view per room, binds it,
 * and appends it to the row's existing children. Tapping an item opens product detail when the
 * item has a product code; otherwise the room's action is routed. Either way, the tap is logged
 * against the floor from the latest updateViews.
 */
package com.garrevik.jiankemall.newmodule.homepage.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.ImageUrlHelper;
import com.garrevik.jiankemall.basemodule.utils.NumberParser;
import com.garrevik.jiankemall.basemodule.utils.PriceLoader;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.newmodule.homepage.mvvm.view.HomePageFragment;
import com.garrevik.jiankemall.newmodule.homepage.retrofit.HomePageListsNewResponse;
import com.garrevik.jiankemall.newmodule.homepage.retrofit.HomePageListsNewResponse.FloorsBean;
import com.garrevik.jiankemall.newmodule.modulemanager.LoginRegistManager;
import com.garrevik.jiankemall.newmodule.modulemanager.ProductDetailComponentHelper;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.garrevik.jiankemall.utils.UrlRouter;
import com.garrevik.jiankemall.utils.image.ImageLoader2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Set;
import java.util.TreeMap;

/**
 * 描    述：推荐商品
 */

public class HomePageRecommandAdapter extends HomePageBaseAdapter {
    @BindView(R.id.iv_recommend)
    ImageView mRecommendIv;
    @BindView(R.id.ly_shoplist_container_recommend)
    LinearLayout mShoplistContainerRecommendLy;
    @BindView(R.id.sc_shoplist_container_recommend)
    HorizontalScrollView mShoplistContainerRecommendSc;
    @BindView(R.id.fl_recommend)
    FrameLayout mRecommendFl;
    @BindView(R.id.ly_recommend)
    LinearLayout mRecommendLy;

    /**
     * Read by item click listeners at tap time.
     */
    private FloorsBean mFloorsBean;

    private View mRecommandView;

    public HomePageRecommandAdapter(Context context, double ratio, int widthPixels) {
        super(context, ratio, widthPixels);
    }

    @Override
    protected void initViews() {
        mRecommandView = mInflater.inflate(R.layout.layout_recommand_homepage, null);
        ButterKnife.bind(this, mRecommandView);
    }

    @Override
    public View getView() {
        return mRecommandView;
    }

    @Override
    public void updateViews(final HomePageListsNewResponse.FloorsBean floorsBean) {
        this.mFloorsBean = floorsBean;
        String bottomHeight = floorsBean.floorBottomMargin;
        // Assumes mRecommendLy sits in a LinearLayout parent; any other parent type makes this
        // cast throw.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mRecommendLy.getLayoutParams();
        // The margin is changed only for a non-empty numeric value, converted from dp to pixels;
        // otherwise the existing margin is left as it is.
        if (StringUtils.isNotEmpty(bottomHeight) && StringUtils.isNumber(bottomHeight)) {
            lp.setMargins(0, 0, 0, com.garrevik.jiankemall.basemodule.utils.CommonUtils2.dp2px(BaseApplication.getInstance(), Float.parseFloat(bottomHeight)));
        }

        // A background image value starting with "?q=" is treated as no image, and the colour path
        // is taken instead.
        if (StringUtils.isNotEmpty(floorsBean.floorBgImg) && !floorsBean.floorBgImg.startsWith("?q=")) {
            ImageLoader2.getInstance().loadImage(mContext, mRecommendIv, floorsBean.floorBgImg);

        } else {
            // White is the fallback; a colour string that Color.parseColor rejects is caught and
            // leaves white.
            int bgColor = Color.parseColor("#ffffff");
            if (StringUtils.isNotEmpty(floorsBean.floorBgColor)) {
                try {
                    bgColor = Color.parseColor(floorsBean.floorBgColor);
                } catch (Exception e) {

                }
            }

            // The colour is wrapped in the base adapter's default radius background rather than
            // set as a plain colour.
            mRecommendIv.setBackground(getDefaultRadiusBackground(bgColor));
        }

        // With no rooms, no price request is made and the row is left untouched.
        if (floorsBean.rooms == null || floorsBean.rooms.size() == 0) {
            return;
        }

        // Builds three forms of the same codes for PriceLoader. For rooms A and B: productList is
        // [A, B], cacheDataList is ["A-1", "B-1"], and sb becomes "A-1,B-1".
        ArrayList<String> productList = new ArrayList<>();
        ArrayList<String> cacheDataList = new ArrayList<>();
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < floorsBean.rooms.size(); i++) {
            FloorsBean.RoomsBean item = floorsBean.rooms.get(i);
            productList.add(item.productCode);
            cacheDataList.add(item.productCode + "-1");
            if (i == 0) {
                sb.append(item.productCode);
                sb.append("-1");
            } else {
                sb.append("," + item.productCode);
                sb.append("-1");
            }
        }

        // May be invoked after updateViews has returned; floorsBean is captured as final for that
        // reason.
        PriceLoader.PriceMapCallback callback = new PriceLoader.PriceMapCallback() {
            @Override
            public void getPriceMap(TreeMap<String, Integer> priceMap) {
                compatData(floorsBean, priceMap);
            }
        };

        PriceLoader.loadPromotionPrices(mContext, productList, cacheDataList, sb.toString(), callback);
    }

    /**
     * For each non-null room, scans the price map's keys for one equal to the room's productCode.
     * A nonzero price is stored as a string, and zero clears promotionPrice so bindItemData falls
     * back to ourPrice. With the map {A:1990, B:0}, room A gets "1990" and room B gets "". Rooms
     * without an entry, or any room when the map is null or empty, keep their existing
     * promotionPrice.
     */
    private void compatData(final FloorsBean floorsBean, TreeMap<String, Integer> priceMap) {
        for (int i = 0; i < floorsBean.rooms.size(); i++) {
            FloorsBean.RoomsBean item = floorsBean.rooms.get(i);
            //防空保护
            if (item == null) {
                continue;
            }

            //遍历所有的商品来设置对应的价格
            if (priceMap != null && priceMap.size() > 0) {
                // A linear scan over all keys for every room, so the work grows with rooms times
                // keys.
                Set<String> codeSet = priceMap.keySet();
                for (String productCode : codeSet) {
                    if (StringUtils.isNotEmpty(productCode) && productCode.equals(item.productCode)) {
                        if (priceMap.get(productCode) != 0) {
                            item.promotionPrice = "" + String.valueOf(priceMap.get(productCode));
                        } else {
                            item.promotionPrice = "";//价格为0 清空
                        }

                    }
                }
            }
            //给当前容器添加视图以及填充数据
            View itemView = mInflater.inflate(R.layout.item_recommand_homepage, null);
            // The item is bound before being added, so it appears with its data already set.
            bindItemData(item,itemView);
            mShoplistContainerRecommendLy.addView(itemView);
        }
    }

    /**
     * Each itemView is freshly inflated, so any field left unset keeps the layout's default. The
     * image URL is first passed through ImageUrlHelper. The price shows promotionPrice when
     * present, otherwise ourPrice, parsed to a double before truncateText formats it.
     */
    private void bindItemData(FloorsBean.RoomsBean item, View itemView) {
        ImageView itemIv = (ImageView) itemView.findViewById(R.id.iv_item_shoplist_recommend);
        TextView itemNameTv = (TextView) itemView.findViewById(R.id.tv_name_item_shoplist_recommend);
        TextView itemPrizeTv = (TextView) itemView.findViewById(R.id.tv_prize_item_shoplist_recommend);
        if (StringUtils.isNotEmpty(item.productImageUrl)) {
            String url = switchUrlStr(item.productImageUrl);
            ImageLoader2.getInstance().loadImageWithPlaceholder(mContext, itemIv, url, mContext.getResources().getDrawable(R.drawable.icon_product_default));
        }
        if (StringUtils.isNotEmpty(item.productName)) {
            itemNameTv.setText(item.productName);
        }
        if (StringUtils.isNotEmpty(item.promotionPrice)) {
            itemPrizeTv.setText(StringUtils.truncateText(NumberParser.parseDouble(item.promotionPrice), 10, 12));
        } else if (StringUtils.isNotEmpty(item.ourPrice)) {
            itemPrizeTv.setText(StringUtils.truncateText(NumberParser.parseDouble(item.ourPrice), 10, 12));
        }

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (StringUtils.isNotEmpty(item.roomUmengId)) {
                    CommonUtils2.onEvent(ActivityStackManager.getInstance().getTopActivity(), item.roomUmengId);
                }

                // With a product code, the tap opens product detail with a "productId" extra, and
                // the room action is used only when there is no code. The event above fires in
                // both cases.
                if (StringUtils.isNotEmpty(item.productCode)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("productId", "" + item.productCode);
                    ProductDetailComponentHelper.goProductDetailActivity(mContext, bundle);
                } else {
                    dealRoomAction(item);
                }

                HomePageFragment.homeModelClickAnalytics(mFloorsBean, item);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Delegates to ImageUrlHelper.getImageUrl.
     */
    public String switchUrlStr(String url) {
        return ImageUrlHelper.getImageUrl(url);
    }

    private void dealRoomAction(FloorsBean.RoomsBean item) {
        int needLogin = item.needLogin;
        String pageTitle = item.roomTitle;
        String action = "";
        if (StringUtils.isNotEmpty(item.nativeAction)) {
            action = item.nativeAction;
        } else if (StringUtils.isNotEmpty(item.action)) {
            action = item.action;
        }

        if (StringUtils.isEmpty(action)) {
            return;
        }

        if ("1".equals("" + needLogin) && !AppPreferences.isLogin(mContext)) {
            LoginRegistManager.getInstance(mContext, null, null).startService("start_login_activity");
            return;
        }

        if (action.startsWith("http://")) {
            UrlRouter.routeGenericUrl(mContext, action, pageTitle, item.roomShare);
        } else {
            UrlRouter.routeUrl(mContext, action, "" + needLogin, null, null, item.roomShare);
        }
    }

    /**
     * Adapter-level click handler that only reports tracking; product taps use the listeners set
     * in bindItemData.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
