/*
 * Serializable page of coupon-center results: paging counters and flags around a content list of
 * SCCouponBean entries. The fields are public and hold no logic, so they are filled entirely by
 * whatever deserializes the response. No SerializedName annotations are used, so a name-based JSON
 * mapper such as Gson binds each field by its exact name, and renaming a field silently drops its
 * value.
 */
package com.garrevik.jiankemall.jkshoppingcart.bean;

import java.io.Serializable;
import java.util.List;

public class SCCouponCenterBean implements Serializable {

    /**
     * last : true
     * totalPages : 6
     * totalElements : 55
     * size : 10
     * number : 0
     * first : true
     * content : [{"id":"726511249658077184","userType":2,"relativeFlag":2,"couponName":"满20减5","usingRange":"2","relativeDays":2,"deviceType":"3","activeDate":"1513006031000","expiredDate":"1513006031000","status":"2","drawStatus":true,"memberLevel":"0","minConsume":2000,"couponValue":500,"drewQuantity":0,"allUseFlag":1,"productCodes":["87501","86103"],"rangeType":2},{"id":"726490031617310720","userType":4,"relativeFlag":2,"couponName":"满10元减10","usingRange":"2","relativeDays":2,"deviceType":"3","activeDate":"1513000937000","expiredDate":"1513000937000","status":"2","drawStatus":true,"memberLevel":"4","minConsume":1000,"couponValue":1000,"drewQuantity":0,"allUseFlag":1,"productCodes":["87501"],"rangeType":2},{"id":"726473346000424960","userType":4,"relativeFlag":2,"couponName":"满10减4","usingRange":"1","relativeDays":2,"deviceType":"3","activeDate":"1512996957000","expiredDate":"1512996957000","status":"2","drawStatus":true,"memberLevel":"5","minConsume":1000,"couponValue":400,"drewQuantity":0,"allUseFlag":1,"productCodes":[],"rangeType":2},{"id":"726473299684429824","userType":2,"relativeFlag":2,"couponName":"满10减4","usingRange":"2","relativeDays":2,"deviceType":"3","activeDate":"1512996946000","expiredDate":"1512996946000","status":"2","drawStatus":true,"memberLevel":"0","minConsume":1000,"couponValue":400,"drewQuantity":0,"allUseFlag":1,"productCodes":["87501"],"rangeType":2},{"id":"726428262505558016","userType":1,"relativeFlag":2,"couponName":"满20减2","usingRange":"2","relativeDays":2,"deviceType":"2","activeDate":"1512986204000","expiredDate":"1512986204000","status":"2","drawStatus":true,"memberLevel":"0","minConsume":2000,"couponValue":200,"drewQuantity":0,"allUseFlag":1,"productCodes":[],"rangeType":2},{"id":"726428189979848704","userType":1,"relativeFlag":2,"couponName":"满20减2","usingRange":"1","relativeDays":2,"deviceType":"2","activeDate":"1512986187000","expiredDate":"1512986187000","status":"2","drawStatus":true,"memberLevel":"8","minConsume":2000,"couponValue":200,"drewQuantity":0,"allUseFlag":1,"productCodes":[],"rangeType":2},{"id":"726426623061733376","userType":1,"relativeFlag":2,"couponName":"满10减5","usingRange":"2","relativeDays":2,"deviceType":"2","activeDate":"1512985814000","expiredDate":"1512985814000","status":"2","drawStatus":true,"memberLevel":"0","minConsume":1000,"couponValue":500,"drewQuantity":0,"allUseFlag":1,"productCodes":["87501"],"rangeType":2},{"id":"726422350340972544","userType":1,"relativeFlag":2,"couponName":"满10减5","usingRange":"2","relativeDays":2,"deviceType":"2","activeDate":"1512984795000","expiredDate":"1512984795000","status":"2","drawStatus":true,"memberLevel":"0","minConsume":1000,"couponValue":500,"drewQuantity":0,"allUseFlag":1,"productCodes":[],"rangeType":2},{"id":"726421782185251840","userType":1,"relativeFlag":2,"couponName":"满100免20","usingRange":"1","relativeDays":2,"deviceType":"2","activeDate":"1512984659000","expiredDate":"1512984659000","status":"2","drawStatus":true,"memberLevel":"7","minConsume":10000,"couponValue":2000,"drewQuantity":0,"allUseFlag":1,"productCodes":[],"rangeType":1}]
     * totalPages : 10
     */

    public int totalElements;
    /**
     * size is the page size; the sample above shows 10 per page with 55 totalElements, and ceil(55
     * / 10) = 6 matches its totalPages of 6.
     */
    public int size;
    /**
     * number is the current page index; the sample pairs number 0 with first true, so counting
     * starts at zero.
     */
    public int number;

    /**
     * first and last mark whether this page is the first or the final one of the result set.
     */
    public boolean first;
    public boolean last;
    /**
     * total has no key in the sample above; as an int it stays 0 unless the response supplies a
     * total value.
     */
    public int total;
    public int totalPages;

    /**
     * Holds this page's coupons; it stays null when the response omits content, so check for null
     * before iterating.
     */
    public List<SCCouponBean> content;

}
