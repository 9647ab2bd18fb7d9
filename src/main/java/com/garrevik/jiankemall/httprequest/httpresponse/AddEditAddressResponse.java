/*
 * Holds the values returned after a delivery address is added or edited: consignee, phone numbers,
 * province, city and region names with their codes, the street address, the default flag and an ID
 * card number.
 */
package com.garrevik.jiankemall.httprequest.httpresponse;

public class AddEditAddressResponse extends BaseResponse {

    public String id;
    public String consignee;
    public String cityName;
    public String customArea;
    public String deliveryAddress;
    public String cityCode;
    public boolean isDefault;
    public String provinceName;
    public String regionName;
    public String regionCode;
    public String consigneePhone1;
    public String consigneePhone2;
    public String provinceCode;
    public String idCardNumber;
}
