/*
 * Models a keyword search reply: top tags, a Products page, recommended products, topics, an
 * untyped combination value and one more product list under mhy. The nested classes are inner, not
 * static, so creating one in code needs an enclosing SearchResponse. Paging relies on
 * Products.hasMore rather than on a page count.
 */
package com.garrevik.jiankemall.jksearchproducts.bean.response;

import com.garrevik.jiankemall.jksearchproducts.bean.SearchTopTag;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchResponse implements Serializable {

    /**
     * top搜索词
     */
    public List<SearchTopTag> topTag;

    public Products products;

    public ArrayList<SearchOriginalProduct> recommends;

    public Topics topics;

    /**
     * Typed as Object, so its shape is left to whatever deserializer fills it; readers must
     * inspect or cast it.
     */
    public Object combination;

    public MHY mhy;

    /**
     * A fixed serial version keeps serialized instances readable across builds as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = 556865572201294350L;

    /**
     * Holds the page's result list together with the keyword actually searched and a forbidden
     * flag stored as an int.
     */
    public class Products implements Serializable {
        /**
         * user_input
         */
        public String keywordType;
        public String displayId;
        public String tips;
        /**
         * 商品列表
         */
        public ArrayList<SearchOriginalProduct> results;
        /**
         * true：继续加载商品
         */
        public boolean hasMore;
        /**
         * 命中算法
         */
        public String algorithm;

        /**
         * 当前真实的搜索词
         */
        public String searchByWords;

        /**
         * 用于判断该搜索词是否被禁用
         */
        public int forbidden;
    }

    /**
     * Holds one more list of SearchOriginalProduct, typed as List while the other product lists
     * are ArrayList.
     */
    public class MHY implements Serializable {
        public List<SearchOriginalProduct> content;
    }

    /**
     * Topic block: a list of TopicImage entries, with queryms and hits kept as strings.
     */
    public class Topics implements Serializable {

        public String queryms;

        public ArrayList<TopicImage> results;

        public String hits;
    }

    /**
     * One product in search results. Its serial version is fixed separately from the outer class,
     * and fields without defaults, such as tagImage, productSign and diseases, stay null when
     * absent.
     */
    public class SearchOriginalProduct implements Serializable {

        private static final long serialVersionUID = 7553512093201420903L;
        /**
         * 商品编号
         */
        public String productCode = "";
        /**
         * 市场价
         */
        public String marketPrice = "0.00";
        /**
         * 最低价
         */
        public String lowestPrice = "0.00";
        /**
         * 商品图片
         */
        public String thumbnailUri = "";
        /**
         * 生产厂家
         */
        public String manufacturer = "";
        /**
         * 侠售价(原价)
         */
        public int ourPrice;
        /**
         * 包装规格
         */
        public String packing = "";

        public boolean existPromoPrice;
        /**
         * 商品名称
         */
        public String productName = "";
        /**
         * 商品状态
         */
        public int productStatusType;
        /**
         * 标签
         */
        public String tagImage;
        /**
         * 商品介绍
         */
        public String introduction = "";

        /**
         * Left null when absent, unlike the string fields that start as empty.
         */
        public List<String> productSign;
        /**
         * 分类
         */
        public String classCode;

        public int merchantManageCode;
        /**
         * 是否国际商品
         */
        public boolean global;
        /**
         * 是否预售 true为预售，false为非预售
         */
        public boolean isAdvance;
        /**
         * 是否新用户专享
         */
        public boolean hasNewUserPrice;
        /**
         * 商品评语
         */
        public String productComment;
        /**
         * 是否有优惠券
         */
        public boolean existCoupon;
        /**
         * 是否是抗生素
         */
        public boolean antibiotic;
        /**
         * 是否进口
         */
        public boolean imported;
        /**
         * 是否有活动赠品，true为有，false为没有
         */
        public boolean existPromoGift;
        /**
         * 适应症
         */
        public List<String> diseases;
        /**
         * 处方类型
         */
        public int prescriptionType;

        /**
         * 秒杀标签
         */
        public String flashSaleTag;
        /**
         * 活动类型
         */
        public String actionTag;
    }

    /**
     * One topic entry: id, image, name, link and type, all strings with no defaults.
     */
    public class TopicImage implements Serializable {

        public String topicId;
        /**
         * 专题图片
         */
        public String topicImageUri;

        public String topicName;
        /**
         * 专题链接
         */
        public String topicUri;

        public String topicType;
    }
}
