/*
 * Lists the payment partners that JKPaymentUtils maps to Alipay and WeChat source tags.
 */
package com.garrevik.jiankemall.newmodule.pay;

/**
 * @description：支付来源合作方
 */
public enum PayPartType {
    PAYPARTTYPE_RALVONIA,
    PAYPARTTYPE_JINGTAI,
    PAYPARTTYPE_CHANGAN,
    PAYPARTTYPE_Global//海外药房app
}
