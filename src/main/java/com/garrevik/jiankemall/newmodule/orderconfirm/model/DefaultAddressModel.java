/*
 * Holds one saved delivery address: region names paired with their codes at province, city and
 * district level, the street address, the recipient's contact details and an is-default flag.
 */
package com.garrevik.jiankemall.newmodule.orderconfirm.model;

import java.io.Serializable;

public class DefaultAddressModel implements Serializable {

    private static final long serialVersionUID = 7051802913345144802L;

    public String id;
    public String customArea;
    public String provinceName;
    public String provinceCode;
    public String cityName;
    public String cityCode;
    public String regionName;
    public String regionCode;
    public String deliveryAddress;
    public String consignee;
    public String consigneePhone1;
    public String consigneePhone2;
    public String idCardNumber;
    public boolean isDefault;
}
