/*
 * Converts the search API response into SearchResultBean for the business layer. toSearchResult
 * maps the main product list and falls back to the mhy content when the list is empty and the
 * query is not forbidden. It also attaches bundle data to products by product code, then maps the
 * top topics and recommendations. Two helpers fill a SearchProduct from a raw product or a bundle
 * SKU. applyCouponFlags and applyGiftAndSalesInfo run later against an already built product list
 * to update flags and price from separate JSON replies keyed by product code.
 */
package com.garrevik.jiankemall.jksearchproducts.helper;

import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.ImageUrlHelper;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.jksearchproducts.bean.SearchCombineProduct;
import com.garrevik.jiankemall.jksearchproducts.bean.SearchProduct;
import com.garrevik.jiankemall.jksearchproducts.bean.SearchResultBean;
import com.garrevik.jiankemall.jksearchproducts.bean.SearchResultBean.TopAd;
import com.garrevik.jiankemall.jksearchproducts.bean.response.SearchCombineResponse;
import com.garrevik.jiankemall.jksearchproducts.bean.response.SearchResponse;
import com.garrevik.jiankemall.jksearchproducts.bean.response.SearchResponse.SearchOriginalProduct;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 将API DTO转换为暴露给业务层的 Model。
 */
public class SearchResultConverter {

