/*
 * Serializable user record with ids, a name, an identity card number, and both card sides as an
 * image URL and as Base64 text.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean;

import java.io.Serializable;

public class JKGlobalUser implements Serializable {
    public String id;//用户id
    public String accountId;
    public String name;
    public String idCardNumber;//身份证号
    public String idCardFrontImageUrl;
    public String idCardBackImageUrl;
    public String idCardFrontImageBase64;
    public String idCardBackImageBase64;
}
