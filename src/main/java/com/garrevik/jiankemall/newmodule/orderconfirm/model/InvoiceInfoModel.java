/*
 * Holds the details of a frequently used invoice, such as type, title, taxpayer identifier and
 * receiver emails.
 */
package com.garrevik.jiankemall.newmodule.orderconfirm.model;

import java.io.Serializable;

/**
 * 功能描述：常用发票信息实体返回模型
 */
public class InvoiceInfoModel implements Serializable {

    private static final long serialVersionUID = -6045900716277792418L;

    /**
     * Every field starts as an empty string, so a new instance reads empty text, not null, until a
     * field is assigned.
     */
    public String businessName = "";
    public String taxpayerIdentifier = "";
    public String receiverEmails = "";
    public String invoiceType = "";
    public String invoiceTitle = "";
    public String consigneeName = "";
    public String content = "";
}
