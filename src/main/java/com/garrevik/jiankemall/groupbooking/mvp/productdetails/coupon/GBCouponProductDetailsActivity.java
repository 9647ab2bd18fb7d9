/*
 * Hosts the coupon group-buying product page on top of the shared product-detail screen, driven by
 * the coupon presenter. It registers the list item delegates that render each section of the page.
 * It also wraps the base class's share, menu and bottom-bar handlers so each user action logs an
 * analytics event alongside the inherited behaviour. The track-only callbacks log an event and do
 * not call the base class.
 */
package com.garrevik.jiankemall.groupbooking.mvp.productdetails.coupon;

import android.view.View;

import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.base.BaseGBProductDetailsActivity;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.view.GBProductDetailsNavigationView;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.view.productview.GBCouponProductDetailsServieceInfo;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.view.productview.GBProductDetailsGroupInfoView;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.view.productview.GBProductDetailsLotteryPriceInfoView;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.view.productview.GBProductDetailsNameInfoView;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.view.productview.GBProductDetailsPlayRulesView;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.view.productview.GBProductDetailsPriceInfoView;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.view.productview.GBProductDetailsSpecificationView;
import com.garrevik.jiankemall.productdetail.R;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDBaseProduct;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.view.instructions.InstructionListDelegate;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.view.EqImagesDelegate;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.view.GraphicItemDelegate;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.view.PriceDescDelegate;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.view.ProductDetailLineDelegate;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.view.productview.EfficacyVendorDelegate;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.view.productview.ProductPictureDelegate;

public class GBCouponProductDetailsActivity extends BaseGBProductDetailsActivity<GBCouponDetailsPresenter> {

    @Override
    protected void initData() {
        // The base setup runs first, and the page view is logged only when an action product
        // exists, keyed by its code.
        super.initData();
        if (pdActionBean != null) {
            AnalyticsHelper.trackEventWithParam("brow_groupvirtualproductdetail", "productId", pdActionBean.pCode);
        }
    }

    @Override
    public void onShareClick(View view) {
        // The share event is logged before the inherited share handling runs.
        AnalyticsHelper.trackEventAll("click_groupvirtualproductdetail_share", null);
        super.onShareClick(view);
    }

    @Override
    protected void initPDView() {

        // Each delegate is registered under an integer item type that the adapter uses to choose
        // its renderer. Keys 201 to 205 hold group-buying views, while the low keys mix shared
        // delegates with the group-buying name and specification views.
        setPDNavigationView(new GBProductDetailsNavigationView(this, this));
        ProductPictureDelegate pictureDelegate = new ProductPictureDelegate(this, this);
        // The picture delegate is both a list item and the page header, so one instance fills both
        // roles.
        mPDHeaderView = pictureDelegate;
        mPDAdapter.addItemViewDelegate(0, pictureDelegate);
        mPDAdapter.addItemViewDelegate(201, new GBProductDetailsPriceInfoView(this));
        mPDAdapter.addItemViewDelegate(1, new GBProductDetailsNameInfoView(this));
        mPDAdapter.addItemViewDelegate(2, new EfficacyVendorDelegate(this, this, this));
        mPDAdapter.addItemViewDelegate(3, new GBProductDetailsSpecificationView(this, this, this));
        mPDAdapter.addItemViewDelegate(202, new GBCouponProductDetailsServieceInfo(this,this));
        mPDAdapter.addItemViewDelegate(203, new GBProductDetailsPlayRulesView(this, this));
        mPDAdapter.addItemViewDelegate(204, new GBProductDetailsGroupInfoView(this, this, this));
        mPDAdapter.addItemViewDelegate(7, new ProductDetailLineDelegate(this));
        mPDAdapter.addItemViewDelegate(5, new GraphicItemDelegate(this));
        mPDAdapter.addItemViewDelegate(6, new InstructionListDelegate(this));
        mPDAdapter.addItemViewDelegate(9, new PriceDescDelegate(this));
        mPDAdapter.addItemViewDelegate(8, new EqImagesDelegate(this));
        mPDAdapter.addItemViewDelegate(205, new GBProductDetailsLotteryPriceInfoView(this));
    }


