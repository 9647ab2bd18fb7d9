/*
 * Carries the new favoriteId on top of the shared BaseResponse fields, and implements Serializable
 * with a fixed serialVersionUID.
 */
package com.garrevik.jiankemall.newmodule.productdetails.retrofit;

import com.garrevik.jiankemall.httprequest.httpresponse.BaseResponse;

import java.io.Serializable;

/**
 * 收藏
 */
public class AddCollectionResponse extends BaseResponse implements Serializable {


    private static final long serialVersionUID = -6638159313050393400L;

    public String favoriteId;
}
