/*
 * Identifies a consignee tied to an account, by name and ID card number.
 */
package com.garrevik.jiankemall.newmodule.orderconfirm.model;

import java.io.Serializable;

/**
 * 查询默认收货人实体
 */

public class GlobalUser implements Serializable{
    public String id;
    public String accountId;
    public String name;
    public String idCardNumber;
}
