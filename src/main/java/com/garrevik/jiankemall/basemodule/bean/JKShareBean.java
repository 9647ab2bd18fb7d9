/*
 * Public fields with no logic; any field left unset stays null when the bean is handed on.
 */
package com.garrevik.jiankemall.basemodule.bean;

import java.io.Serializable;

/**
 * 分享内容：标题、描述、分享id、图片和链接，随 Bundle（"shareBean"）传给 H5 页。
 */
public class JKShareBean implements Serializable {

    public String mShareTitle;
    public String mShareContent;
    public String mShareId;
    public String mShareImg;
    public String mShareUrl;
}
