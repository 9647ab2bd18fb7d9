/*
 * Serializable holder of two strings from a photo upload: picUrl and photoPath.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean;

import java.io.Serializable;

public class JKPhotoUploadResponse implements Serializable{
   public String picUrl;
   public String photoPath;
}