    /**
     * 转换商品列表API响应为暴露模型。
     */
    public static SearchResultBean toSearchResult(SearchResponse response) {
        // A null response gives null, not an empty bean, so callers must check for null.
        if (response == null) {
            return null;
        }
        SearchResultBean result = new SearchResultBean();
        // When products is null, all these fields keep their defaults, but topAds and recommends
        // below are still mapped.
        if (response.products != null) {
            result.displayId = response.products.displayId;
            result.algorithm = response.products.algorithm;
            result.hasMore = response.products.hasMore;
            result.keywordType = response.products.keywordType;
            result.forbidden = response.products.forbidden;
            result.tips = response.products.tips;
            result.searchByWords = response.products.searchByWords;
            // Assigned directly, so a null topTag replaces the default empty list with null.
            result.topTags = response.topTag;

            //创建搜索提示信息
            result.createTip();

            // Created outside the if so the mhy fallback below can reuse it. If every main entry
            // was null, this list is empty and the fallback adds to it.
            List<SearchProduct> productList = new ArrayList<SearchProduct>();
            if (response.products.results != null && response.products.results.size() > 0) {
                for (SearchOriginalProduct originalProduct : response.products.results) {
                    if (originalProduct == null) {
                        continue;
                    }
                    SearchProduct searchProduct = new SearchProduct();
                    fillFromOriginalProduct(searchProduct, originalProduct);
                    searchProduct.algorithm = result.algorithm;
                    productList.add(searchProduct);
                }
                // Set only when results is non-empty, otherwise products stays the default empty
                // list.
                result.products = productList;
            }

            // 如果商品为空且有mhy内容，则用mhy内容来作为商品列表展示
            if (!result.isForbidden() && CollectionUtils.isListEmpty(result.products)
                    && response.mhy != null && CollectionUtils.isListNotEmpty(response.mhy.content)) {
                // Tells the view that the list came from the fallback content rather than from the
                // keyword results.
                result.showPhoto = true;
                for (SearchOriginalProduct originalProduct : response.mhy.content) {
                    if (originalProduct == null) {
                        continue;
                    }
                    SearchProduct searchProduct = new SearchProduct();
                    fillFromOriginalProduct(searchProduct, originalProduct);
                    productList.add(searchProduct);
                }
                result.products = productList;
            }
        }

        // 添加套餐信息到商品列表对应的商品实体中
        if (response.combination != null && CollectionUtils.isListNotEmpty(result.products)) {
            try {
                // The combination object is serialized back to JSON text so that its entries can
                // be looked up by product code as dynamic keys.
                JSONObject jObj = new JSONObject(JsonUtils.toJson(response.combination));
                for (SearchProduct sp : result.products) {
                    if (jObj.optJSONObject(sp.pCode) == null) continue;
                    SearchCombineProduct combineProduct = (SearchCombineProduct) JsonUtils.fromJson(jObj.optJSONObject(sp.pCode).toString(), (Type) SearchCombineProduct.class);
                    // A bundle without SKUs is skipped, so sp.combineProduct stays unset for that
                    // product.
                    if (combineProduct != null && CollectionUtils.isListNotEmpty(combineProduct.combinationSkuBos)) {
                        combineProduct.combinationSkuProducts = new ArrayList<SearchProduct>();
                        for (SearchCombineResponse combineSku : combineProduct.combinationSkuBos) {
                            if (combineSku == null) {
                                continue;
                            }
                            SearchProduct subSearchProduct = new SearchProduct();
                            fillFromCombineResponse(subSearchProduct, combineSku);
                            combineProduct.combinationSkuProducts.add(subSearchProduct);
                        }
                        sp.combineProduct = combineProduct;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Maps each topic: its id becomes the code, its uri the link, and its image uri is
        // normalized before use. topAds keeps its default empty list unless there is at least one
        // result.
        List<TopAd> topAdList = new ArrayList<SearchResultBean.TopAd>();
        if (response.topics != null && response.topics.results != null
                && response.topics.results.size() > 0) {

            for (SearchResponse.TopicImage topicImage : response.topics.results) {
                if (topicImage == null) {
                    continue;
                }
                TopAd ad = new TopAd();
                ad.productCode = topicImage.topicId;
                ad.productWebPageURL = topicImage.topicUri;
                ad.productPic = ImageUrlHelper.normalizeImageUrl(topicImage.topicImageUri);
                topAdList.add(ad);
            }
            result.topAds = topAdList;
        }

        // Recommendations are flagged isRecommend and take the result's algorithm, so they can be
        // told apart from the main list.
        List<SearchProduct> recommendList = new ArrayList<SearchProduct>();
        if (response.recommends != null && response.recommends.size() > 0) {

            for (SearchOriginalProduct originalProduct : response.recommends) {
                if (originalProduct == null) {
                    continue;
                }
                SearchProduct recommendProduct = new SearchProduct();
                fillFromOriginalProduct(recommendProduct, originalProduct);
                recommendProduct.isRecommend = true;
                recommendProduct.algorithm = result.algorithm;
                recommendList.add(recommendProduct);
            }
            result.recommends = recommendList;
        }

        return result;
    }

    /**
     * 将套装商品响应转换为套装商品展示Model
     */
    private static void fillFromCombineResponse(SearchProduct searchProduct, SearchCombineResponse combineResponse) {
        // Numeric SKU fields become strings by concatenation with "", and the image is mapped to
        // its small-size url.
        searchProduct.pName = combineResponse.skuName;
        searchProduct.pCode = combineResponse.skuCode + "";
        searchProduct.pPicture = ImageUrlHelper.getSmallUrl(combineResponse.productImageUrl);
        searchProduct.pAmount = combineResponse.num;
        searchProduct.pPrice = combineResponse.price + "";
        searchProduct.pMarketPrice = combineResponse.marketPrice + "";
        searchProduct.pPacking = combineResponse.packing;
    }

    /**
     * 将原始商品信息API返回的Model转换为商品展示Model
     */
    private static void fillFromOriginalProduct(SearchProduct product,
                                                SearchOriginalProduct originalProduct) {
        // Pure field mapping. List fields such as productSign and diseases are assigned by
        // reference, so the product shares those list objects with the raw item.
        product.pVendor = originalProduct.manufacturer;
        product.pPrice = originalProduct.lowestPrice;
        product.pMarketPrice = originalProduct.marketPrice;
        product.pCode = originalProduct.productCode;
        product.pName = originalProduct.productName;
        product.pPacking = originalProduct.packing;
        product.pPicture = ImageUrlHelper.getSmallUrl(originalProduct.thumbnailUri);
        product.pAntibiotic = originalProduct.antibiotic;
        product.pVendorType = originalProduct.merchantManageCode;
        product.pOTCType = originalProduct.prescriptionType;
        product.pStockType = originalProduct.productStatusType;
        product.mEffectDes = originalProduct.introduction;
        product.isGlobal = originalProduct.global;
        product.mHasSales = originalProduct.existPromoPrice;
        product.mHasGift = originalProduct.existPromoGift;
        product.mHasCoupon = originalProduct.existCoupon;
        product.productSigns = originalProduct.productSign;
        product.diseases = originalProduct.diseases;
        product.productComment = originalProduct.productComment;
        product.tagImage = originalProduct.tagImage;
        product.actionTag = originalProduct.actionTag;
        product.flashSaleTag = originalProduct.flashSaleTag;
        product.hasNewUserPrice = originalProduct.hasNewUserPrice;
        product.isAdvance = originalProduct.isAdvance;
    }

    /**
     * 根据优惠券返回结果，填充商品优惠券标记
     */
    public static void applyCouponFlags(List<SearchProduct> pList, String jsonData) {
        // Expects an object keyed by pCode with boolean values, for example
        // {"1001":true,"1002":false}. Empty JSON text or an empty or null list leaves every
        // product unchanged.
        if (StringUtils.isEmpty(jsonData) || pList == null || pList.size() <= 0) {
            return;
        }
        try {
            JSONObject jObj = new JSONObject(jsonData);
            for (SearchProduct p : pList) {
                if (p != null) {
                    // getBoolean throws if a code is missing. The catch then stops the loop, so
                    // earlier products keep their new flags and later ones keep their old values.
                    p.mHasCoupon = jObj.getBoolean(p.pCode);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据赠品、特价信息返回结果，填充商品赠品、特价标记和最终展示价格
     */
    public static void applyGiftAndSalesInfo(List<SearchProduct> pList, String jsonData) {
        // Expects entries such as
        // {"1001":{"gift":{"exist":true},"price":{"exist":true,"lowestPrice":9.9}}}, which set
        // mHasGift and mHasSales to true and pPrice to "9.9".
        if (StringUtils.isEmpty(jsonData) || pList == null || pList.size() <= 0) {
            return;
        }
        try {
            JSONObject jObj = new JSONObject(jsonData);
            for (SearchProduct p : pList) {
                // Products with an empty code, or with no entry in the reply, are left as they
                // were.
                if (p != null && !StringUtils.isEmpty(p.pCode)) {
                    JSONObject jItem = jObj.optJSONObject(p.pCode);
                    if (jItem != null) {
                        JSONObject gift = jItem.optJSONObject("gift");
                        if (gift != null) {
                            // optBoolean gives false when "exist" is missing, so a gift object
                            // without it clears the flag.
                            p.mHasGift = gift.optBoolean("exist");
                        }
                        JSONObject price = jItem.optJSONObject("price");
                        if (price != null) {
                            p.mHasSales = price.optBoolean("exist");
                            if (p.mHasSales) {
                                // pPrice is replaced only when a sale exists. A missing
                                // lowestPrice throws, and the outer catch then stops the remaining
                                // products.
                                p.pPrice = price.get("lowestPrice") + "";
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
