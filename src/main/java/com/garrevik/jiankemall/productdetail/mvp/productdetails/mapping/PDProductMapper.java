/*
 * Fills a PDBaseProduct from the mainData part of the detail response. It copies product
 * attributes, appends brand-protection graphics, falls back to the single product image when the
 * gallery is empty, and derives a quantity promotion string from the course list. It also converts
 * the handbook into an ordered list of labelled instruction rows. Within applyMainData,
 * buildPromoString must run after mCourses is set, and addGraphicUrl after mGraphicUrls is set.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.mapping;

import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.productdetail.bean.response.PDMainDataResponse;
import com.garrevik.jiankemall.productdetail.bean.response.pdoriginal.PDMainDataOriginalInstructions;
import com.garrevik.jiankemall.productdetail.bean.response.pdoriginal.PDMainDataOriginalProduct;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDBaseProduct;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDImageBean;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDInstructionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps PDMainDataResponse to PDBaseProduct fields.
 */
public class PDProductMapper {

    /**
     * Maps the mainData portion from a PDMainDataResponse into the base product.
     */
    public static void applyMainData(PDBaseProduct target, PDMainDataResponse mainResponse) {
        // Returns without touching the target when the response, mainData or product is missing.
        if (target == null || mainResponse == null || mainResponse.mainData == null
                || mainResponse.mainData.product == null) {
            return;
        }

        PDMainDataOriginalProduct product = mainResponse.mainData.product;

        target.pVendor = product.manufacturer;
        target.mEffect = product.introduction;
        target.pOTCType = product.prescriptionType;
        target.mGraphicUrls = product.wapManual;
        // This must follow the assignment above, because assigning mGraphicUrls afterwards would
        // discard the URLs added here.
        target.addGraphicUrl(ProductSettings.getBpImageUrl(), ProductSettings.getBrandProtectionUrl());
        target.pPacking = product.packing;
        target.merchantManageCode = product.merchantManageCode;
        target.mImages = mainResponse.mainData.images;
        target.mVideoId = mainResponse.videoId;
        target.couponMsg = mainResponse.mainData.couponMsg;
        target.abTest = mainResponse.abTest;
        target.shareInfo = mainResponse.shareInfo;
        target.packingOnSaleStatus = mainResponse.mainData.packingOnSaleStatus;
        target.unableUseCouponText = mainResponse.mainData.product.unableUseCouponText;
        target.postageLabel = mainResponse.mainData.product.postageLabel;
        target.postageDesc = mainResponse.mainData.product.postageDesc;
        target.nearEffectivePeriodProduct = mainResponse.mainData.product.nearEffectivePeriodProduct;
        target.effectivePeriod = mainResponse.mainData.product.effectivePeriod;
        target.effectivePeriodDays = mainResponse.mainData.product.effectivePeriodDays;
        target.effectivePeriodCountdown = mainResponse.mainData.product.effectivePeriodCountdown;
        target.nearEffectivePeriodDesc = mainResponse.mainData.product.nearEffectivePeriodDesc;
        target.isPrivateDelivery = mainResponse.mainData.product.isPrivateDelivery;
        target.isHospital = mainResponse.mainData.product.isHospital;
        target.hospitalUrl = mainResponse.mainData.product.hospitalUrl;

        // When the gallery is null or empty, a one-item list is built with productImageUrl as both
        // the small and the big image. If that URL is also empty, mImages stays as the response
        // gave it.
        if (CollectionUtils.isListEmpty(target.mImages) && StringUtils.isNotEmpty(product.productImageUrl)) {
            PDImageBean imageBean = new PDImageBean();
            imageBean.smaImageUrl = product.productImageUrl;
            imageBean.bigImageUrl = product.productImageUrl;
            List<PDImageBean> imageList = new ArrayList<>(1);
            imageList.add(imageBean);
            target.mImages = imageList;
        }

        target.mPackings = mainResponse.mainData.packings;
        target.mCourses = mainResponse.query;
        // buildPromoString reads mCourses, so it depends on the assignment just above.
        buildPromoString(target);
        // A missing handbook yields null, not an empty list, so consumers must handle both.
        target.mInstructions = buildInstructions(mainResponse.handbook);

        // Only a guide image with a non-empty imgUrl is kept; otherwise the field is cleared
        // explicitly so that an earlier image does not linger.
        if (product.priceGuideImage != null && StringUtils.isNotEmpty(product.priceGuideImage.imgUrl)) {
            target.mPriceGuideImage = product.priceGuideImage;
        } else {
            target.mPriceGuideImage = null;
        }
        target.mEQImages = ProductSettings.getEqImageUrls();
        target.pPicture = product.productImageUrl;
    }

