/*
 * Drives the group-booking product detail screen on top of the base detail activity. It logs
 * analytics for bottom-bar actions, menu items, view clicks and join-group taps, then defers each
 * action to the base handler. It registers the list's row delegates, keyed by item type, in
 * initPDView. Sharing an Rx product first fetches a share card through the presenter, which
 * answers through shareCard. The add-buy row is subscribed to a process-wide observer in
 * initPDView, and that observer is cleared again in onDestroy.
 */
package com.garrevik.jiankemall.groupbooking.mvp.productdetails;

import android.view.View;

import com.garrevik.jiankemall.basemodule.footprint.FootprintManager;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.base.BaseGBProductDetailsActivity;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.view.GBProductDetailsNavigationView;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.view.addbuy.GBPDAddBuyInfoView;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.view.addbuy.GBPDAddBuyObserver;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.view.productview.GBProductDetailsGroupInfoView;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.view.productview.GBProductDetailsLotteryPriceInfoView;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.view.productview.GBProductDetailsNameInfoView;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.view.productview.GBProductDetailsPlayRulesView;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.view.productview.GBProductDetailsPriceInfoView;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.view.productview.GBProductDetailsServieceInfo;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.view.productview.GBProductDetailsSpecificationView;
import com.garrevik.jiankemall.productdetail.R;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDBaseProduct;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.sharecard.PDShareCardInfo;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.view.instructions.InstructionListDelegate;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.view.EqImagesDelegate;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.view.GraphicItemDelegate;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.view.PriceDescDelegate;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.view.productview.ProductPictureDelegate;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.view.ProductDetailLineDelegate;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.view.productview.EfficacyVendorDelegate;

