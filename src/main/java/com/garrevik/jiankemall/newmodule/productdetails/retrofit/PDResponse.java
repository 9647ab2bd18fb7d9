/*
 * Holds the product-detail data for one product: the quantity to buy, a ProductInfoBean with
 * price, stock, prescription and display fields, and lists of images, recommendations and gifts.
 * productInfo and most lists are created empty, so a new instance can be read without null checks,
 * but recommendation, courseList, certificateImageLists, packings and couponName start null.
 * ProductInfoBean's helpers turn its string codes into results: a price for a quantity from
 * courseList, labels from priceType and productLeft, and buying limits from OTCLevel and
 * isAntibiotic combined with switches read from JKRXSettingManager. All nested types are
 * Serializable, so the whole object graph can be Java-serialized.
 */
package com.garrevik.jiankemall.newmodule.productdetails.retrofit;

import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.JKRXSettingManager;
import com.garrevik.jiankemall.httprequest.httpresponse.BaseResponse;
import com.garrevik.jiankemall.newmodule.productdetails.bean.response.CouponSimpleBean;
import com.garrevik.jiankemall.utils.CommonUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品数据
 */
public class PDResponse extends BaseResponse implements Serializable
{

    private static final long serialVersionUID = -7935061459617349344L;

    public String productId;

    public String num = "1";// 默认买1

    /**
     * Created up front, so a new response has defaults such as ourPrice "0" and OTCLevel "0"
     * instead of a null productInfo.
     */
    public ProductInfoBean productInfo = new ProductInfoBean();

    public List<ImgListBean> imgList = new ArrayList<>();

    public List<RelatedRecommendBean> relatedRecommend = new ArrayList<>();

    /**
     * Unlike the other lists, this one starts null and must be checked before iterating.
     */
    public List<RecommendationBean> recommendation;

    public List<AllGiftsBean> allGifts = new ArrayList<>();

    public String packing;

    public boolean isActivityIn;// 是否走活动接口

    public String promotionPriceJsonStr;// 商品详情banner展示及繁川球查询条件

    /**
     * A flat set of product attributes, mostly strings. Many default to "" or "0", so the
     * switch-based helpers below get a non-null value for the fields that have defaults.
     */
    public static class ProductInfoBean implements Serializable
    {
        private static final long serialVersionUID = -2928632841507868037L;
        public String showImageText = "0";// 是否展示图文详情(0=不显示,1=显示)

        public String productCode = "";

        public String productName = "";

        public String packing = "";

        public String Manufacturer = "";

        public String ourPrice = "0";

        public String jkPrice = "0";

        public String marketPrice = "";

        public String productSpecialInfo = "";

        public String productEffect = "";

        public String productDescription = "";

        public String eMark = "";

        public String productLeft = "";

        public String isContainOTC = "";

        public String iShopCart = "";// 当前商品是否可加入购物车，如果不可添加，则显示售罄(0不可添加，1可添加)

        public String isCollection = "";// 是否收藏过该商品(0表示未收藏，1表示收藏)

        public String collectionId = "";// 删除收藏是需要该字段

        public String coursOfTreatment = "";// 推荐疗程

        public String monthSales = "";// 月销量

        public String priceType = "";// 当前价格类型(0健客价，1会员价，2专享，3促销，4搭配商品等)

        public String priceReduce = "";// 该字段跟 ourPrice 商品销售价格同属性  （折后价）

        public String slogan = "";//不用传priceType,该字段用于提醒 3 促销优惠

        /**
         * Quantity-based price tiers read by getPrice. Starts null when no tiers are set.
         */
        public ArrayList<CourseResponse> courseList;

        public List<CertificateImageListsBean> certificateImageLists;

        public String videoId;

        public String isHealth;//是否为健康品(null表示类型未知，1表示为健康品，0表示OTC)

        public String isSell;//(null表示类型未知，1表示支持外部分销，0表示不支持)

        public String isThirdProduct;//是否是第三方商品(0为健客商品，1为第三方商品)

        public String productActivityType;//当前商品的活动类型(1套装商品)

        public String mGlobalTip;//配送规则提示

