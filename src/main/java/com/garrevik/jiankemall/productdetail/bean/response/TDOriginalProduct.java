/*
 * Describes one bundle offer as the server sends it: audit fields, pricing, several text sections,
 * the SKUs in the bundle, a handbook per product, prescription rules and further bundles. The
 * nested OriginalSkuProduct holds one SKU's data and OriginalBook pairs a product code with its
 * handbook; nothing here joins the two lists.
 */
package com.garrevik.jiankemall.productdetail.bean.response;

import com.garrevik.jiankemall.basemodule.bean.product.JKProductRxSetting;
import com.garrevik.jiankemall.productdetail.mvp.teamdetail.bean.TDProductBook;

import java.io.Serializable;
import java.util.List;

public class TDOriginalProduct implements Serializable {

    public int activityId;
    public int recordVersion;
    public String createdBy;
    public long createdDate;
    public String lastModifiedBy;
    public long lastModifiedDate;
    public String combinationName;// 套餐名称
    public String combinationDetail;// 详细描述
    public int combinationStatus;// 状态
    public int linePrice;
    public int totalAmount;// 钻石数量/积分
    public int id;// 套餐活动id
    public String combinationEffect;// 功效
    /**
     * Code of the main SKU; entries in combinationSkuBos carry their own skuCode and mainSkuFlag.
     */
    public int mainSkuCode;
    public String suggestCourse;// 推荐疗程
    public String byIntroduction;// 用法用量
    public String introduction; // 套餐详情
    public String lcbxIntroduction; // 礼盒信息
    public String ylIntroduction; // 包装外观
    public String merchantManageName;// 生产厂家
    public String doctorReview; // 用药注意
    public String postageLabel; // 运费说明
    public String precautions;
    public String unableUseCouponText;
    public List<OriginalSkuProduct> combinationSkuBos;
    public List<OriginalBook> productBos;// 套餐信息
    /**
     * Same type as the enclosing class, so each further bundle can carry its own moreCombinations
     * list to any depth.
     */
    public List<TDOriginalProduct> moreCombinations; // 其他套餐
    public JKProductRxSetting rxRuleSetting;

    public class OriginalSkuProduct implements Serializable { // 套餐信息
        public int id;
        public int combinationInfoId;
        public int skuCode;
        public String skuName;
        public String catalogName; // 剂型
        public String catalogCode;// 剂型说明
        public String manufacturer;// 生产企业
        public String costPrice;// 成本价
        public String packing;// 规格
        public String introduction;// 产品简介
        public String productImageUrl;
        public String bigImageUrl;
        public int price;// 单品售价
        public int marketPrice;// 单品原价
        public int jkPrice;// 单品积分
        public boolean isGlobal;
        public int status;
        public int skuStatus;// 单品状态
        public int productStatusType;
        public boolean isAntibiotic;
        public boolean isRx;
        public int prescriptionType; // 处方类型
        public int num;
        public int merchantManageCode; // 所属的商家代码
        /**
         * Held as a string rather than a boolean, so its value is not interpreted here.
         */
        public String showInDetailPage; // 商详不可售
        public int controlNum;
        public int mainSkuFlag;
    }

    /**
     * Keys a handbook by productCode, a String, while OriginalSkuProduct keeps skuCode as an int,
     * so matching the two needs a conversion.
     */
    public class OriginalBook implements Serializable{
        public String productCode;// skuCode
        public TDProductBook handbook;
    }
}
