/*
 * Pairs a row type code with a product; each list delegate claims rows by matching this type.
 */
package com.garrevik.jiankemall.productdetail.mvp.teamdetail.bean;

import java.io.Serializable;

public class TDItemBean implements Serializable {
    public int type;//1价格 2服务条例 3医生建议 4套装详情 5更多套餐 6返回按钮
    public TDProduct product;

    public TDItemBean(int type, TDProduct product) {
        this.type = type;
        this.product = product;
    }
}
