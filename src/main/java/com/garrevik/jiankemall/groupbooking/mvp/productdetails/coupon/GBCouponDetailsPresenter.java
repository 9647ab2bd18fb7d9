/*
 * Drives the coupon variant of the group-buying product page. getMainData asks the model for the
 * action product's main data, and the model reports back through onLoadSuccess. That callback
 * copies the response into the shared mGBProductDetailsDataModel and then starts the page build.
 * createBottomView reads the same data model to pick the bottom bar by product state.
 */
package com.garrevik.jiankemall.groupbooking.mvp.productdetails.coupon;

import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.groupbooking.bean.response.GroupBookingProductResponse;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.GBProductDetailsModel;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.GBProductDetailsView;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.base.BaseGBProductDetailsPresenter;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.bean.GBProductDetailsDataModel;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.coupon.bottomview.GBCouponEndBottomView;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.coupon.bottomview.GBCouponNormalBottomView;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.coupon.bottomview.GBCouponSellOutBottomView;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.view.GBProductDetailsBaseBottomView;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.mapping.ProductSettings;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.mapping.PDProductMapper;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.base.PDBottomView;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDImageBean;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDInstructionBean;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDPackingBean;

import java.util.ArrayList;
import java.util.List;

public class GBCouponDetailsPresenter extends BaseGBProductDetailsPresenter<GBProductDetailsView, GBProductDetailsModel> {


    @Override
    public void getMainData() {
        // Without an action product or a model there is nothing to request, so the call quietly
        // does nothing.
        if (mActionProduct == null || null == mModel) {
            return;
        }
        mModel.getGroupBookingProductMainData(mActivity, mActionProduct.pCode, "2", this);
    }

    @Override
    public void onLoadSuccess(Object dataObject, int method) {
        // 17: 拼团商品主数据
        if (method == 17) {
            // The response is written into the existing model object before
            // initGBProductDetailsData runs, so the page is built from the new values; other
            // method codes are ignored.
            transformGBMainData(mGBProductDetailsDataModel, (GroupBookingProductResponse) dataObject);
            initGBProductDetailsData();
        }
    }

    @Override
    protected PDBottomView createBottomView() {

        PDBottomView<GBProductDetailsDataModel> bottomView;

        // An ended group wins over sold out, and sold out wins over the normal bar; mActivity is
        // cast to the click listener, so the hosting activity must implement it or the cast
        // throws.
        if (mGBProductDetailsDataModel.isFinished()) {
            bottomView = new GBCouponEndBottomView(mActivity, (GBProductDetailsBaseBottomView.GBBottomViewClickListener) mActivity);
        } else if (mGBProductDetailsDataModel.isSellOut) {
            bottomView = new GBCouponSellOutBottomView(mActivity, (GBProductDetailsBaseBottomView.GBBottomViewClickListener) mActivity);
        } else {
            bottomView = new GBCouponNormalBottomView(mActivity, (GBProductDetailsBaseBottomView.GBBottomViewClickListener) mActivity);
        }
        bottomView.bindData(mGBProductDetailsDataModel);
        return bottomView;
    }

    /**
     * Copies a coupon response into the data model and does nothing if either argument is null.
     * Coupon details, when present, fill vendor, effect and packing, and the packing becomes a
     * one-entry list tied to the product code.
     */
    private void transformGBMainData(GBProductDetailsDataModel gbData, GroupBookingProductResponse model) {

        if (null == gbData || null == model) {
            return;
        }
        if (null != model.couponDetailVO) {
            gbData.pVendor = model.couponDetailVO.manufacturer;
            gbData.mEffect = model.couponDetailVO.effect;
            gbData.pPacking = model.couponDetailVO.packing;
            List<PDPackingBean> packingBeans = new ArrayList<>(1);
            PDPackingBean packingBean = new PDPackingBean();
            packingBean.packing = model.couponDetailVO.packing;
            packingBean.productCode = model.productCode;
            packingBeans.add(packingBean);
            gbData.mPackings = packingBeans;
        }
        gbData.addGraphicUrl(ProductSettings.getBpImageUrl(), ProductSettings.getBrandProtectionUrl());
        // The product image becomes the only gallery picture, but only when no images exist yet
        // and the response carries a URL.
        if (CollectionUtils.isListEmpty(gbData.mImages) && StringUtils.isNotEmpty(model.productImageUrl)) {
            PDImageBean imageBean = new PDImageBean();
            imageBean.smaImageUrl = model.productImageUrl;
            imageBean.bigImageUrl = model.productImageUrl;
            List<PDImageBean> imageBeans = new ArrayList<>(1);
            imageBeans.add(imageBean);
            gbData.mImages = imageBeans;
        }
        gbData.mInstructions = getPDInstructions(model.couponDetailVO);
        gbData.mEQImages = ProductSettings.getEqImageUrls();
        gbData.pName = model.productName;
        gbData.pCode = model.productCode;
        gbData.pPicture = model.productImageUrl;
        // The buying price is stored as text, turned into its string form by concatenation.
        gbData.pPrice = "" + model.buyingPrice;
        gbData.mFavorable = model.remark;
        gbData.activityType = model.activityType;
        gbData.buyingLimit = model.buyingLimit;
        gbData.memberAmount = model.memberAmount;
        gbData.hasProductCount = model.productCount;
        gbData.status = model.status;
        gbData.isSellOut = model.isSellOut;
        // The response's own list is assigned, not a copy, so pruning it in checkInGroup changes
        // that same list.
        gbData.inGroups = model.orderGroups;
        gbData.groupExpireHour = model.expireHour;
        gbData.headPrice = model.headPrice;
        gbData.hasHeadDiscount = model.hasHeadDiscount;
        gbData.onceLimit = model.onceLimit;
        gbData.remainTime = model.remainTime;
        gbData.playRule = model.playRule;
        // Fixed at 2, the value the field's comment gives for coupon products.
        gbData.activityProductType = 2;
        gbData.purchasedNum = model.purchasedNum;
    }


    /**
     * 组装说明书对象
     */
    private List<PDInstructionBean> getPDInstructions(GroupBookingProductResponse.CouponDetailVO couponDetailVO) {
        // Returns null when there are no coupon details. Otherwise rows come in a fixed order of
        // platform, range and validity, each added only when its text is non-empty, so the list
        // may be empty.
        if (couponDetailVO == null) {
            return null;
        }
        List<PDInstructionBean> pdInstructionBeanList = new ArrayList<>();
        if (StringUtils.isNotEmpty(couponDetailVO.platform)) {
            pdInstructionBeanList.add(PDProductMapper.createInstruction("使用平台", couponDetailVO.platform));
        }
        if (StringUtils.isNotEmpty(couponDetailVO.usingRange)) {
            pdInstructionBeanList.add(PDProductMapper.createInstruction("使用商品", couponDetailVO.usingRange));
        }
        if (StringUtils.isNotEmpty(couponDetailVO.validDate)) {
            pdInstructionBeanList.add(PDProductMapper.createInstruction("使用有效期", couponDetailVO.validDate));
        }
        return pdInstructionBeanList;
    }
}
