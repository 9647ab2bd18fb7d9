/*
 * Holds the image-captcha response that both loadImageCaptcha methods in LoginPresenter parse with
 * JsonUtils and pass on to the listener.
 */
package com.garrevik.jiankemall.loginregist.bean;

import java.io.Serializable;

public class GetImageBean implements Serializable {
    private static final long serialVersionUID = -3404204624825851201L;
    public String code;
    public String id;
    public String image;
    public String ip;
    public String ticket;
}
