/*
 * Turns one shared GBProductDetailsDataModel into the page: an ordered list of PDItemBean sections
 * for the view, a bottom bar picked from the model's state, and a one-second ticking timer for
 * countdowns. initFirstView shows a placeholder built from mActionProduct.
 * initGBProductDetailsData then pushes the full list and bottom bar and starts the timer when
 * in-progress groups or a lottery time are shown. Each tick lowers the remaining times on the
 * model and notifies the observer. When nothing is left to count, the timer cancels itself and
 * rebuilds the list once. detachVM stops the timer and drops the observer.
 */
package com.garrevik.jiankemall.groupbooking.mvp.productdetails.base;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.View;

import com.garrevik.jiankemall.basemodule.bean.ShareBean;
import com.garrevik.jiankemall.basemodule.page.JKBaseActivity;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.ImageUrlHelper;
import com.garrevik.jiankemall.basemodule.utils.ShareHelper;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.GBProductDetailsModel;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.GBProductDetailsView;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.bean.GBProductDetailsDataModel;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.bean.GBProductDetailsInGroupBean;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.utils.GBCountDownTimerObserver;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.view.GBProductDetailsBaseBottomView.GBBottomViewClickListener;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.view.bottomview.GBEndBottomView;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.view.bottomview.GBNormalBottomView;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.view.bottomview.GBSellOutBottomView;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.base.PDBottomView;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.base.ProductDetailPresenter;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDImageBean;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDItemBean;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.sharecard.PDShareCardInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 作用: 拼团公共详情页 Presenter
 */
