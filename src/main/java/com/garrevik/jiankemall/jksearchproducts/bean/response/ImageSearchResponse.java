/*
 * Wraps an image search result: its search id, the list of matched ImageSearchProduct entries, and
 * an ImageOrdinate for the product's position.
 */
package com.garrevik.jiankemall.jksearchproducts.bean.response;

import com.garrevik.jiankemall.jksearchproducts.bean.ImageOrdinate;

import java.io.Serializable;
import java.util.List;

public class ImageSearchResponse implements Serializable {

    /**
     * 时间戳+hash  如：1546499478042_245409114
     */
    public String searchId;

    /**
     * 商品列表
     */
    public List<ImageSearchProduct> imageSearch;

    /**
     * 商品定位
     */
    public ImageOrdinate ordinate;

}
