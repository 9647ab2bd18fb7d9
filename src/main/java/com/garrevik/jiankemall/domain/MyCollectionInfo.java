/*
 * Serializable holder for one collected product, exposed as public fields with no accessors; the
 * three prices are ints.
 */
package com.garrevik.jiankemall.domain;

import java.io.Serializable;

public class MyCollectionInfo implements Serializable {

    /**
     * A fixed version id keeps Java serialization compatible across builds; changing it makes
     * previously serialized instances unreadable.
     */
    private static final long serialVersionUID = -1094670522455878251L;

    public String accountId;
    public String code;
    public String id;
    public String manufacturer;
    public String productImageUrl;
    public String productName;
    public String packing;
    public boolean isNew;
    public int marketPrice;
    public int ourPrice;
    public int jkPrice;
    public boolean isAntibiotic;
    public boolean isGlobal;
    public int prescriptionType; //处方
    public int type; //收藏类型
    public int productCode;
    public int productStatusType;
}
