/*
 * Holds a status, a message and a list of product entries, where each Data entry carries what one
 * add-on row and its cart request need. Both classes are Serializable.
 */
package com.garrevik.jiankemall.newmodule.addon;

import com.garrevik.jiankemall.newmodule.shoppingcart.model.ShoppingCartCombination;

import java.io.Serializable;
import java.util.ArrayList;

public class AddOnModel implements Serializable {
    private static final long serialVersionUID = -5122691418915616992L;

    public String status;
    public String msg;
    public ArrayList<Data> data;

    public static class Data implements Serializable {
        public String commonTitle;
        public String imageUrl;
        public String manufacturer;
        public int prescriptionType;
        /**
         * Both prices are divided by 100 before display and in cart callbacks.
         */
        public double marketPrice;
        public double ourPrice;
        public String packing;
        public String productCode;
        public boolean isGlobal;
        public ShoppingCartCombination.CombinationInfo combinationInfo;
    }
}
