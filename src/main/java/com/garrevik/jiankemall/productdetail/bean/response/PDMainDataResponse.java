/*
 * Gathers every block the product detail page receives into one serializable object: core product
 * data, instructions, promotions, gifts, bundles, courses, a video, reviews, coupons, sharing, an
 * A/B test, group buying, health circle questions and prescription rules. Nothing here links or
 * checks the fields, and none is initialised, so each stays null until filled and readers must
 * check every block before use.
 */
package com.garrevik.jiankemall.productdetail.bean.response;

import com.garrevik.jiankemall.basemodule.bean.product.JKProductRxSetting;
import com.garrevik.jiankemall.productdetail.bean.response.pdoriginal.PDMainDataOriginal;
import com.garrevik.jiankemall.productdetail.bean.response.pdoriginal.PDMainDataOriginalInstructions;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.CouponSimpleBean;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDAbTest;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDActivityAd;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDCollocationDetailBean;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDCombinationBean;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDCourseBean;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDGiftBean;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDGroupBuying;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDHealthCircleResponse;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDPromotion;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDShareInfo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * description : 商品详情 - 所有数据盛放容器
 */

public class PDMainDataResponse implements Serializable {

    public PDMainDataOriginal mainData; // 包含：商品、而商详数据源
    public PDMainDataOriginalInstructions handbook; // 说明书
    public PDActivityAd ad; // 活动横幅
    public PDPromotion item; // Promotion 可能是单品，可能是组合类
    public List<PDGiftBean> gift; // 赠品
    public List<PDCombinationBean> combinations; // 中草药
    public List<PDCollocationDetailBean> newCombinations; // 保健品套餐
    public List<PDCourseBean> query; // "query": [课程1, 课程2, 课程3]
    public String videoId; // 小视频ID
    /**
     * Same type that PDEvaluationMapper.toEvaluationBean turns into the review section's bean.
     */
    public PDEvaluationResponse evaluation; // 全部评价
    public List<CouponSimpleBean> simpleCoupon; // 购物券
    /**
     * Free-form string pairs; no code here fixes the set of keys or gives them meaning.
     */
    public HashMap<String, String> promotions; // 促销活动
    public PDShareInfo shareInfo; // 分享数据
    public PDAbTest abTest; // AB测试
    public PDGroupBuying groupBuying; // 团购活动

    /**
     * Keeps only the nested Data part of the health circle response, not its wrapper.
     */
    public PDHealthCircleResponse.Data asks; // 健康圈
    public JKProductRxSetting rxRuleSetting; // 是否处方约束

}
