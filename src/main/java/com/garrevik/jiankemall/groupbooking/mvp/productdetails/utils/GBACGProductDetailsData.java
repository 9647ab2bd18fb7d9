/*
 * Loads the data for a group-buy product page by issuing up to three requests through
 * GBProductDetailsModel and merging each response into one shared GBProductDetailsDataModel. A
 * single LoadListener routes responses by request tag: 1 for general product details, 17 for
 * group-buy details and 18 for add-on purchase items. mGetGroup counts outstanding requests; it is
 * incremented when a request is issued and decremented as one completes. The owner's callback gets
 * onMainDataResult(true) once the count returns to zero. Failures of the two main requests report
 * false at once, while the add-on request is treated as optional.
 */
package com.garrevik.jiankemall.groupbooking.mvp.productdetails.utils;

import android.app.Activity;
import android.content.Context;

import com.garrevik.jiankemall.basemodule.share.LoadListener;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.groupbooking.bean.response.GBAddbuyResponse;
import com.garrevik.jiankemall.groupbooking.bean.response.GroupBookingProductResponse;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.GBProductDetailsModel;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.bean.GBAddBuyProduct;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.bean.GBProductDetailsDataModel;
import com.garrevik.jiankemall.groupbooking.util.AddBuyProductUtils;
import com.garrevik.jiankemall.productdetail.bean.response.PDMainDataResponse;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.mapping.PDProductMapper;

import java.util.List;

/**
 * 商详商品请求
 */
public class GBACGProductDetailsData {

    private Context mContext;
    private GBProductDetailsDataModel mDetailsDataModel;
    private GBProductDetailsModel mModel;
    /**
     * Number of requests issued but not yet finished; success is reported only when it is back at
     * 0. For example, getMainData plus getAddBuyData raises it to 3, and the third completion
     * brings it to 0.
     */
    private int mGetGroup = 0;

    private AGCGBProductDetailsDataCallBack mDataCallBack;


    public GBACGProductDetailsData(Context context, GBProductDetailsDataModel detailsDataModel, GBProductDetailsModel model, AGCGBProductDetailsDataCallBack callBack) {
        mContext = context;
        mDetailsDataModel = detailsDataModel;
        mModel = model;
        mDataCallBack = callBack;
    }

    /**
     * 获取商详主数据
     *
     * @param pCode
     */
    public void getMainData(String pCode) {
        //商品详情接口
        getPDMainData(pCode);

        //拼团商品详情接口
        getGBMainData(pCode);
    }

    /**
     * 商品详情接口
     *
     * @param pCode
     */
    private void getPDMainData(String pCode) {
        if (mModel != null) {
            // Nothing is requested or counted when no model was given, so the counter never waits
            // on a response that cannot come.
            mModel.getPDMainData(mContext, pCode, callBack);
            mGetGroup++;
        }
    }

    /**
     * 拼团商品详情接口
     *
     * @param pCode
     */
    private void getGBMainData(String pCode) {
        if (mModel != null) {
            mModel.getGroupBookingProductMainData(mContext, pCode, callBack);
            mGetGroup++;
        }
    }

    /**
     * 拼团加购接口
     *
     * @param pCode
     */
    public void getAddBuyData(String pCode) {
        if (mModel != null) {
            mModel.getAddBuyData(mContext, pCode, callBack);
            mGetGroup++;
        }
    }

    /**
     * 请求回调
     */
    private LoadListener callBack = new LoadListener() {

        @Override
        public void onLoadSuccess(Object o, int requestTag) {
            switch (requestTag) {
                case 1://商品详情接口
                    PDMainDataResponse pdMainDataResponse = (PDMainDataResponse) o;
                    //合并原商详model
                    PDProductMapper.applyMainData(mDetailsDataModel, pdMainDataResponse);
                    // The mapper runs first, so any field that transformPDMainData sets afterwards
                    // overrides what the mapper wrote to it.
                    transformPDMainData(mDetailsDataModel, pdMainDataResponse);
                    updateGetGroup();
                    break;
                case 17://拼团商品详情接口
                    GroupBookingProductResponse mainDataResponse = (GroupBookingProductResponse) o;
                    transformGBMainData(mDetailsDataModel, mainDataResponse);
                    updateGetGroup();
                    break;
                case 18: {//拼团加购接口
                    GBAddbuyResponse addbuyResponse = (GBAddbuyResponse) o;
                    // An empty or missing body leaves addBuyProducts untouched, but the request
                    // still counts as finished.
                    if (addbuyResponse != null && CollectionUtils.isListNotEmpty(addbuyResponse.body)) {
                        List<GBAddBuyProduct> buyProducts = AddBuyProductUtils.toAddBuyProducts(addbuyResponse.body);
                        if (mDetailsDataModel != null && CollectionUtils.isListNotEmpty(buyProducts)) {
                            mDetailsDataModel.addBuyProducts = buyProducts;
                        }
                    }
                    updateGetGroup();
                    break;
                }
            }
        }

        @Override
        public void onLoadError(String msg, int requestTag) {
            // Add-on items are optional: any failure of tag 18 just counts as finished, so the
            // page can still load. A failure of tag 1 or 17 reports false right away and is never
            // decremented, so the counter stays above zero and no later true follows.
            if (requestTag == 18) {
                updateGetGroup();
            } else {
                if (mDataCallBack != null) {
                    mDataCallBack.onMainDataResult(false);
                }
            }
        }

        @Override
        public void onLoadNoRecord(int requestTag) {
            if (requestTag == 18) {
                updateGetGroup();
            } else {
                if (mDataCallBack != null) {
                    mDataCallBack.onMainDataResult(false);
                }
            }
        }

        @Override
        public void onLoadFailure(String msg, int requestTag) {
            if (requestTag == 18) {
                updateGetGroup();
            } else {
                if (mDataCallBack != null) {
                    mDataCallBack.onMainDataResult(false);
                }
            }
        }

    };


