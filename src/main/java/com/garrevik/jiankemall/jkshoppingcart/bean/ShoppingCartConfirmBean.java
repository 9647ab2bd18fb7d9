/*
 * Gson-mapped response for the cart confirmation call: a code and message plus the data array,
 * which SerializedName binds to productCategorys. Each ProductCategory groups ConfirmProduct
 * entries under a sale category and maps several server keys onto shorter field names.
 */
package com.garrevik.jiankemall.jkshoppingcart.bean;

import com.google.gson.annotations.SerializedName;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShoppingCartConfirmBean implements Serializable {

    /**
     * code : 200
     * message : 删除成功
     * data : [{"lineNo":1,"saleCategoryCode":"default","saleCategoryName":"商品","maxDisplayNumber":1,"productQuantitySum":3,
     *          "whetherUnfold":false,"cartProducts":[{"cartProductId":"102","cartProductName":null},{"cartProductId":108,
     *          "cartProductName":null}],"isSelect":true}]
     */


    public String code;

    public String message;

    @SerializedName("data")
    public List<ProductCategory> productCategorys;


    public static class ProductCategory implements Serializable {

        /**
         * lineNo : 1
         * saleCategoryCode : default
         * saleCategoryName : 商品
         * maxDisplayNumber : 1
         * productQuantitySum : 3
         * whetherUnfold : false
         * cartProducts : [{"cartProductId":"102","cartProductName":null},{"cartProductId":108,"cartProductName":null}]
         * isSelect : true
         */

        @SerializedName("saleCategoryName")
        public String categoryName;

        @SerializedName("maxDisplayNumber")
        public int maxShowNumber;

        /**
         * Receives productQuantitySum, the category's total quantity, which need not equal the
         * number of cartProducts entries: the sample shows 3 against two entries.
         */
        @SerializedName("productQuantitySum")
        public int amount;

        @SerializedName("whetherUnfold")
        public boolean isShowDetail;

        public boolean isSelect;

        public List<ConfirmProduct> cartProducts;

        /**
         * Copies every non-null entry of cartProducts whatever its selection state; the result is
         * always a new list, empty when cartProducts is null or empty, so callers never receive
         * null.
         */
        public List<ConfirmProduct> getSelectedProducts() {
            List<ConfirmProduct> list = new ArrayList<>();
            if (CollectionUtils.isListNotEmpty(this.cartProducts)) {
                for (ConfirmProduct p : cartProducts) {
                    if (p != null) {
                        list.add(p);
                    }
                }
            }
            return list;
        }
    }


    public static class ConfirmProduct implements Serializable {
        /**
         * cartProductId : 102
         * cartProductName : null
         */

        public boolean isPrize;

        public String cartProductId;

        public String productName;

    }
}
