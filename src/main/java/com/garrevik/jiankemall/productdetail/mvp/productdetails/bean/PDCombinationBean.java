/*
 * Recommended product combination with snake_case field names, holding its texts, main sku_code
 * and its related sub-SKUs. JKPDProduct.updateCombinationsIds reads id and algorithm from each
 * entry. It builds combinationsIds from them and keeps the last entry's algorithm.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.bean;

import java.io.Serializable;
import java.util.List;

public class PDCombinationBean implements Serializable
{

    public String algorithm;
    public String combination_detail;
    public String combination_effect;
    public String combination_name;
    public long id;
    public String introduction;
    public String precautions;
    public long sku_code;
    public String suggest_course;
    public String yl_introduction;
    public List<PromoCombinationRelationsBean> promoCombinationRelations;

    /**
     * One sub-SKU within the combination, with its prices, quantity, packing and drug flags.
     */
    public static class PromoCombinationRelationsBean implements Serializable
    {
        public long id;
        public String introduction;
        public boolean isAntibiotic;
        public boolean isGlobal;
        public boolean isRx;
        public int jkPrice;
        public String manufacturer;
        public int marketPrice;
        public long merchantManageCode;
        public int num;
        public String packing;
        public int prescriptionType;
        public String productImageUrl;
        public int productStatusType;
        public int skuCombinationId;
        public long sub_sku_code;
        public String sub_sku_name;

    }
}
