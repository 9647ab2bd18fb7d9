/*
 * Serializable delivery address mapped by Gson. Several fields take different JSON names through
 * @SerializedName: deliveryAddress fills detailAddress, id fills addressId and consignee fills
 * receiveName.
 */
package com.garrevik.jiankemall.ordersettlement.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderReceiveAddress implements Serializable {

    /**
     * Fixed so that serialized instances stay readable after compatible field changes.
     */
    private static final long serialVersionUID = -6866093944737612224L;

    public String provinceCode;
    public String provinceName;
    public String cityCode;
    public String cityName;
    public Object zipCode; //邮政编码
    public String customArea;
    public String regionCode;
    public String regionName;
    @SerializedName(value = "deliveryAddress")
    // 详细地址
    public String detailAddress;
    /**
     * 地址ID
     */
    @SerializedName(value = "id")
    public String addressId;
    /**
     * 身份证号
     */
    public String idCardNumber;
    /**
     * 是否默认
     */
    @SerializedName(value = "isDefault")
    public boolean isDefaultAddress;
    /**
     * 收件人姓名
     */
    @SerializedName(value = "consignee")
    public String receiveName;
    /**
     * Keeps its JSON name, unlike consigneePhone2, which maps to contactPhone.
     */
    public String consigneePhone1;
    /**
     * 固定电话
     */
    @SerializedName(value = "consigneePhone2")
    public String contactPhone;
    /**
     * 是否为不刷新缓存的临时数据
     */
    public boolean refreshData = false;
    /**
     * 是否选中
     */
    public boolean isChecked = false;
}
