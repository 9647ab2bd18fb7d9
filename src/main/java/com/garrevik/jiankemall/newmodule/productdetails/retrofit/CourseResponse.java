/*
 * Course price data: unit, price, amount and promotionPrice, alongside the shared BaseResponse
 * fields.
 */
package com.garrevik.jiankemall.newmodule.productdetails.retrofit;

import com.garrevik.jiankemall.httprequest.httpresponse.BaseResponse;

public class CourseResponse extends BaseResponse {

    public String unit;
    public int price;
    public int amount;
    public int promotionPrice;

}
