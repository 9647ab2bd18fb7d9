/*
 * Serializable record of one delivery address: recipient, phone, default flag, street address and
 * ID card number, with province, city and region each stored as both a name and a code.
 */
package com.garrevik.jiankemall.newmodule.orderconfirm.model;

import java.io.Serializable;

public class AddressModel implements Serializable {
    public String id;
    //收件人
    public String consignee;
    //电话号码
    public String consigneePhone1;
    //是否是默认
    public boolean isDefault;
    //省名称
    public String provinceName;
    //市名称
    public String cityName;
    //区名称
    public String regionName;
    //配送地址
    public String deliveryAddress;
    //省代码
    public String provinceCode;
    //市代码
    public String cityCode;
    //区代码
    public String regionCode;
    //身份证
    public String idCardNumber;
}