        /**
         * Compared against ProductPrescriptionType codes. "4" or "5" makes isRxDrug true, and
         * getOTCType also maps "2" and "3".
         */
        public String OTCLevel = "0";// "2"绿色，"3"红色，"4"处方药

        public String MerchantService = "";

        public String Manual = "";

        public String sellerInfo;//卖家信息

        public String isCanUseCoupon = "";

        public boolean isAntibiotic;//是否为抗生素

        public List<PackingsBean> packings = null;//商品规格

        public List<CouponBean> couponName = null;//优惠券信息

        public String profitlevel;

        /**
         * When true, getOTCType returns 3 and does not read OTCLevel.
         */
        public boolean isShowRxDrug = false;//是否展示处方药弹窗

        public boolean isGlobal = false; //是否是海外保税供应商

        public String freight; //保税商品运费类型
        public int mTaxRate = 0;//SKU单商品详情跳转下单页面不需要返回关税率字段
        public String refundGuaranteeDesciptions;//退货保障描述
        public String userEvaluateNum;//评价总数
        public String goodEvaluateRate;//好评率

        /**
         * Returns ourPrice unless a course tier applies. Each non-null CourseResponse whose amount
         * is at most the requested amount replaces the price, so the last qualifying entry in list
         * order wins. With tiers at amounts 1 and 3 and a request for 2, the amount-1 tier's
         * promotionPrice is returned. A request for 0 keeps ourPrice. A null or empty courseList
         * also keeps ourPrice.
         */
        public String getPrice(int amount)
        {
            String price = ourPrice;
            if (CollectionUtils.isListNotEmpty(courseList))
            {
                for (CourseResponse courseResponse : courseList)
                {
                    if (courseResponse != null)
                    {
                        if (courseResponse.amount <= amount)
                        {
                            // Concatenating with "" turns promotionPrice into text so it matches
                            // the String return type.
                            price = "" + courseResponse.promotionPrice;
                        }
                    }
                }
            }
            return price;
        }

        public String getPriceTypeName()
        {
            String typeName;
            // "2" gives 专享价 and "3" gives 促销价. "0", "1" and any other code, including the default
            // "", fall back to 健客价.
            switch (priceType)
            {
                case "2":
                    typeName = "专享价";
                    break;
                case "3":
                    typeName = "促销价";
                    break;
                case "0":
                case "1":
                default:
                    typeName = "健客价";
                    break;
            }
            return typeName;
        }

        /**
         * 商品状态
         * 3=下架  4、101=缺货  其他=上架
         */
        public String getStatusName()
        {
            String statu;
            switch (productLeft)
            {
                case "4":
                case "101":
                    statu = "缺货";
                    break;
                case "3":
                    statu = "下架";
                    break;
                // The default empty productLeft therefore reads as 上架.
                default:
                    statu = "上架";
                    break;
            }
            return statu;
        }

        /**
         * 是否为处方药
         */
        public boolean isRxDrug()
        {
            // Calling equals on the constant means a null OTCLevel gives false instead of
            // throwing.
            return ProductPrescriptionType.RX.equals(OTCLevel) || ProductPrescriptionType.RXTX.equals(OTCLevel);
        }

        /**
         * 判断商品是否需要检测加入,抗生素是否只从医生购买
         */
        public boolean isLimitOTC()
        {
            // Antibiotics are checked first against their own switch. An antibiotic whose switch
            // is off still goes on to the prescription check, which uses a separate switch.
            if (isAntibiotic && JKRXSettingManager.isOnlyBuyBioticFromDoctor())
            {
                return true;
            }
            return isRxDrug() && JKRXSettingManager.isOnlyBuyRxFromDoctor();
        }

        /**
         * 只允许加入购物车
         */
        public boolean isOnlyAdd()
        {
            // Unlike isLimitOTC, a single switch covers both antibiotics and prescription drugs.
            return (isAntibiotic || isRxDrug()) && JKRXSettingManager.isOnlyAddInProductDetails();
        }

