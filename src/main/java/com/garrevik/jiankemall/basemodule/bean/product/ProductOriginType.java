package com.garrevik.jiankemall.basemodule.bean.product;

/**
 * Java serialization stores enum constants by name, so renaming one breaks already cached objects.
 */
public enum ProductOriginType {
    NORMAL, //国内商品
    GLOBAL, //国外商品
    CHANGAN //长安系统
}
