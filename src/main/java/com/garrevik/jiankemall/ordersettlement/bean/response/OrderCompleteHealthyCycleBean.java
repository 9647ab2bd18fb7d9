/*
 * Card data mapped by Gson from short JSON keys onto m-prefixed fields; the @SerializedName
 * strings, not the field names, must match the payload, such as enterConnt for mEnterContent.
 */
package com.garrevik.jiankemall.ordersettlement.bean.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderCompleteHealthyCycleBean implements Serializable {
    @SerializedName("img")
    public String mImageUrl;

    @SerializedName("name")
    public String mName;

    @SerializedName("url")
    public String mUrl;

    @SerializedName("programid")
    public String mProgramid;

    @SerializedName("enterConnt")
    public String mEnterContent;

    @SerializedName("concernNum")
    public String mConcernNum;

    @SerializedName("detail")
    public String mDetail;
}
