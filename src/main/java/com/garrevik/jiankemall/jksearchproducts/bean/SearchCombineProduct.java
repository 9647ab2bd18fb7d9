/*
 * Serializable holder for one product bundle. SearchResultConverter fills it by parsing the JSON
 * entry keyed by the main product code, then builds display products from its SKU list.
 */
package com.garrevik.jiankemall.jksearchproducts.bean;

import com.garrevik.jiankemall.jksearchproducts.bean.response.SearchCombineResponse;

import java.io.Serializable;
import java.util.List;

public class SearchCombineProduct implements Serializable {
    public String createdBy;
    public long createdDate;
    public String lastModifiedBy;
    public long lastModifiedDate;
    public int recordVersion;
    public int id;
    public int mainSkuCode;
    public int linePrice;
    public int activityId;
    public String combinationName;
    public String combinationEffect;
    public String combinationDetail;
    public String byIntroduction;
    public String introduction;
    public int totalAmount;
    public String lcbxIntroduction;
    public String suggestCourse;
    public String doctorReview;
    public String ylIntroduction;
    public String precautions;
    public int combinationStatus;
    /**
     * Parsed directly from the bundle JSON; each non-null entry here becomes one display product
     * in combinationSkuProducts.
     */
    public List<SearchCombineResponse> combinationSkuBos;
    /**
     * The converter replaces this with a new list built from combinationSkuBos, but only when that
     * list is non-empty.
     */
    public List<SearchProduct> combinationSkuProducts;//搜索商品列表中子商品显示使用
}