public abstract class BaseGBProductDetailsPresenter<T extends GBProductDetailsView, M extends GBProductDetailsModel>
        extends ProductDetailPresenter<T, M> {

    /**
     * Created eagerly, so it is non-null from the start; list building, the bottom bar, sharing
     * and the timer all read and change this same object.
     */
    protected GBProductDetailsDataModel mGBProductDetailsDataModel = new GBProductDetailsDataModel();
    /**
     * Created lazily in initGBProductDetailsData, reused on later calls, and released and nulled
     * in detachVM.
     */
    protected GBCountDownTimerObserver mCountDownTimerObserver;


    /**
     * 更新倒计时
     */
    protected CountDownTimer mCountDownTimer = new CountDownTimer(Long.MAX_VALUE, 1000) {
        // With a total of Long.MAX_VALUE the timer in effect never finishes, so it stops only
        // through cancel(), and onFinish is left empty.
        @Override
        public void onTick(long millisUntilFinished) {
            // With no in-progress groups and no lottery time left to show, the timer stops and one
            // last rebuilt list is pushed so the page reflects the ended countdowns.
            if (mGBProductDetailsDataModel == null ||
                    (!CollectionUtils.isListNotEmpty(mGBProductDetailsDataModel.inGroups)
                            && !mGBProductDetailsDataModel.isShowLotteryTime())) {
                mCountDownTimer.cancel();
                List<PDItemBean> basketItemBeanList = createItemBeens();
                if (mView != null)
                    mView.onUpdateUI(basketItemBeanList, 0);
                return;
            }

            //当前正在拼团入口的
            if (CollectionUtils.isListNotEmpty(mGBProductDetailsDataModel.inGroups)) {
                for (GBProductDetailsInGroupBean inGroupBean : mGBProductDetailsDataModel.inGroups) {
                    // Times are clamped at zero rather than going negative: 1500 becomes 500 on
                    // one tick, then 0 on the next.
                    if (inGroupBean != null)
                        if (inGroupBean.remainTime < 1000L) {
                            inGroupBean.remainTime = 0;
                        } else {
                            inGroupBean.remainTime -= 1000L;
                        }
                }
                // Runs after every group's time has been lowered, so it sees this tick's values.
                mGBProductDetailsDataModel.checkInGroup();
            }

            //当前抽奖时间
            if (mGBProductDetailsDataModel.isShowLotteryTime()) {
                // Same clamp-at-zero step for the model's own lottery countdown.
                if (mGBProductDetailsDataModel.remainTime < 1000L) {
                    mGBProductDetailsDataModel.remainTime = 0;
                } else {
                    mGBProductDetailsDataModel.remainTime -= 1000L;
                }
            }

            //通知倒计时观察者
            if (mCountDownTimerObserver != null) {
                // millisUntilFinished counts down from Long.MAX_VALUE, so it is not a real
                // deadline; the model carries the actual remaining times.
                mCountDownTimerObserver.onTick(millisUntilFinished, mGBProductDetailsDataModel);
            }
        }

        @Override
        public void onFinish() {
        }
    };

    @Override
    public void initFirstView() {
        // Without a launching product nothing is shown; otherwise only item types 0 and 1 are
        // listed, using the product's code, name and one URL for both image sizes, until full data
        // arrives.
        if (mActionProduct != null) {
            mGBProductDetailsDataModel.pCode = mActionProduct.pCode;
            mGBProductDetailsDataModel.pName = mActionProduct.pName;
            //标记为拼团商品
            mGBProductDetailsDataModel.isGroupBooking = true;
            PDImageBean pDImageBean = new PDImageBean();
            pDImageBean.smaImageUrl = mActionProduct.pImgUrl;
            pDImageBean.bigImageUrl = mActionProduct.pImgUrl;
            mGBProductDetailsDataModel.mPlaceHolderImage = pDImageBean;

            //商品列表各个item
            List<PDItemBean> basketItemBeanList = new ArrayList<>();
            addPDItemBean(basketItemBeanList, mGBProductDetailsDataModel, 0);
            addPDItemBean(basketItemBeanList, mGBProductDetailsDataModel, 1);
            if (mView != null)
                mView.onUpdateUI(basketItemBeanList, 0);
        }
    }

    /**
     * Same as the base-class overload, with this presenter's shared model filled in.
     */
    public void shareProductDetail(JKBaseActivity baseActivity, View imgContainer, PDShareCardInfo shareCardInfo) {
        shareProductDetail(baseActivity, imgContainer, mGBProductDetailsDataModel, shareCardInfo);
    }

    public void shareMiniPrograme(Activity activity) {
        ShareBean shareBean = new ShareBean();
        // The title is "¥", the formatted price, "|", then the name; the link is a mini-program
        // path whose query carries pCode and activityProductType.
        shareBean.setTitle("¥" + StringUtils.formatPrice(mGBProductDetailsDataModel.pPrice) + "|" + mGBProductDetailsDataModel.pName);
        shareBean.setContent(mGBProductDetailsDataModel.mEffect);

        shareBean.setImageUrl(ImageUrlHelper.getLargeUrl(mGBProductDetailsDataModel.pPicture));
        shareBean.setLinkUrl("pagescollage/pages/productdetails/productdetails"
                + "?productID=" + mGBProductDetailsDataModel.pCode
                + "&activityType=" + mGBProductDetailsDataModel.activityProductType);
        ShareHelper.shareWeixinMiniProgram(activity, shareBean, null);
    }

    /**
     * 初始化拼团基本数据
     */
    protected void initGBProductDetailsData() {
        //商品列表各个item
        List<PDItemBean> basketItemBeanList = createItemBeens();
        // Without a view, the list and bottom bar are skipped, but the timer below still starts.
        if (mView != null) {
            mView.onUpdateUI(basketItemBeanList, 0);
            mView.setBottomView(createBottomView());
        }
        if (mGBProductDetailsDataModel.isShowInGroup() || mGBProductDetailsDataModel.isShowLotteryTime()) {
            // The observer is also stored on the model so model code can reach it.
            if (mCountDownTimerObserver == null)
                mCountDownTimerObserver = new GBCountDownTimerObserver();
            mGBProductDetailsDataModel.countDownTimerObserver = mCountDownTimerObserver;

            // Cancelling first removes any pending tick, so calling this again restarts one tick
            // chain instead of running two.
            mCountDownTimer.cancel();
            mCountDownTimer.start();
        }
    }

    /**
     * 添加页面各个模块的item数据
     */
    protected List<PDItemBean> createItemBeens() {
        //商品列表各个item
        List<PDItemBean> basketItemBeanList = new ArrayList<>();
        // Sections appear in the order they are added here: type 205 or 201 depending on
        // isLotteryGroup, and 204 only while in-progress groups are shown.
        addPDItemBean(basketItemBeanList, mGBProductDetailsDataModel, 0);
        //sku
        if (mGBProductDetailsDataModel.isLotteryGroup()) {
            addPDItemBean(basketItemBeanList, mGBProductDetailsDataModel, 205);
        } else {
            addPDItemBean(basketItemBeanList, mGBProductDetailsDataModel, 201);
        }
        addPDItemBean(basketItemBeanList, mGBProductDetailsDataModel, 1);
        //拼团抽奖要显示正在抽奖列表
        if (mGBProductDetailsDataModel.isShowInGroup()) {
            addPDItemBean(basketItemBeanList, mGBProductDetailsDataModel, 204);
            addPDItemBean(basketItemBeanList, mGBProductDetailsDataModel, 7);
        } else {
            addPDItemBean(basketItemBeanList, mGBProductDetailsDataModel, 7);
        }
        addPDItemBean(basketItemBeanList, mGBProductDetailsDataModel, 2);
        addPDItemBean(basketItemBeanList, mGBProductDetailsDataModel, 7);
        addPDItemBean(basketItemBeanList, mGBProductDetailsDataModel, 3);
        addPDItemBean(basketItemBeanList, mGBProductDetailsDataModel, 202);
        addPDItemBean(basketItemBeanList, mGBProductDetailsDataModel, 7);
        addPDItemBean(basketItemBeanList, mGBProductDetailsDataModel, 203);
        //加购商品
        if (mGBProductDetailsDataModel.activityProductType != 2 && CollectionUtils.isListNotEmpty(mGBProductDetailsDataModel.addBuyProducts)) {
            addPDItemBean(basketItemBeanList, mGBProductDetailsDataModel, 206);
        }
        //描述
        if (CollectionUtils.isListNotEmpty(mGBProductDetailsDataModel.mGraphicUrls))
            addPDItemBean(basketItemBeanList, mGBProductDetailsDataModel, 5);
        //使用说明
        if (CollectionUtils.isListNotEmpty(mGBProductDetailsDataModel.mInstructions))
            addPDItemBean(basketItemBeanList, mGBProductDetailsDataModel, 6);
        //质量保证
        if (CollectionUtils.isListNotEmpty(mGBProductDetailsDataModel.mEQImages))
            addPDItemBean(basketItemBeanList, mGBProductDetailsDataModel, 8);
        //平台保障
        if (CollectionUtils.isNotNull(mGBProductDetailsDataModel.mPriceGuideImage))
            addPDItemBean(basketItemBeanList, mGBProductDetailsDataModel, 9);

        // The trailing sections are added only when their data is present: non-empty lists, or a
        // non-null price-guide image.
        return basketItemBeanList;
    }

    /**
     * 主商品是否带加购商品
     */
    public boolean hasAddbuy() {
        // Checks only the list, not activityProductType, so it can be true when createItemBeens
        // leaves the add-buy section out.
        return mGBProductDetailsDataModel != null &&
                CollectionUtils.isListNotEmpty(mGBProductDetailsDataModel.addBuyProducts);
    }

    /**
     * 判断商品是否是处方药
     */
    public boolean isRx() {
        // False when there is no model; otherwise the model decides.
        return mGBProductDetailsDataModel != null && mGBProductDetailsDataModel.isRxDrug();
    }

    /**
     * 创建底部按钮视图
     */
    protected PDBottomView createBottomView() {
        // The checks go in order, so a finished activity shows the end bar even if it is also sold
        // out. mActivity must implement GBBottomViewClickListener, as BaseGBProductDetailsActivity
        // does, or the cast throws.
        PDBottomView<GBProductDetailsDataModel> bottomView;
        if (mGBProductDetailsDataModel.isFinished()) {
            //活动已结束
            bottomView = new GBEndBottomView(
                    mActivity, (GBBottomViewClickListener) mActivity);
        } else if (mGBProductDetailsDataModel.isSellOut) {
            //活动中，商品已抢完
            bottomView = new GBSellOutBottomView(
                    mActivity, (GBBottomViewClickListener) mActivity);
        } else {
            bottomView = new GBNormalBottomView(
                    mActivity, (GBBottomViewClickListener) mActivity);
        }

        // The chosen bar is bound to the same shared model before it is returned.
        bottomView.bindData(mGBProductDetailsDataModel);
        return bottomView;
    }

    @Override
    public void detachVM() {
        // The timer is stopped before super.detachVM() so no tick runs after detaching. The
        // observer is cleared and nulled so a later initGBProductDetailsData creates a fresh one.
        if (mCountDownTimer != null)
            mCountDownTimer.cancel();
        if (mCountDownTimerObserver != null) {
            mCountDownTimerObserver.clearRefer();
            mCountDownTimerObserver = null;
        }
        super.detachVM();
    }
}
