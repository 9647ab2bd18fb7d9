/*
 * Gson model for the promotion-record response; a missing isSuccess key leaves the success flag
 * false.
 */
package com.garrevik.jiankemall.activity.qrscannew;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GbpPromotionBean implements Serializable {

    @SerializedName("describe") public String mGbpDescribe;
    @SerializedName("groupName") public String mGbpGroupName;
    @SerializedName("isSuccess") public boolean mGbpIsSuccess;
    @SerializedName("userName") public String mGbpUserName;
}