    /**
     * 更新请求状态
     */
    private void updateGetGroup() {
        mGetGroup--;
        // The decrement always happens, but the check is skipped once an Activity context is
        // finishing, so no result reaches a page that is closing. A non-Activity context is always
        // checked.
        if (mContext != null && (!(mContext instanceof Activity) || !((Activity) mContext).isFinishing())) {
            checkOrderConfirmData();
        }
    }


    /**
     * 校验获取数据是否完整
     */
    private void checkOrderConfirmData() {
        if (mGetGroup == 0 && mDataCallBack != null) {
            mDataCallBack.onMainDataResult(true);
        }
    }

    /**
     * 拼团商品详情数据转换
     *
     * @param detailsDataModel
     * @param gbMaindata
     */
    private void transformGBMainData(GBProductDetailsDataModel detailsDataModel, GroupBookingProductResponse gbMaindata) {
        if (detailsDataModel == null || gbMaindata == null) {
            return;
        }
        detailsDataModel.pName = gbMaindata.productName;
        detailsDataModel.pCode = gbMaindata.productCode;
        detailsDataModel.pPicture = gbMaindata.productImageUrl;
        //商品价格
        detailsDataModel.pPrice = gbMaindata.buyingPrice + "";
        // Fills the market price only while it is still empty. If the tag 1 response arrived
        // first, its price is kept; if this response arrives first, tag 1 later overwrites it
        // unconditionally.
        if (StringUtils.isEmpty(detailsDataModel.pMarketPrice)) {
            //商品市场价(打折的基准价)
            detailsDataModel.pMarketPrice = gbMaindata.ourPrice + "";
        }

        //商品优惠备注
        detailsDataModel.mFavorable = gbMaindata.remark;
        //活动类型
        detailsDataModel.activityType = gbMaindata.activityType;
        //拼团大小
        detailsDataModel.buyingLimit = gbMaindata.buyingLimit;
        //几人团
        detailsDataModel.memberAmount = gbMaindata.memberAmount;
        //拼团限购数量
        detailsDataModel.hasProductCount = gbMaindata.productCount;
        //状态
        detailsDataModel.status = gbMaindata.status;
        //是否已售完
        detailsDataModel.isSellOut = gbMaindata.isSellOut;
        //最多发起多少团
        detailsDataModel.inGroups = gbMaindata.orderGroups;
        //拼团小时
        detailsDataModel.groupExpireHour = gbMaindata.expireHour;
        //开团立减金额
        detailsDataModel.headPrice = gbMaindata.headPrice;
        // 是否有团长优惠
        detailsDataModel.hasHeadDiscount = gbMaindata.hasHeadDiscount;
        //每次限购
        detailsDataModel.onceLimit = gbMaindata.onceLimit;
        //开团剩余时间
        detailsDataModel.remainTime = gbMaindata.remainTime;
        //拼团玩法
        detailsDataModel.playRule = gbMaindata.playRule;
    }


    /**
     * Takes the market price from the general product response; when that response carries a
     * promotion, promotionPrice replaces it. For example, ourPrice 99 with a promotion priced 79
     * leaves pMarketPrice at 79. A missing mainData or product leaves the model unchanged.
     */
    private void transformPDMainData(GBProductDetailsDataModel detailsDataModel, PDMainDataResponse pdMainDataResponse) {
        if (detailsDataModel == null || pdMainDataResponse == null || pdMainDataResponse.mainData == null || pdMainDataResponse.mainData.product == null) {
            return;
        }

        //商品市场价(打折的基准价)
        detailsDataModel.pMarketPrice = pdMainDataResponse.mainData.product.ourPrice + "";
        detailsDataModel.promotion = pdMainDataResponse.item;
        // 含有活动价，重置价格
        if (detailsDataModel.promotion != null) {
            detailsDataModel.pMarketPrice = detailsDataModel.promotion.promotionPrice;
        }
    }


    /**
     * Receives false for each failed main request, and true whenever the outstanding request count
     * reaches zero.
     */
    public interface AGCGBProductDetailsDataCallBack {
        public void onMainDataResult(boolean isSuccess);
    }

}
