/*
 * Carries the response of the product detail call for a single product: a ProductBean with
 * catalogue, pricing, prescription and stock fields, plus payment, hotline and platform flags,
 * images, similar products and packing options. It reuses PDResponse's RelatedRecommendBean and
 * PackingsBean for its similars and packings lists. Prices and status codes are ints here, while
 * PDResponse keeps them as strings. toString prints only a subset of the fields for logging.
 */
package com.garrevik.jiankemall.newmodule.productdetails.retrofit;

import com.garrevik.jiankemall.httprequest.httpresponse.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @desc 商品详情接口1 返回单个商品信息
 */
public class ProductMainDataBean extends BaseResponse {
    private static final long serialVersionUID = -7902614727115319548L;
    public ProductBean product;
    public boolean isAntibiotic;
    public String paymentType;//商品的支付方式(全部支持 1，仅限健客平台支付 0)
    public String customerHotLine;//客服热线电话
    public boolean thirdPlatform;//是否为第三方平台(0表示主营业务产品，1表示第三方平台)
    public String promotionPriceJsonStr;//商品详情banner展示及繁川球查询条件
    public List<ImagesBean> images;
    /**
     * The elements are PDResponse.RelatedRecommendBean; the nested SimilarsBean below is not the
     * type this list holds.
     */
    public List<PDResponse.RelatedRecommendBean> similars;
    /**
     * The elements are PDResponse.ProductInfoBean.PackingsBean, whose productCode is a String. The
     * nested PackingsBean below, with an int productCode, is a different type.
     */
    public List<PDResponse.ProductInfoBean.PackingsBean> packings;//商品规格信息
    public String videoId;
    public String demo;
    public List<String> demoList;
    public int intDemo;

    @Override
    public String toString() {
        // Leaves out isAntibiotic, promotionPriceJsonStr, videoId and the demo fields. The nested
        // beans do not override toString, so they print as default object identities.
        return "ProductMainDataBean{" +
                "product=" + product +
                ", thirdPlatform=" + thirdPlatform +
                ", customerHotLine='" + customerHotLine + '\'' +
                ", paymentType='" + paymentType + '\'' +
                ", images=" + images +
                ", similars=" + similars +
                ", packings=" + packings +
                '}';
    }

    public static class ProductBean implements Serializable {
        private static final long serialVersionUID = 8421860081604407837L;
        public int productCode;//商品编码
        /**
         * An int here, so comparing it with the string codes in ProductPrescriptionType needs a
         * conversion, as ShoppingCarProductBean does with "" + prescriptionType.
         */
        public int prescriptionType;//处方类型(2、3：OTC，4、5：处方药)
        public String productName;//商品名称
        public String pinyinFullCode;
        public int productStatusType;//是否在售（1：在售 2：下架 3：缺货
        public int massDate;//效期
        public int controlNumber;//限量 单笔订单
        public String packing;//规格
        public String packingProduct;//规格多种
        public String manufacturer;//厂商
        public String introduction;
        public String commonTitle;//通用名称
        public String approvalNumber;//批文号
        public String productMainmaterial;//主要成分
        public String precautions;//注意事项
        /**
         * Both prices are ints, unlike the string prices in PDResponse.ProductInfoBean.
         */
        public int marketPrice;//市场价
        public int ourPrice;//销售价
        public String profitLevel;
        public String productImageUrl;
        public String thumbnailUrl;
        public String classCode;
        public int views;
        public String outOfStockRecommendCodes;
        public String characters;//性状
        public boolean isGlobal;//是否为跨境商品
        public int applyRate;//关税
        public String drugInteractions;//药物相互作用
        public String suitDescription;//用于指导说明
        public String taboo;//禁忌
        public String adverse;//不良反应
        public String storage;//储存
        public String globalTip;//配送规则提示
        public boolean isOTC;//是否OTC药品
        public boolean isSuit;//是否按照剂量指导用药
        public boolean displayTab;//是否显示tab
        public boolean isControl;//是否是限量商品
        public boolean isRX;//是否是处方商品
        public boolean isShowRxDrug;//是否展示处方药弹窗
        public int merchantManageCode;
        public String merchantManageName;
        public String dosage;
        public String unit;
        public String showImageText = "0";// 是否展示图文详情(0=不显示,1=显示)
        public boolean isAntibiotic;//是否为抗生素
        /**
         * The same tier type that PDResponse.ProductInfoBean.getPrice reads.
         */
        public ArrayList<CourseResponse> courseList;//套餐优惠规则

        public ProductBean() {
        }
    }

    public static class ImagesBean implements Serializable {
        private static final long serialVersionUID = -7440458571237302985L;
        public String id;
        public int productCode;
        /**
         * Marks the main image among the product's images.
         */
        public boolean isMain;//主图
        public String bigImageUrl;
        public String smaImageUrl;

        public ImagesBean() {
        }
    }

    public static class SimilarsBean implements Serializable {
        private static final long serialVersionUID = -1585510868475205583L;
        public int productCode;//商品编码
        public String productImageUrl;//图片链接
        public String productName;//商品名称
        public int productStatusType;//是否在售 (1:在售 2:下架 3:缺货)
        public int ourPrice;//健客价
        public int marketPrice;//市场价

        public SimilarsBean() {
        }
    }

    public static class PackingsBean implements Serializable {
        private static final long serialVersionUID = 1259717811452462463L;
        public int productCode;
        public String packing;

        public PackingsBean() {
        }
    }
}
