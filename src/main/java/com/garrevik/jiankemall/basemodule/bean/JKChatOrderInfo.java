/*
 * Public fields only, filled by the sender and passed whole as a Serializable extra. Prices and
 * counts are strings, while the flags and mOrderFromType are primitives that default to false and
 * 0.
 */
package com.garrevik.jiankemall.basemodule.bean;

import java.io.Serializable;

/**
 * An order handed to the pharmacist chat (extra "key_jkorder_info"): shown and sent there as an
 * order card.
 */
public class JKChatOrderInfo implements Serializable {
    public String mOrderCode;
    public String mOrderStatus;
    public String mOrderStatusName;
    public int mLocallStatus;
    public String mFirstProductName;
    public String mFirstProductImage;
    public String mPrice;
    public String mTotlaCount;
    public String mCurTimeStr;
    /** The order summary (JSON) sent as the card's text. */
    public String mOrderInfoStr;
    public boolean mIsRX;
    public boolean isAdvance;
    public boolean isAdvanceSecond;
    /** 1 for a group-buying order. */
    public int mOrderFromType;
}
