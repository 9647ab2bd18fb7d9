package com.garrevik.jiankemall.jksearchproducts.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 图片搜索结果
 */
public class ImageSearchResultBean implements Serializable {
    /**
     * 搜索商品信息
     */
    public List<SearchProduct> products;
    /**
     * 坐标矩形
     */
    public ImageOrdinate ordinate;
    /**
     * 结果id
     */
    public String searchId;
}
