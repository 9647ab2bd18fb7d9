/*
 * Serializable record of a product code, an int quantity and an int selection flag, with no logic.
 */
package com.garrevik.jiankemall.basemodule.bean.product;

import java.io.Serializable;

public class JKParamProduct implements Serializable {

    //商品编码
    public String productCode;
    //商品数量
    public int productNum;
    //是否选中该商品
    public int isSelected;

}