    /**
     * Builds the promotion string for quantity pricing.
     */
    public static void buildPromoString(PDBaseProduct target) {
        // With no courses the method returns early and mPromoStr keeps whatever value it already
        // had.
        if (target == null || CollectionUtils.isListEmpty(target.mCourses)) {
            return;
        }
        // A single course of amount 1 produces no string, and mPromoStr is left unchanged. With
        // several courses the last one is used. For example, a last course of amount 3, price
        // "29.9" and unit "盒" gives "3盒起低至" plus the formatted 29.9, then "元/盒".
        if (target.mCourses.size() == 1) {
            if (target.mCourses.get(0).amount != 1) {
                // promotionPrice must hold a parseable number: Double.parseDouble throws on null
                // or non-numeric text, and nothing here catches it.
                target.mPromoStr = target.mCourses.get(0).amount + target.getUnit()
                        + "起低至" + StringUtils.formatPrice(Double.parseDouble(target.mCourses.get(0).promotionPrice)) + "元/" + target.getUnit();
            }
        } else {
            target.mPromoStr = target.mCourses.get(target.mCourses.size() - 1).amount + target.getUnit()
                    + "起低至" + StringUtils.formatPrice(Double.parseDouble(target.mCourses.get(target.mCourses.size() - 1).promotionPrice)) + "元/" + target.getUnit();
        }
    }

    /**
     * Builds the instruction rows in a fixed display order, skipping each field that is null or
     * empty. The result is an empty list, not null, when the handbook exists but every field is
     * blank.
     */
    public static List<PDInstructionBean> buildInstructions(PDMainDataOriginalInstructions insutructions) {
        if (insutructions == null) {
            return null;
        }
        List<PDInstructionBean> mInstructions = new ArrayList<>();
        //药品名称 产品名称
        if (StringUtils.isNotEmpty(insutructions.productName)) {
            mInstructions.add(createInstruction("药品名称", insutructions.productName));
        }
        //通用名称 通用名称
        if (StringUtils.isNotEmpty(insutructions.commonTitle)) {
            mInstructions.add(createInstruction("通用名称", insutructions.commonTitle));
        }
        //拼音全码
        if (StringUtils.isNotEmpty(insutructions.pinyinFullCode)) {
            mInstructions.add(createInstruction("拼音全码", insutructions.pinyinFullCode));
        }
        //主要成分 主要成分
        if (StringUtils.isNotEmpty(insutructions.productMainmaterial)) {
            mInstructions.add(createInstruction("主要成分", insutructions.productMainmaterial));
        }
        //规格型号 规格型号
        if (StringUtils.isNotEmpty(insutructions.packing)) {
            mInstructions.add(createInstruction("规格型号", insutructions.packing));
        }
        //用法用量
        if (StringUtils.isNotEmpty(insutructions.dosage)) {
            mInstructions.add(createInstruction("用法用量", insutructions.dosage));
        }
        //有效期 有效期
        if (StringUtils.isNotEmpty(insutructions.massDate)) {
            mInstructions.add(createInstruction("有效期", insutructions.massDate));
        }
        //适用症/功能主治
        if (StringUtils.isNotEmpty(insutructions.introduction)) {
            mInstructions.add(createInstruction("适用症/功能主治", insutructions.introduction));
        }
        //批准文号
        if (StringUtils.isNotEmpty(insutructions.approvalNumber)) {
            mInstructions.add(createInstruction("批准文号", insutructions.approvalNumber));
        }
        //贮藏
        if (StringUtils.isNotEmpty(insutructions.storage)) {
            mInstructions.add(createInstruction("贮藏", insutructions.storage));
        }
        //包装
        if (StringUtils.isNotEmpty(insutructions.packingProduct)) {
            mInstructions.add(createInstruction("包装", insutructions.packingProduct));
        }
        //生产企业
        if (StringUtils.isNotEmpty(insutructions.manufacturer)) {
            mInstructions.add(createInstruction("生产企业", insutructions.manufacturer));
        }
        //注意事项
        if (StringUtils.isNotEmpty(insutructions.precautions)) {
            // Precautions are the only row given an item type, 101, and they have an empty label,
            // so the view can render them differently from the name/value rows.
            mInstructions.add(createInstructionWithType("", insutructions.precautions, 101));
        }
        return mInstructions;
    }

    /**
     * Builds a plain name/value row; mItemType is left at the bean's default.
     */
    public static PDInstructionBean createInstruction(String name, String content) {
        PDInstructionBean instructionBean = new PDInstructionBean();
        instructionBean.name = name;
        instructionBean.value = content;
        return instructionBean;
    }

    public static PDInstructionBean createInstructionWithType(String name, String content, int type) {
        PDInstructionBean instructionBean = new PDInstructionBean();
        instructionBean.mItemType = type;
        instructionBean.name = name;
        instructionBean.value = content;
        return instructionBean;
    }

}
