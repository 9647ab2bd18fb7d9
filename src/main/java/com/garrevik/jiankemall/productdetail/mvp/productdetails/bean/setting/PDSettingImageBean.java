/*
 * Parsed form of one image setting: JSON key switch maps to isOn, image to imageUrl and newImages
 * to arrImageUrl, while url binds by its own name.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.setting;

import com.google.gson.annotations.SerializedName;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDManualImage;

import java.io.Serializable;
import java.util.List;

public class PDSettingImageBean implements Serializable {

    @SerializedName("switch")
    public boolean isOn;
    @SerializedName("image")
    public String imageUrl;
    @SerializedName("newImages")
    public List<PDManualImage> arrImageUrl;

    /**
     * 有url，通过h5打开
     */
    public String url;
}
