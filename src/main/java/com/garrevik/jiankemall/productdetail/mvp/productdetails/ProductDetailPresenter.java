/*
 * Drives the product detail screen: it requests the product's data through the model, merges each
 * reply into one shared product object, and rebuilds the page's item list and bottom bar once
 * every counted request has come back. Request replies arrive through the load callbacks keyed by
 * an integer tag, and each tag decides whether the page is rebuilt, a flag is cleared or the view
 * is told directly. A pending-request counter plus a main-data flag gate the rebuild, so
 * getMainData must run first to reset them. A one-second countdown created in onStart ticks
 * promotion, expiry and presale times down on the same product and asks for a data refresh over
 * the event bus when a time runs out. Favorites, sharing, buying and many analytics events are
 * also routed through here.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garrevik.jiankemall.basemodule.config.RemoteConfig;
import com.garrevik.jiankemall.basemodule.footprint.FootprintManager;
import com.garrevik.jiankemall.basemodule.service.LoginCheckService;
import com.garrevik.jiankemall.basemodule.share.LoginListener;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.JKFootTrackUtils;
import com.garrevik.jiankemall.basemodule.utils.NumberParser;
import com.garrevik.jiankemall.basemodule.utils.SharePopupWindow;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.countdown.CountDownCallback;
import com.garrevik.jiankemall.basemodule.utils.countdown.CountDownTimer2;
import com.garrevik.jiankemall.basemodule.utils.countdown.CountdownListener;
import com.garrevik.jiankemall.productdetail.bean.response.PDEvaluationResponse;
import com.garrevik.jiankemall.productdetail.bean.response.PDMainDataResponse;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.navbar.SectionOffsets;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.base.JKBasePDShareCardView;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.GetCouponAndBuyNowBean;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.JKPDProduct;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDFavoriteBean;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDHealthCircleResponse;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDImageBean;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDItemBean;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.ValueHolder;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.sharecard.PDShareCardInfo;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.sharegift.PDShareGiftInfo;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.dialog.JkCoinRulesDialog;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.mapping.PDProductDataMapper;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.mapping.PDProductMapper;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.mapping.PDShareGiftHelper;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.mapping.ProductSettings;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.mapping.ProductTrackEvents;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.view.bottomview.BottomButtonListener;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.view.bottomview.HospitalBottomButtonView;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.view.bottomview.NormalBottomButtonView;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.view.bottomview.PDBottomButtonView;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.view.bottomview.PDBottomDepositButtonView;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.view.bottomview.PDBottomUnavailableButtonView;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.view.bottomview.SimilarBottomButtonView;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.base.PDBottomView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class ProductDetailPresenter extends com.garrevik.jiankemall.productdetail.mvp.productdetails.base.ProductDetailPresenter<ProductDetailsView,ProductDetailsModel>{

    /**
     * Id of the user's favorite record for this product; set from the favorites lookup (tag 274)
     * or the toggle reply (tag 275) and sent back when toggling.
     */
    private String favoriteId = "";

    /**
     * Created in onStart and released and nulled in detachVM; the tick callback returns early once
     * it is null.
     */
    private CountDownTimer2 countDownTimer;

    /**
     * Sent as the "source" value of the browse event in trackBrowse.
     */
    private String source = "Native";// 默认为Native

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * The single product model shared by rendering, countdown ticks, favorites and tracking;
     * initFirstView replaces it with a placeholder and the main-data reply fills it in place.
     */
    private JKPDProduct product = new JKPDProduct();
    /**
     * Item positions recorded by buildItems and handed to the view so it can scroll to page
     * sections.
     */
    private SectionOffsets sectionOffsets;
    /**
     * Built from the share card reply (tag 279); share() does nothing until it exists.
     */
    private PDShareGiftInfo shareGiftInfo;
    private PDHealthCircleResponse healthCircle;
    private PDEvaluationResponse evaluation;

    @Override
    protected void onStart() {
        super.onStart();
        sectionOffsets = new SectionOffsets();
        // Ticks every 1000 ms. Each tick subtracts one second from whichever countdown the product
        // is in, clamps it at zero, and either forwards the tick to the listener or stops the
        // timer; a product in no countdown mode stops it at once.
        countDownTimer=new CountDownTimer2(mActivity, 1000L, new CountDownCallback() {
            @Override
            public void onTimeCallBack(long countTimes) {
               // detachVM nulls the timer, so a tick that arrives afterwards is ignored.
               if (countDownTimer==null){
                   return;
               }
               if (product!=null){
                   // Spike mode is checked first, so a product that also qualifies for the other
                   // modes only counts down its spike times.
                   if(product.isPromotionalSpike()){
                       product.item.remainTime -= 1 * 1000;
                       if (product.item.remainTime < 0) {
                           product.item.remainTime = 0;
                       }
                       // The start-time countdown is decremented together with the remaining time,
                       // each clamped separately at zero.
                       product.item.remainBgnTime -= 1 * 1000;
                       if (product.item.remainBgnTime < 0) {
                           product.item.remainBgnTime = 0;
                       }
                       // When the spike needs fresh data, a "refresh_data" holder carrying the
                       // product code is posted on the event bus and the timer stops instead of
                       // dispatching this tick.
                       if(product.isRefreshPromotionalSpike()){
                           ValueHolder valueHolder=new ValueHolder("refresh_data");
                           valueHolder.text=product.pCode;
                           EventBus.getDefault().post(valueHolder);
                           countDownTimer.stop();
                       }else{
                           countDownTimer.dispatchTick(countTimes,product);
                       }
                   }else if (product.isNearExpireTick()) {
                       product.effectivePeriodCountdown -= 1 * 1000;
                       if (product.effectivePeriodCountdown <= 0) {
                           product.effectivePeriodCountdown = 0;
                       }
                       countDownTimer.dispatchTick(countTimes,product);
                   } else if(product.isAdvanceTimeTick()){
                       product.helpFindCountdown -= 1 * 1000;
                       if (product.helpFindCountdown <= 0) {
                           product.helpFindCountdown = 0;
                       }
                       countDownTimer.dispatchTick(countTimes,product);
                       if (product.helpFindCountdown<=0){
                           ValueHolder valueHolder=new ValueHolder("refresh_data");
                           valueHolder.text=product.pCode;
                           EventBus.getDefault().post(valueHolder);
                           countDownTimer.stop();
                       }
                   }else {
                       countDownTimer.stop();
                   }
               }else {
                   countDownTimer.stop();
               }

            }


            @Override
            public void onFinish() {

            }
        });
    }


    @Override
    public void onLoadNoRecord(int tag) {
        // Tag 1 is the main-data request. Every branch except 275 ends in updateView, which
        // decrements the pending-request counter.
        switch (tag) {
            case 1:
                super.onLoadNoRecord(tag);
                updateView();
                break;
            case 275:
                // A favorite toggle that returned nothing still clears the in-flight flag so the
                // user can toggle again.
                favoriteRequesting = false;
                break;
            default:
                updateView();
                break;
        }
    }

    @Override
    public void onLoadError(String tip, int tag) {
        // Tags 276, 278 and 290 only report the error through the base class and do not touch the
        // counter or rebuild the page.
        switch (tag) {
            case 1:
                super.onLoadError(tip, tag);
                updateView();
                break;
            case 275:
                // The in-flight flag is cleared before the error is shown so a failed toggle does
                // not block later toggles.
                favoriteRequesting = false;
                super.onLoadError(tip, tag);
                break;
            case 276:
            case 278:
            case 290:
                super.onLoadError(tip, tag);
                break;
            default:
                // Unlisted tags skip the base error handling and only run updateView, decrementing
                // the counter.
                updateView();
                break;
        }
    }

    @Override
    public void onLoadFailure(String tip, int tag) {
        // Same routing as onLoadError.
        switch (tag) {
            case 1:
                super.onLoadFailure(tip, tag);
                updateView();
                break;
            case 275:
                favoriteRequesting = false;
                super.onLoadFailure(tip, tag);
                break;
            case 276:
            case 278:
            case 290:
                super.onLoadFailure(tip, tag);
                break;
            default:
                updateView();
                break;
        }
    }

    @Override
    public void onLoadSuccess(Object result, int tag) {
        switch (tag) {
            case 1:
                // 商品主数据
                PDProductMapper.applyMainData(product, (PDMainDataResponse)result);
                PDProductDataMapper.applyProductData(product, (PDMainDataResponse)result);
                if (mView != null) {
                    mView.updatePacking(product);
                }
                // Must be set before updateView below, which refuses to render until the main data
                // is loaded.
                mainDataLoaded = true;
                trackBrowse();
                // The AB-test size event is sent for logged-out users and for logged-in users
                // whose new-user check passed.
                if (!AppPreferences.isLogin(mActivity)|| AppPreferences.isNewUserVerified(mActivity)) {
                    ProductTrackEvents.trackAbTestSize(product);
                }
                // This decrements the counter set by getMainData (1 to 0), so the page renders
                // now; the health circle request below then raises it to 1 and its reply renders
                // the page again.
                updateView();
                // The health circle is fetched separately only when the main data carried a health
                // circle object whose result is false.
                if (null != product.healthCircleResponse && !product.healthCircleResponse.result) {
                    loadHealthCircle();
                }
                break;
            case 272:
                // Stored on the product as well so buildItems can read it.
                healthCircle = (PDHealthCircleResponse) result;
                product.healthCircleResponse = healthCircle;
                updateView();
                break;
            case 273:
                evaluation = (PDEvaluationResponse) result;
                updateView();
                break;
            case 274:
                // Expects a JSON array string; the first object's "id", lowercased, becomes
                // favoriteId and decides the favorited state. An empty array or bad JSON throws
                // into the catch, leaving the favorite state unchanged.
                try {
                    JSONArray array = new JSONArray((String) result);
                    JSONObject obj = (JSONObject) array.get(0);
                    // optString returns an empty string when "id" is absent, which marks the
                    // product as not favorited.
                    favoriteId = obj.optString("id").toLowerCase();
                    if (null == product) {
                        return;
                    }
                    if (StringUtils.isNotEmpty(favoriteId)) {
                        product.isFavorited = true;
                    } else {
                        product.isFavorited = false;
                    }
                    if (mView != null) {
                        mView.updateFavorite(product);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 275:
                // 添加或取消收藏
                if (product != null) {
                    // A null reply keeps the current favorited state and id, but the view is still
                    // refreshed and the message below still reflects that state.
                    if (result != null) {
                        PDFavoriteBean data = (PDFavoriteBean) result;
                        product.isFavorited = data.isFavorite;
                        favoriteId = data.favoriteId;
                    }
                    if (mView != null) {
                        mView.updateFavorite(product);
                    }
                    // The message follows the state after the reply, e.g. true after the reply
                    // gives the "added" text.
                    String msg = product.isFavorited ? "添加收藏成功" : "取消收藏成功";
                    if (mView != null) {
                        mView.onSuccess(msg, 275);
                    }
                }
                favoriteRequesting = false;
                break;
            case 276:
            // Tags 276 and 277 just forward success to the view with no message.
            case 277:
                if (mView != null) {
                    mView.onSuccess(null, tag);
                }
                break;
            case 278:
                if (mView != null) {
                    mView.buyNowSuceess((GetCouponAndBuyNowBean) result, product);
                    // Purchase is tracked only when a view is attached to receive the result.
                    trackPurchase(product);
                }
                break;
            case 279:
                if (result != null) {
                    // The gift info is built from the share card reply, then its award flag is
                    // overridden by the product's share info when present.
                    shareGiftInfo = new PDShareGiftInfo((PDShareCardInfo)result);

                    if (product.shareInfo != null) {
                        // 分享有礼以商品的分享信息为准
                        shareGiftInfo.isShareAward = product.shareInfo.isShareAward;
                    }
                    if (mView != null) {
                        // Called with null; the view reads the prepared share data through this
                        // presenter.
                        mView.shareCard(null);
                    }
                }
                break;
            case 290:
                if (mView != null) {
                    mView.buyNowSuceess((GetCouponAndBuyNowBean) result, product);
                    trackPurchase(product);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void initFirstView() {
        // Shows a single placeholder item built from the data passed in with the action, so
        // something appears before the main data arrives.
        if (mActionProduct == null) {
            return;
        }
        product = new JKPDProduct();
        product.pCode = mActionProduct.pCode;
        product.pName = mActionProduct.pName;
        PDImageBean placeHolderImage = new PDImageBean();
        // The same image URL serves as both the small and the big placeholder image.
        placeHolderImage.smaImageUrl = mActionProduct.pImgUrl;
        placeHolderImage.bigImageUrl = mActionProduct.pImgUrl;
        product.mPlaceHolderImage = placeHolderImage;
        ArrayList<PDItemBean> items = new ArrayList<>();
        addPDItemBean(items, product, 0);
        if (mView != null) {
            mView.onUpdateUI(items, 0);
        }
    }

    /**
     * Counts requests whose reply still has to pass through updateView; the page is rebuilt only
     * when it returns to zero.
     */
    private int pendingRequests = 0;
    /**
     * Guards updateView so the secondary replies cannot render the page before the main data is
     * applied.
     */
    private boolean mainDataLoaded = false;
    @Override
    public void getMainData() {
        // Resets both gates; if the action product or model is missing no request is sent and the
        // counter stays 0.
        pendingRequests = 0;
        mainDataLoaded = false;
        if (mActionProduct != null && mModel != null) {
            mModel.getPDMainData(mActivity, mActionProduct.pCode, this);
            pendingRequests++;
        }
    }

    /**
     * 获取健康圈的数据
     */
    public void loadHealthCircle() {
        if (mActionProduct != null && mModel != null) {
            mModel.loadHealthCircle(mActivity, mActionProduct.pCode, this);
            // Raises the counter so the page is rebuilt again once this reply arrives.
            pendingRequests++;
        }
    }



    @Deprecated
    public void buyNow(String pCode, String num, String type) {
        // Fires the "submit_buynow" event before the request; the promotion price string is
        // divided by 100, so "1990" is reported as 19.9.
        Map data1 = new HashMap<String, Object>();
        data1.put("productType", "单品");
        data1.put("productId", product.pCode);
        data1.put("productName", product.pName);
        data1.put("pricePerproduct",  NumberParser.parseFloat(product.pPromotionPrice) / 100f);
        data1.put("productNumber", product.pAmount);
        AnalyticsHelper.trackEventAll("submit_buynow", data1);

        // The request is sent only when an action product and model exist, although its arguments
        // come from the caller.
        if (mActionProduct != null && mModel != null) {
            mModel.buyNow(pCode, num, type, mActivity, this);
        }
    }

    private void updateView() {
        // Decrements before the activity check, so a reply that arrives while the activity is
        // finishing still lowers the counter.
        pendingRequests--;
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        // Rendering waits for every counted request and for the main data, e.g. counter 1 after
        // the main data still waits for the health circle.
        if (pendingRequests != 0 || !mainDataLoaded) {
            return;
        }
        // Offsets are reset before buildItems records fresh positions so stale values from a
        // previous render are not kept.
        sectionOffsets.reset();
        List<PDItemBean> items = buildItems();
        if (mView != null) {
            mView.onUpdateUI(items, 0);
            PDBottomView bottomView = buildBottomView();
            mView.setBottomView(bottomView);
            mView.setPDItemViewPosition(sectionOffsets);
            // New-user info is shown only when the normal bottom bar was chosen.
            mView.updateNewUserInfo(bottomView instanceof NormalBottomButtonView);
            // 隐藏显示成团按钮
            if (product.hasGroupBuying()) {
                mView.showFloatView(product);
            }
            // 隐藏显示分享有礼背景图
            mView.updateShareAwardInfo(product.shareInfo);
            // Favorites are fetched again after each full render, which only happens for logged-in
            // users.
            loadFavorites();
            // 临期或预售商品隐藏分享视图
            mView.hideShareView(product.isNearExpire() || product.isAdvance);
            // 添加浏览统计
            trackView(product);
            // 开启定时器
            if (product.isPromotionalSpike()||product.isNearExpireTick()||product.isAdvanceTimeTick()){
                if (countDownTimer!=null){
                    countDownTimer.start();
                }
            }
        }
    }

    private List<PDItemBean> buildItems() {
        // Items are added in display order; the numbers are item types passed to addPDItemBean.
        List<PDItemBean> items = new ArrayList<>();
        addPDItemBean(items, product, 0);
        if (product.isPromotionalAd()) {
            addPDItemBean(items, product, 116);
        }
        // Only one price row is added, in this precedence: new-user price, presale, spike, near
        // expiry, then the default. A presale product that is also a spike gets type 122.
        if (product.hasNewUserPrice()) {
            addPDItemBean(items, product, 125);
        } else if (product.isAdvance) {
            addPDItemBean(items, product, 122);
        } else if (product.isPromotionalSpike()) {
            addPDItemBean(items, product, 118);// 秒杀
        } else if (product.isNearExpire()) {
            addPDItemBean(items, product, 121);
        } else {
            addPDItemBean(items, product, 117);
        }
        // Presale products get type 123 in place of type 1 here, and later get two extra items (7
        // and 124).
        if (product.isAdvance) {
            addPDItemBean(items, product, 123);
        } else {
            addPDItemBean(items, product, 1);
        }
        addPDItemBean(items, product, 113);
        addPDItemBean(items, product, 7);
        addPDItemBean(items, product, 2);
        addPDItemBean(items, product, 7);
        // The coupon row needs both the detail-page display flag and a non-empty simple coupon
        // list.
        if (product.isShowInfoInProductDetails() && product.simpleCoupon != null && product.simpleCoupon.size() > 0) {
            addPDItemBean(items, product, 109);
        }
        if (product.isShowPromotionItem(product,mActivity)) {
            addPDItemBean(items, product, 108);
        }
        if (product.isShowActivityAd()) {
            addPDItemBean(items, product, 119);
        }
        addPDItemBean(items, product, 3);
        if (product.hasSpecDes()) {
            addPDItemBean(items, product, 114);
        }
        if (product.isAdvance) {
            addPDItemBean(items, product, 7);
            addPDItemBean(items, product, 124);
        }
        if (RemoteConfig.isEvaluateShown()) {
            addPDItemBean(items, product, 4);
        }

        // Records the position of the last item added so far, e.g. 11 when twelve items precede
        // this line.
        sectionOffsets.productSection = items.size() - 1;

        addPDItemBean(items, product, 110);

        // 组合套餐
        if (product.newCombinations != null && !product.newCombinations.isEmpty()) {
            addPDItemBean(items, product, 120);
        }

        if (product.similars != null && product.similars.size() > 0) {
            addPDItemBean(items, product, 112);
        }
        // 商品详情图片

        if (CollectionUtils.isListNotEmpty(product.mGraphicUrls)) {
            // graphicSection is set only when this item is added; otherwise it keeps the value
            // reset() gave it.
            addPDItemBean(items, product, 5);
            sectionOffsets.graphicSection = items.size() - 1;
        }
        // 商品说明
        if (CollectionUtils.isListNotEmpty(product.mInstructions)) {
            addPDItemBean(items, product, 6);
            // evaluationSection is set to the position of this type 6 item, and like
            // graphicSection is left as reset() set it when the list is empty.
            sectionOffsets.evaluationSection = items.size() - 1;
        }

        if (CollectionUtils.isListNotEmpty(product.mEQImages)) {
            addPDItemBean(items, product, 8);
        }

        if (CollectionUtils.isNotNull(product.mPriceGuideImage)) {
            addPDItemBean(items, product, 9);
        }

        return items;
    }

    private PDBottomView buildBottomView() {
        // The first matching case wins: no product, hospital, presale, sold off, sold out while
        // the packing is not on sale, no sale, then normal. Every view casts the activity to
        // BottomButtonListener, so the host activity must implement it.
        PDBottomButtonView bottomView;
        if (product == null) {
            bottomView = new NormalBottomButtonView(mActivity, (BottomButtonListener) mActivity);
        } else if(product.isHospital){
            // 诊间
            bottomView =new HospitalBottomButtonView(mActivity, (BottomButtonListener) mActivity);
        } else if (product.isAdvance) {
            bottomView = new PDBottomDepositButtonView(mActivity, (BottomButtonListener) mActivity);
        } else if (product.isSoldOff()) {
            bottomView = new PDBottomUnavailableButtonView(mActivity, (BottomButtonListener) mActivity);
        } else if (product.isSoldOut() && !product.packingOnSaleStatus) {
            bottomView = new SimilarBottomButtonView(mActivity, (BottomButtonListener) mActivity);
        } else if (product.isNoSale()) {
            bottomView = new PDBottomUnavailableButtonView(mActivity, (BottomButtonListener) mActivity);
        } else {
            bottomView = new NormalBottomButtonView(mActivity, (BottomButtonListener) mActivity);
        }
        // Binding happens after the choice so each bar type gets the same product.
        bottomView.bindProduct(product);
        return bottomView;
    }

    /**
     * Returns false for an empty amount or no product. Only global products are checked against
     * the purchase limit: amount 3 at price 5000 gives 15000, which over a limit of 10000 shows
     * the limit dialog and returns false.
     */
    public boolean checkBuyNum(String buyNum) {
        if (StringUtils.isEmpty(buyNum)) {
            return false;
        }

        if (product == null) {
            return false;
        }
        if (product.isGlobal()) {
            try {
                int num = Integer.valueOf(buyNum);
                int price = Integer.valueOf(product.getPriceByNum(num));
                int totalPrice = num * price;
                int maxPerTime = ProductSettings.getPurchaseLimit();
                if (totalPrice > maxPerTime) {
                    new JkCoinRulesDialog(mActivity)
                            .showDialog("", ProductSettings.buildOverLimitMessage(maxPerTime)).show();
                    return false;
                }
            } catch (Exception e) {

            }
        }
        return true;
    }

    /**
     * 加载收藏数据
     */
    public void loadFavorites() {
        // Logged-out users get no favorites request, so the favorite state stays as mapped from
        // the main data.
        if (mModel == null || !AppPreferences.isLogin(mActivity)) {
            return;
        }
        mModel.loadFavorites(mActivity, mActionProduct.pCode, this);
    }

    private boolean favoriteRequesting = false;

    /**
     * 通过判断isFavorited这个字段添加或取消商品收藏
     */
    public void toggleFavorite() {
        // favoriteRequesting allows one toggle in flight; it is cleared by the reply, no-record,
        // error and failure paths for tag 275.
        if (mModel == null || !AppPreferences.isLogin(mActivity) || favoriteRequesting) {
            return;
        }
        favoriteRequesting = true;
        // Asks for the opposite of the current state and passes favoriteId so an existing record
        // can be identified.
        mModel.setFavorite(mActivity, favoriteId, mActionProduct.pCode, !product.isFavorited, this);
    }

    public void preOrder() {
        if (mModel == null) {
            return;
        }
        mModel.preOrder(mActivity, mActionProduct.pCode, this);
    }

    @Override
    protected void updateShareView(JKBasePDShareCardView shareCardView, SharePopupWindow sharePopupWindow) {
        // Tags shown on the share card: the promotion text when it is shown on the detail page and
        // non-empty, plus a gift tag when the product has gifts.
        if (shareCardView != null) {
            List<String> availablePromo = new ArrayList<String>();
            if (product.isShowInfoInProductDetails() && StringUtils.isNotEmpty(product.mPromoStr)) {
                availablePromo.add(product.mPromoStr);
            }

            if (CollectionUtils.isListNotEmpty(product.gift)) {
                availablePromo.add("赠品");
            }
            shareCardView.setTags(availablePromo);
        }
    }

    public void bookProduct(String productCode) {
        if (mModel == null) {
            return;
        }
        // Sends both the given code and the page's own product code.
        mModel.bookProduct(mActivity, productCode, mActionProduct.pCode, this);
    }

    public void requestCallback(String mobilePhoneNumber) {

        // Skips the request when the phone number is empty.
        if (mModel == null || !StringUtils.isNotEmpty(mobilePhoneNumber)) {
            return;
        }

        mModel.requestCallback(mActivity, mobilePhoneNumber, this);
    }

    public void share(final View view) {
        // Sharing waits for the share card reply (tag 279) to have built shareGiftInfo.
        if (shareGiftInfo == null) {
            return;
        }

        Map<String, Object> trackParams = new HashMap<>();
        trackParams.put("productId", product.pCode);
        trackParams.put("productName", product.pName);
        trackParams.put("isHaveShareActive", shareGiftInfo.isShareAward);
        AnalyticsHelper.trackEventAll("click_productdetail_sharebutton", trackParams);

        // Award shares go through a login check obtained by router path; after login the product
        // is copied into the gift info before the popup is shown. If the service cannot be found
        // nothing happens.
        if (shareGiftInfo.isShareAward) {
            LoginCheckService loginCheckService =  (LoginCheckService) ARouter
                    .getInstance().build("/jiankemall/LoginManager").navigation();
            if (loginCheckService != null) {
                loginCheckService.checkLogin(mActivity, null, new LoginListener() {

                    @Override
                    public void loginCallBack(Bundle params) {
                        shareGiftInfo.transPDProduct(product);
                        PDShareGiftHelper.create(mActivity).showShareGiftPopup(view, shareGiftInfo);
                    }
                });
            }
        } else {
            // Without an award, the plain product share from the base class is used.
            shareProductDetail(mActivity, view, product, shareGiftInfo);
        }
    }



    @Override
    protected void shareTrack(String type) {
        // Runs the base tracking first, then sends the link-share variant of the share event.
        super.shareTrack(type);
        Map<String, Object> trackParams = new HashMap<>();
        trackParams.put("type", type);
        trackParams.put("productId", product.pCode);
        trackParams.put("productName", product.pName);
        trackParams.put("shareType", "普通链接分享");
        AnalyticsHelper.trackEventAll("click_productdetail_share", trackParams);
    }

    @Override
    protected void shareCardTrack(String type) {
        // Same event as shareTrack but marked as a card share.
        super.shareCardTrack(type);

        Map<String, Object> trackParams = new HashMap<>();
        trackParams.put("type", type);
        trackParams.put("productId", product.pCode);
        trackParams.put("productName", product.pName);
        trackParams.put("shareType", "普通卡片分享");
        AnalyticsHelper.trackEventAll("click_productdetail_share", trackParams);
    }

    /**
     * Uses the product passed in, not the presenter's field.
     */
    public void trackClick(String place, JKPDProduct product) {
        Map data = new HashMap<String, String>();
        data.put("click_place", place);
        data.put("productId", product.pCode);
        AnalyticsHelper.trackEvent("productDetail_module_click", data);
    }

    /**
     * Sent on each full render from updateView. A price that fails to parse is only logged, so the
     * event is still sent without a price.
     */
    private void trackView(JKPDProduct product) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("productId", product.pCode);
        data.put("productName", product.pName);
        data.put("productShelfState", product.getStatusName());
        data.put("priceType", "促销价");
        try {
            float price = NumberParser.parseFloat(product.pPromotionPrice);
            data.put("pricePerproduct", price / 100f);
        } catch (Exception e) {
            e.printStackTrace();
        }
        data.put("exposure_place", "搭配套餐");
        // Exposure is based on the product's combinations list, not the newCombinations list used
        // by buildItems.
        data.put("exposure_orNot", product.combinations != null && product.combinations.size() > 0 ? "是" : "否");

        if (product.couponMsg != null) {
            // The coupon price is divided by 100, e.g. 2500 is sent as 25.0.
            data.put("couponPrice", product.couponMsg.postCouponPrice / 100d);
        }
        AnalyticsHelper.trackEvent("viewProductDetail", data);
    }

    /**
     * Static so callers without a presenter can report a purchase. The same map is sent through
     * both trackEventAll and trackEvent.
     */
    public static void trackPurchase(JKPDProduct product) {
        Map data1 = new HashMap<String, Object>();
        data1.put("productType", "单品");
        data1.put("productId", product.pCode);
        if (StringUtils.isNotEmpty(product.pName)) {
            data1.put("productName", product.pName);
        }
        data1.put("priceType", "促销价");
        try {
            float price = NumberParser.parseFloat(product.pPromotionPrice);
            data1.put("pricePerproduct", price / 100f);
        } catch (Exception e) {
            e.printStackTrace();
        }
        data1.put("productNumber", product.pAmount);
        AnalyticsHelper.trackEventAll("purchase", data1);
        AnalyticsHelper.trackEvent("purchase", data1);
    }

    /**
     * 浏览商品详情埋点，参数列表： source:来源类型 productId：商品编码 productName：商品名
     * productShelfState：商品上架状态 pricePerproduct：商品价格
     * couponPrice：optional 优惠券的价格 activityId：optional 活动Id priceType：optional 价格类型
     */
    private void trackBrowse() {
        // Starts from the common product fields, then adds source, coupon price and activity data
        // when present.
        Map trackData = buildTrackMap();
        trackData.put("source", source);
        if (product != null && product.couponMsg != null) {
            trackData.put("couponPrice", product.couponMsg.postCouponPrice / 100d);
        }
        if (product != null && product.item != null) {
            trackData.put("activityId", product.item.activityId);
            trackData.put("priceType", product.item.typeText);
        }
        AnalyticsHelper.trackEventAll("brow_productdetail", trackData);

        // Also records the product in the browse footprint lists after the event is sent.
        if (this.product != null) {
            JKFootTrackUtils.getInstance().addProduct(product.pCode, product.pName);
            FootprintManager.getInstance().recordFootprint(product.pCode);
        }
    }

    /**
     * Returns an empty map when there is no product. Unlike trackView, the price parse here is not
     * wrapped in a try block.
     */
    public Map buildTrackMap() {
        Map map = new HashMap<String, Object>();
        if (product != null) {
            map.put("productId", product.pCode);
            map.put("productName", product.pName);
            map.put("productShelfState", product.getStatusName());
            float price = NumberParser.parseFloat(product.pPromotionPrice);
            map.put("pricePerproduct", price / 100f);
        }
        return map;
    }

    public void trackPopView(String type){
        ProductTrackEvents.trackPopViewItem(product,type);
    }
    /**
     * 事件追踪统一接口
     */
    public void trackEvent(String event, Map params) {
        // Product id and name are added only when a map is supplied; a null map is passed on
        // unchanged.
        if (params != null && product != null) {
            params.put("productId", product.pCode);
            params.put("productName", product.pName);
        }
        AnalyticsHelper.trackEventAll(event, params);
    }

    /**
     * 定金支付埋点
     */
    public void trackAdvancePay(JKPDProduct product, String clickType) {
        Map map = new HashMap<String, Object>();
        map.put("productId", product.pCode);
        map.put("productName", product.pName);
        map.put("clickType", clickType);
        AnalyticsHelper.trackEventAll("click_productdetail_advancepay", map);
    }

    @Override
    public void detachVM() {
        // Releasing and nulling the timer before the base detach makes any late tick return early.
        if(countDownTimer!=null){
            countDownTimer.release();
            countDownTimer=null;
        }
        super.detachVM();
    }

    /**
     * Only takes effect after onStart has created the timer; a null listener is ignored.
     */
    public void setCountdownListener(CountdownListener countdownListener){
        if(countdownListener!=null){
            if (countDownTimer!=null){
                countDownTimer.setListener(countdownListener);
            }
        }
    }

    public void buyNowWithCoupon(String presellOptionId, String type,String combinationCode) {
        // A coupon counts as present only when its name is non-empty.
        if (product.couponMsg != null && product.couponMsg.couponName != null && product.couponMsg.couponName.length() > 0) {// 有优惠券
            if (mModel == null) {
                return;
            }
            // With auto-acquire on, the coupon is claimed during the purchase: allUseFlag "1"
            // sends type "2", anything else sends "3", together with the coupon id.
            if (ProductSettings.isAutoAcquireCoupon()) {
                mModel.getCouponAndBuyNow(mActivity, product.pCode, product.couponMsg.usefulCoupon.allUseFlag.equals("1") ? "2" : "3", product.couponMsg.usefulCoupon.id,
                        presellOptionId, type,combinationCode,this);
            } else {
                // Auto-acquire off sends empty coupon type and id, the same as buying without a
                // coupon.
                mModel.getCouponAndBuyNow(mActivity, product.pCode, "", "", presellOptionId, type,combinationCode, this);
            }
        } else { // 没有优惠券
            if (mModel == null) {
                return;
            }
            mModel.getCouponAndBuyNow(mActivity, product.pCode, "", "", presellOptionId, type,combinationCode, this);
        }
    }

    public void buyNowWithoutCoupon(String presellOptionId, String type,String combinationCode) {

        if (mModel == null) {
            return;
        }
        // Always sends empty coupon type and id, whatever coupon the product has.
        mModel.getCouponAndBuyNow(mActivity, product.pCode, "", "", presellOptionId, type,combinationCode, this);
    }

}
