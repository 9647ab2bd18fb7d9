/*
 * Serializable request describing a product to add to the cart. It carries the quantity as a
 * string, the page and scenario that triggered the add, and an optional Product reference.
 */
package com.garrevik.jiankemall.basemodule.bean.shoppingcart;

import com.garrevik.jiankemall.basemodule.bean.product.Product;
import com.garrevik.jiankemall.basemodule.utils.NumberParser;

import java.io.Serializable;

public class AddProductBean implements Serializable {
    public String productName;
    public boolean isGlobal;
    public String pCode = "";
    public String pNum;
    public String pMark; //加入购物车的情景,比如一键抢购,舒心0元购等
    public String currentPage_title;//加入购物车的页面,比如首页,搜索页面.
    //添加商品价格
    public String pricePerproduct;
    //商品分类：0.商城商品；1.自营商品；3.wis_28_大健康；4.wis_28_非大健康
    public int pVendorType;

    public Product mProduct;

    /**
     * Parses pNum through NumberParser, so callers get the quantity as an int. For example, pNum
     * "3" gives 3.
     */
    public int getNum() {
        return NumberParser.parseInt(pNum);
    }
}
