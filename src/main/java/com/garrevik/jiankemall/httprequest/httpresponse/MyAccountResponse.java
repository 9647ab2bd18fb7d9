/*
 * Groups a user's account items into three lists (cash coupons, red envelopes and prizes), all
 * using the same MyAccount entry type.
 */
package com.garrevik.jiankemall.httprequest.httpresponse;

import java.io.Serializable;
import java.util.ArrayList;

public class MyAccountResponse extends BaseResponse implements Serializable{
    private static final long serialVersionUID = 659548153171149517L;
    /**
     * All three lists share MyAccount, and infoType tells the kinds of entry apart.
     */
    public ArrayList<MyAccount> couponList; // 现金券
    public ArrayList<MyAccount> RedEnvelopeList; // 红包
    public ArrayList<MyAccount> prizeList; // 奖品
    /**
     * A non-static inner class, so each entry refers to an enclosing MyAccountResponse instance.
     */
    public class MyAccount implements Serializable {
        private static final long serialVersionUID = -9038507282358786988L;
        public String Id; // 编号ID
        public int infoType;  // 信息类型
        public int infoValue;  // 信息值
        public String CreationDate;  // 创建时间
        public int isVaild;  // 是否可用

    }

}
