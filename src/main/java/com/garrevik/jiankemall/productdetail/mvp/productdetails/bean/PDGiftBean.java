/*
 * Gift entry with an amount and the list of gifted SKUs. Packing is typed as Object, so readers
 * must inspect or cast it.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.bean;

import java.io.Serializable;
import java.util.List;

public class PDGiftBean implements Serializable
{

    public int amount;
    public List<DetailsBean> details;

    public static class DetailsBean implements Serializable
    {
        public String skuName;
        public int amount;
        public int skuCode;
        public Object Packing;
        public String skuImagePath;
    }
}
