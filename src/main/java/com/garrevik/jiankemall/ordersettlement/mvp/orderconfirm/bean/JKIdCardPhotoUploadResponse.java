/*
 * Holds an uploaded photo path plus the front and back card images, each as a URL and as Base64
 * text.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean;

import java.io.Serializable;

public class JKIdCardPhotoUploadResponse implements Serializable {
    public String photoPath;
    public String idCardFrontImageUrl;
    public String idCardBackImageUrl;
    public String idCardFrontImageBase64;
    public String idCardBackImageBase64;
}
