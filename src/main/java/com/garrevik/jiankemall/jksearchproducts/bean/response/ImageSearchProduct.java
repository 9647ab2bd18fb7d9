/*
 * Describes one product matched by image search: its image address, price as an int, packing,
 * code, name and numeric status.
 */
package com.garrevik.jiankemall.jksearchproducts.bean.response;

import java.io.Serializable;

public class ImageSearchProduct implements Serializable {

    /**
     * ourPrice : 68000
     * packing : 0.1g*10片*3袋/盒
     * productCode : 100210
     * productStatusType : 2
     */
    public String imageUrl;
    public int ourPrice;
    public String packing;
    public String productCode;
    public String productName;
    public int productStatusType;
}
