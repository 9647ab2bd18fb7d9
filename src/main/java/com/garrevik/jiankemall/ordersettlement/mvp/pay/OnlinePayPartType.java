/*
 * Four fixed constants naming kinds of online payment parts.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.pay;

public enum OnlinePayPartType {
    PAYPARTTYPE_RALVONIA,
    PAYPARTTYPE_JINGTAI,
    PAYPARTTYPE_CHANGAN,
    PAYPARTTYPE_GLOBAL
}