        /**
         * 是否需要显示健客到家xx天库存充足(处方药是否展示健客到家相关信息)
         */
        public boolean isShowInfoInProductDetails()
        {
            // Products that are not prescription drugs show the info whatever the settings say.
            // Prescription drugs show it only when the promo-info switch is on.
            if (isRxDrug())
            {
                //是处方药
                return JKRXSettingManager.isShowPromoInfo();
            }
            return true;
        }

        public boolean isShowRxDrug()
        {
            return isShowRxDrug;
        }

        public static class CertificateImageListsBean implements Serializable
        {

            public String certificate_img;

        }

        public static class PackingsBean implements Serializable//商品规格
        {
            public String packing;
            public String productCode;
        }

        public static class CouponBean implements Serializable//优惠卷
        {
            public String couponName;
            public String expiredDate;

            /**
             * A null argument leaves both fields null. Otherwise minConsume and couponValue must
             * parse as integers, or parseInt throws NumberFormatException. Each is divided by 100
             * with integer division, so minConsume "10050" and couponValue "1000" build "满100减10".
             */
            public CouponBean(CouponSimpleBean couponSimpleBean)
            {
                if (couponSimpleBean == null)
                {
                    return;
                }
                couponName = new StringBuffer().append("满").append(Integer.parseInt(couponSimpleBean.minConsume) / 100 + "").append("减").append(Integer.parseInt(couponSimpleBean.couponValue) / 100 + "").toString();
                expiredDate = couponSimpleBean.expiredDate;
            }

            public CouponBean()
            {

            }
        }

        /**
         * 商品处方类型，同时记录浏览商品类型事件
         *
         * @return 0 非药品 1 OTC(红) 2 OTC(绿) 3 处方药
         */
        public int getOTCType()
        {
            // Every call logs one timed 浏览商品类型 event against the top activity, tagged RX, OTC or
            // 非药品. Calling it more than once logs more than once.
            int type = 0;
            if (isShowRxDrug())
            {
                type = 3;
                CommonUtils2.logTimedEvent(ActivityStackManager.getInstance().getTopActivity(), "浏览商品类型", "type", "RX");
            } else
            {
                // OTCLevel "2" gives 1, "3" gives 2, "4" or "5" gives 3, and any other value keeps
                // 0.
                switch (OTCLevel)
                {
                    case "2":
                        type = 1;
                        CommonUtils2.logTimedEvent(ActivityStackManager.getInstance().getTopActivity(), "浏览商品类型", "type", "OTC");
                        break;
                    case "3":
                        type = 2;
                        CommonUtils2.logTimedEvent(ActivityStackManager.getInstance().getTopActivity(), "浏览商品类型", "type", "OTC");
                        break;
                    case "5":
                    case "4":
                        type = 3;
                        CommonUtils2.logTimedEvent(ActivityStackManager.getInstance().getTopActivity(), "浏览商品类型", "type", "RX");
                        break;
                    default:
                        CommonUtils2.logTimedEvent(ActivityStackManager.getInstance().getTopActivity(), "浏览商品类型", "type", "非药品");
                        break;
                }
            }
            return type;
        }

    }

    public static class ImgListBean implements Serializable
    {
        public String smaImageUrl;
        public String bigImageUrl;
    }


    public static class RecommendationBean implements Serializable
    {

        public String productName;

        public String productCode;

        public String ourPrice;

        public String marketPrice;

        public String iShopCart;

        public String eMark;

        public List<TeamProductsBean> teamProducts;

        public static class TeamProductsBean implements Serializable
        {
            public int productCode;

            public String productName;

            public String productImageUrl;

            public String isSell;//产品状态(0是缺货，1是在售)

            public String isContainOTC;
        }
    }


    public static class RelatedRecommendBean implements Serializable
    {
        public String productName;
        public String productImageUrl;
        public int ourPrice;
        public String introduction;
        public int productCode;
        public String productEffect;
    }


    /**
     * A gift tier whose Details list the gift SKUs. PromosGiftDataBean's rules reuse DetailsBean
     * as their element type.
     */
    public static class AllGiftsBean implements Serializable
    {

        public int amount;
        public List<DetailsBean> Details;

        public static class DetailsBean implements Serializable
        {

            public int amount;
            public int skuCode;
            public String skuName;
            public Object Packing;
            public String skuImagePath;
        }
    }
}