    @Override
    protected void onMenuItemClick(int menu) {
        // The inherited menu handling runs before the event is logged, and ids other than the four
        // menus log nothing.
        super.onMenuItemClick(menu);
        if (menu == R.id.ly_news_menu) {
            AnalyticsHelper.trackEventWithParam("click_groupvirtualproductdetail_menus_item", "type", "消息");
        } else if (menu == R.id.ly_home_menu) {
            AnalyticsHelper.trackEventWithParam("click_groupvirtualproductdetail_menus_item", "type", "首页");
        } else if (menu == R.id.ly_shopping_cart_menu) {
            AnalyticsHelper.trackEventWithParam("click_groupvirtualproductdetail_menus_item", "type", "搜索");
        } else if (menu == R.id.ly_personal_center_menu) {
            AnalyticsHelper.trackEventWithParam("click_groupvirtualproductdetail_menus_item", "type", "我的");
        }
    }

    @Override
    public void onViewClickTrack(int viewId, Object arg) {
        // These ids come from the group-buying module's resources, unlike the menu ids. Unlisted
        // views are not tracked, and the base class is not called.
        if (viewId == com.garrevik.jiankemall.groupbooking.R.id.ly_pd_efficacy) {
            AnalyticsHelper.trackEventWithParam("click_groupvirtualproductdetail_popview_item", "type", "功效");
        } else if (viewId == com.garrevik.jiankemall.groupbooking.R.id.ly_pd_specification) {
            AnalyticsHelper.trackEventWithParam("click_groupvirtualproductdetail_popview_item", "type", "规格");
        } else if (viewId == com.garrevik.jiankemall.groupbooking.R.id.rly_product_bigimage) {
            AnalyticsHelper.trackEventWithParam("click_groupvirtualproductdetail_popview_item", "type", "点击轮播图");
        } else if (viewId == com.garrevik.jiankemall.groupbooking.R.id.ly_gb_pd_groupinfo) {
            AnalyticsHelper.trackEventWithParam("click_groupvirtualproductdetail_popview_item", "type", "拼团列表");
        }

    }

    @Override
    public void onGBHomeClick(View view, PDBaseProduct product) {
        // Each bottom-bar action logs its type and then hands off to the base class.
        AnalyticsHelper.trackEventWithParam("click_groupvirtualproductdetail_bottom_operation", "type", "前往拼团首页");
        super.onGBHomeClick(view, product);
    }

    @Override
    public void onConsultationClick(View view, PDBaseProduct product) {
        AnalyticsHelper.trackEventWithParam("click_groupvirtualproductdetail_bottom_operation", "type", "咨询药师");
        // Consultation also logs the shared online-consult event, naming this page as the previous
        // page.
        AnalyticsHelper.trackEventWithParam("click_onlineconsult", "previousPage_title", " 拼团商品详情页");
        super.onConsultationClick(view, product);
    }

    @Override
    public void onBuyNowClick(View view, PDBaseProduct product) {
        AnalyticsHelper.trackEventWithParam("click_groupvirtualproductdetail_bottom_operation", "type", "单独购买");
        super.onBuyNowClick(view, product);
    }

    @Override
    public void onOpenGroupClick(View view, PDBaseProduct product) {
        AnalyticsHelper.trackEventWithParam("click_groupvirtualproductdetail_bottom_operation", "type", "立即开团");
        super.onOpenGroupClick(view, product);
    }

    @Override
    public void onJoinGroupClickTrack(String accountUuid) {
        // Tracking only: the account UUID passed in is reported under the groupId key.
        AnalyticsHelper.trackEventWithParam("click_groupvirtualproductdetail_joingroup", "groupId", accountUuid);
    }

}