public class GBProductDetailsActivity
        extends BaseGBProductDetailsActivity <GBProductDetailsPresenter> {

    /**
     * Each bottom-bar override logs the same event name with a different type label, then lets the
     * base class perform the actual action.
     */
    @Override
    public void onGBHomeClick(View v, PDBaseProduct product) {
        AnalyticsHelper.trackEventWithParam("click_groupproductdetail_bottom_operation", "type", "前往拼团首页");
        super.onGBHomeClick(v, product);
    }

    @Override
    public void onConsultationClick(View v, PDBaseProduct product) {
        AnalyticsHelper.trackEventWithParam("click_groupproductdetail_bottom_operation", "type", "咨询药师");
        super.onConsultationClick(v, product);
    }

    @Override
    public void onBuyNowClick(View v, PDBaseProduct product) {
        AnalyticsHelper.trackEventWithParam("click_groupproductdetail_bottom_operation", "type", "单独购买");
        super.onBuyNowClick(v, product);
    }

    @Override
    public void onOpenGroupClick(View v, PDBaseProduct product) {
        AnalyticsHelper.trackEventWithParam("click_groupproductdetail_bottom_operation", "type", "立即开团");
        super.onOpenGroupClick(v, product);
    }

    @Override
    public void onShareClick(View v) {
        // Rx products take the card path. It shows a loading dialog and requests a card for this
        // product code with TYPE_PRODUCT_GROUP, and the reply arrives later in shareCard. Other
        // products, or a missing presenter, go straight to the base share.
        if(mPresenter != null && mPresenter.isRx()){
            showLoadingDialog();
            mPresenter.getShareCardInfo(pdActionBean.pCode,TYPE_PRODUCT_GROUP);
        }else {
            //普通商品没有分享卡片，走普通流程
            AnalyticsHelper.trackEventAll("click_groupproductdetail_share",null);
            super.onShareClick(v);
        }
    }

    @Override
    public void shareCard(PDShareCardInfo pdShareCardInfo) {
        // The dialog opened in onShareClick is dismissed first, even if the presenter is gone, so
        // it cannot stay on screen.
        dismissLoadingDialog();
        if(mPresenter != null){
            // mBottomParent is passed with the card info for the presenter to show the share.
            mPresenter.shareProductDetail(this,mBottomParent,pdShareCardInfo);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with addPDAddBuyListener in initPDView. The singleton observer is told to
        // clear its references once the screen is destroyed.
        GBPDAddBuyObserver.getInstance().clearRef();
    }

    @Override
    protected void initData() {
        super.initData();
        // Without an action bean, neither the browse event nor the footprint is recorded.
        if(pdActionBean != null) {
            AnalyticsHelper.trackEventWithParam("brow_groupproductdetail","productId",pdActionBean.pCode);
            //添加历史页足迹
            FootprintManager.getInstance().recordFootprint(pdActionBean.pCode);
        }
    }


    @Override
    protected void initPDView() {
        setPDNavigationView(new GBProductDetailsNavigationView(this,this));
        ProductPictureDelegate headerDelegate = new ProductPictureDelegate(this, this);
        // The header delegate is also kept in mPDHeaderView, besides being registered in the
        // adapter.
        mPDHeaderView = headerDelegate;
        // Keys are the item types of list rows. Shared product-detail delegates use 0 to 9, and
        // the group-booking ones use 201 to 206.
        mPDAdapter.addItemViewDelegate(0, headerDelegate);
        mPDAdapter.addItemViewDelegate( 201, new GBProductDetailsPriceInfoView(this));
        mPDAdapter.addItemViewDelegate(1, new GBProductDetailsNameInfoView(this));
        mPDAdapter.addItemViewDelegate(2, new EfficacyVendorDelegate(this,this,this));
        //规格和功效
        mPDAdapter.addItemViewDelegate(3, new GBProductDetailsSpecificationView(this,this,this));
        //服务
        mPDAdapter.addItemViewDelegate(202, new GBProductDetailsServieceInfo(this,this));
        //拼团玩法
        mPDAdapter.addItemViewDelegate(203, new GBProductDetailsPlayRulesView(this,this));
        // This one view is both a row delegate for key 206 and a listener on the add-buy observer.
        GBPDAddBuyInfoView gbAddBuyView = new GBPDAddBuyInfoView(this, this);
        //购买加项
        mPDAdapter.addItemViewDelegate(206, gbAddBuyView);
        GBPDAddBuyObserver.getInstance().addPDAddBuyListener(gbAddBuyView);
        //拼团信息
        mPDAdapter.addItemViewDelegate(204, new GBProductDetailsGroupInfoView(this,this,this));
        //详情分割
        mPDAdapter.addItemViewDelegate(7, new ProductDetailLineDelegate(this));
        //商品详情
        mPDAdapter.addItemViewDelegate(5, new GraphicItemDelegate(this));
        //说明书
        mPDAdapter.addItemViewDelegate(6, new InstructionListDelegate(this));
        mPDAdapter.addItemViewDelegate(9, new PriceDescDelegate(this));
        mPDAdapter.addItemViewDelegate(8, new EqImagesDelegate(this));
        mPDAdapter.addItemViewDelegate(205, new GBProductDetailsLotteryPriceInfoView(this));
    }

    @Override
    protected void onMenuItemClick(int position) {
        // Base handling runs first. Then the parameter, despite its name, is matched against
        // menu-item view ids, and an unmatched id logs nothing.
        super.onMenuItemClick(position);
        if(position == R.id.ly_news_menu){
            AnalyticsHelper.trackEventWithParam("click_groupproductdetail_menus_item","type","消息");
        }else if(position == R.id.ly_home_menu){
            AnalyticsHelper.trackEventWithParam("click_groupproductdetail_menus_item","type","首页");
        }else if(position == R.id.ly_shopping_cart_menu){
            AnalyticsHelper.trackEventWithParam("click_groupproductdetail_menus_item","type","搜索");
        }else if(position == R.id.ly_personal_center_menu){
            AnalyticsHelper.trackEventWithParam("click_groupproductdetail_menus_item","type","我的");
        }
    }

    @Override
    public void onViewClickTrack(int viewId, Object value) {
        // These ids come from the groupbooking module's R, written out in full because the
        // imported R is productdetail's. Only these four ids produce an event.
        if(viewId == com.garrevik.jiankemall.groupbooking.R.id.ly_pd_efficacy){
            AnalyticsHelper.trackEventWithParam("click_groupproductdetail_popview_item","type","功效");
        }else if(viewId == com.garrevik.jiankemall.groupbooking.R.id.ly_pd_specification){
            AnalyticsHelper.trackEventWithParam("click_groupproductdetail_popview_item","type","规格");
        }else if(viewId == com.garrevik.jiankemall.groupbooking.R.id.rly_product_bigimage){
            AnalyticsHelper.trackEventWithParam("click_groupproductdetail_carouselimage","type","点击轮播图");
        }else if(viewId == com.garrevik.jiankemall.groupbooking.R.id.ly_gb_pd_groupinfo){
            AnalyticsHelper.trackEventWithParam("click_groupproductdetail_popview_item","type","拼团列表");
        }
    }

    @Override
    public void onJoinGroupClickTrack(String value) {
        // The value passed in is logged as the groupId parameter.
        AnalyticsHelper.trackEventWithParam("click_groupproductdetail_joingroup","groupId",value);
    }
}
