/*
 * Holds the combination query result: a success flag, a message and CombinationInfo entries, each
 * pairing a main SKU code with a sub-product name.
 */
package com.garrevik.jiankemall.jkshoppingcart.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * 查询商品是否是组合的返回数据
 */
public class ShoppingCartCombinationResponse implements Serializable{

    public String msg;
    public boolean result;
    public List<CombinationInfo> info;

    public static class CombinationInfo implements Serializable {
        public String mainSkuCode;
        public String subSkuName;
    }
}
