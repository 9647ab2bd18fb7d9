/*
 * Holds one saved delivery address in an address list, with its owner's account id, consignee
 * details, default flag and creation and modification times.
 */
package com.garrevik.jiankemall.httprequest.httpresponse;

import java.io.Serializable;

public class AddressListResponse extends BaseResponse implements Serializable {
    public String accountId; // 用户id
    public String id; // 地址id
    public String consignee; // 收货人
    public String aconsigneePhone1; // 收货人电话1
    public String acustomArea; // 县区
    public String adeliveryAddress; // 门牌号
    public boolean isDefault; // 是否为默认地址
    public String creationDate; // 创建时间
    public String lastModified; // 修改时间
    /**
     * Kept as a plain string code, with no matching region name field in this type.
     */
    public String regionCode;
    public String idCardNumber;
}
