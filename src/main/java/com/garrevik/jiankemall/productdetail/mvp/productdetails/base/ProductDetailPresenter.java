/*
 * Base presenter for product-detail screens, tying a ProductDetailView to a ProductDetailModel.
 * getShareCardInfo asks the model for share-card info with this presenter as listener. The answer
 * returns through onLoadSuccess and reaches the view's shareCard. shareProductDetail builds and
 * shows the share popup from a product and optional share-card info. Tracking, share-view updates,
 * main-data loading and first-view setup are empty hooks.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.base;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.garrevik.jiankemall.basemodule.mvp.BasePresenter2;
import com.garrevik.jiankemall.basemodule.utils.Callback2;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.DomainHelper;
import com.garrevik.jiankemall.basemodule.utils.ImageUrlHelper;
import com.garrevik.jiankemall.basemodule.utils.SharePopupWindow;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.productdetail.R;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDActionBean;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDBaseProduct;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDItemBean;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.sharecard.PDShareCardInfo;

import java.util.List;

public abstract class ProductDetailPresenter<T extends ProductDetailView, M extends ProductDetailModel> extends BasePresenter2<T, M> {
    protected PDActionBean mActionProduct;//活动商品

    /**
     * 设置活动商品信息
     */
    public void setActionProduct(PDActionBean promotionProduct) {
        this.mActionProduct = promotionProduct;
    }

    @Override
    public void onLoadSuccess(Object s, int type) {
        // Only share-card results are handled here. Any other type, TYPE_GET_PDMAIN_DATA included,
        // is ignored, and so is any result that arrives while no view is attached.
        if (type == ProductDetailModel.TYPE_GET_SHARE_CARD_INFO && mView != null) {
            if (s != null) {
                PDShareCardInfo pdShareCardInfo = (PDShareCardInfo) s;
                mView.shareCard(pdShareCardInfo);
            }
            else
                mView.shareCard(null);
        }
    }

    protected void addPDItemBean(List<PDItemBean> list, PDBaseProduct data, int itemStyle) {
        PDItemBean pdItemBean = new PDItemBean();
        pdItemBean.mPDData = data;
        pdItemBean.mPDItemType = itemStyle;
        list.add(pdItemBean);
    }

    /**
     * 获取分享卡片信息
     */
    public void getShareCardInfo(String pCode,String shareArea) {
        // Returns silently without an activity, a product code or a model, and the view then gets
        // no shareCard call.
        if (mActivity == null || StringUtils.isEmpty(pCode) || mModel == null)
            return;
        mModel.getShareCardInfo(mActivity, pCode, shareArea,this);
    }

    public void shareProductDetail(final Activity context, View itemView, PDBaseProduct pdBaseProduct, PDShareCardInfo pdShareCardInfo){
        if (context == null || itemView == null || pdBaseProduct == null) return;
        final String pName = pdBaseProduct.pName;
        // Group-booking products put the formatted price and a bar before the name, e.g. "¥" +
        // formatPrice(pPrice) + "|" + pName; other products use the name alone.
        String title = pdBaseProduct.isGroupBooking ? "¥" + StringUtils.formatPrice(pdBaseProduct.pPrice) + "|" + pName : pName;
        final String description = pdBaseProduct.mEffect;
        String hrefUrl = DomainHelper.replaceDomain("https://m.mall.example/product/") + pdBaseProduct.pCode + ".html";
        // Stays empty when the product has no images; otherwise it takes the small URL of the
        // first image.
        String smallImage = "";
        if (CollectionUtils.isNotEmpty(pdBaseProduct.mImages)) {
            smallImage = ImageUrlHelper.getImageUrl(pdBaseProduct.mImages.get(0).smaImageUrl);
        }
        // A non-empty jumpUrl from the share card replaces the product page link built from pCode.
        String hrefUrl2 = (pdShareCardInfo != null && StringUtils.isNotEmpty(pdShareCardInfo.jumpUrl)) ? pdShareCardInfo.jumpUrl : hrefUrl;
        final SharePopupWindow popup = new SharePopupWindow(context, title, description, hrefUrl2, smallImage);
        popup.setClickListener(new SharePopupWindow.ChannelClickListener() {
            @Override
            public void onChannelClick(int channelId) {
                // The tv_wx and tv_wx_circle channels go to shareCardTrack with fixed labels;
                // every other channel goes to shareTrack with the popup's name for it.
                if (channelId == R.id.tv_wx) {
                    shareCardTrack("微信");
                } else if (channelId == R.id.tv_wx_circle) {
                    shareCardTrack("朋友圈");

                } else {
                    shareTrack(popup.getChannelName(channelId));
                }
            }
        });
        JKBasePDShareCardView shareCardView = null;
        // The card view is created only when share-card info exists. It fills the popup's center
        // and supplies the layout used as the share image. It dismisses the popup when its close
        // callback sends "close", in any letter case.
        if (pdShareCardInfo != null) {
            shareCardView = new JKBasePDShareCardView(mActivity);
            shareCardView.setShareCardInfo(pdShareCardInfo);
            shareCardView.setBaseProduct(pdBaseProduct);
            popup.setCenterView(shareCardView.getView());
            popup.setShareImageView(shareCardView.getShareCardLayout());
            shareCardView.setCloseCallback(new Callback2() {
                @Override
                public void call(Object o) {
                    if ("close".equalsIgnoreCase((String) o)) {
                        popup.dismiss();
                    }
                }
            });
        }
        // Called even when no card was built, so overrides must accept a null card view; the
        // window argument here is always null.
        updateShareView(shareCardView, null);
        // itemView only anchors the popup to its window; with NO_GRAVITY and zero offsets the
        // popup sits at that window's top-left.
        popup.showAtLocation(itemView, Gravity.NO_GRAVITY, 0, 0);
    }

    protected void updateShareView(JKBasePDShareCardView shareCardView, SharePopupWindow shareWindow) {
    }

    protected void shareTrack(String type) {
    }

    protected void shareCardTrack(String type) {
    }

     public void getMainData(){

     }
     public void initFirstView(){

     }

    @Override
    public void onLoadNoRecord(int type) {
    }
}
