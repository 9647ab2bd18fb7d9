/*
 * Carries the shopping-cart item count returned by the server.
 */
package com.garrevik.jiankemall.newmodule.productdetails.retrofit;

import com.garrevik.jiankemall.httprequest.httpresponse.BaseResponse;

/**
 * @desc 购物车数量数据返回
 */

public class ShoppingCountResponse extends BaseResponse {
    public int shoppingCarCount;

}
