/*
 * Cart confirmation response that groups cart products by sale category. SerializedName
 * annotations map JSON keys onto differently named fields, so the JSON key "data" fills
 * productCategorys and "saleCategoryName" fills categoryName. Fields without an annotation, such
 * as isSelect and cartProducts, map by their own names.
 */
package com.garrevik.jiankemall.newmodule.shoppingcart.model;

import com.google.gson.annotations.SerializedName;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShoppingCartConfirmBean implements Serializable {

    public String code;
    public String message;
    @SerializedName(value = "data")
    public List<ProductCategory> productCategorys;

    public static class ProductCategory implements Serializable {
        @SerializedName(value = "saleCategoryName")
        public String categoryName;
        @SerializedName(value = "productQuantitySum")
        public int amount;
        @SerializedName(value = "whetherUnfold")
        public boolean isShowDetail;
        @SerializedName("maxDisplayNumber")
        public int maxShowNumber;
        /**
         * isSelect has no annotation, so it is filled only from a JSON key of that exact name or
         * set in code.
         */
        public boolean isSelect;

        public List<ConfirmProduct> cartProducts;

        /**
         * Builds a new list holding every non-null entry of cartProducts in its original order, so
         * [a, null, b] gives [a, b]. When isListNotEmpty rejects cartProducts, the result is an
         * empty list. The method never returns null and never changes cartProducts.
         */
        public List<ConfirmProduct> getSelectedProducts() {
            List<ConfirmProduct> confirmProductList = new ArrayList<>();
            if (CollectionUtils.isListNotEmpty(cartProducts)) {
                for (ConfirmProduct product : cartProducts) {
                    if (product != null) {
                        confirmProductList.add(product);
                    }
                }
            }
            return confirmProductList;
        }
    }

    public static class ConfirmProduct implements Serializable {
        public String cartProductId;
        public String productName;
        public boolean isPrize;
    }

}
