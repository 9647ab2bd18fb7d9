/*
 * Cart entry holding string fields. An empty addType marks a combined entry: getId then returns
 * combineId and getProductType returns 组合.
 */
package com.garrevik.jiankemall.newmodule.addshoppingcart;

import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.newmodule.productdetails.retrofit.ShoppingCarProductBean;

/**
 * 购物车逻辑类
 */
public class ProductModel {


    public String productCode;//单个商品编码
    public String combineId;//组合商品ID
    public String num;//数量 为空时按0处理
    public String addType;// 为空表示组合, 1 单品
    public String isSelected;
    public String currentPage_title;

    public ShoppingCarProductBean productBean;

    /**
     * An empty num gives 0 and "3" gives 3; non-numeric text such as "3a" makes Integer.valueOf
     * throw NumberFormatException.
     */
    public int getNum() {
        if (StringUtils.isEmpty(num)) {
            return 0;
        }
        return Integer.valueOf(num);
    }

    /**
     * Any non-empty addType, not only "1", selects productCode.
     */
    public String getId() {
        if (StringUtils.isEmpty(addType)) {
            return combineId;
        } else {
            return productCode;
        }
    }

    public String getProductType() {
        if (StringUtils.isEmpty(addType)) {
            return "组合";
        } else {
            // A non-empty addType other than "1", for example "2", falls through and returns an
            // empty string, while getId still returns productCode.
            if ("1".equalsIgnoreCase(addType)) {
                return "单品";
            }
        }
        return "";
    }
}
