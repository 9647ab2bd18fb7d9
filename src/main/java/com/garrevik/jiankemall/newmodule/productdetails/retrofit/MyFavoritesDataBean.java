/*
 * Favorite record model. Unlike the other responses here, it does not extend BaseResponse, and
 * most product fields are typed Object, so callers must check the runtime type before use.
 */
package com.garrevik.jiankemall.newmodule.productdetails.retrofit;

public class MyFavoritesDataBean {

    public String accountId;
    public String id;
    public String code;
    public int productCode;
    public int type;
    public Object isNew;
    public Object jkPrice;
    public Object manufacturer;
    public Object marketPrice;
    public Object packing;
    public Object popularity;
    public Object precriptionType;
    public Object productImageUrl;
    public Object productName;
    public Object productStatusType;

}
