/*
 * Single on/off switch parsed from a back-office setting, read from JSON key switch.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.setting;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PDSettingRxBean implements Serializable {

    @SerializedName("switch")
    public boolean isOn;
}
