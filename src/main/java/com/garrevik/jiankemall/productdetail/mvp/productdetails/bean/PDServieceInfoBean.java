/*
 * Plain serializable holder for one service entry: name, description, link and int icon value.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.bean;

import java.io.Serializable;

public class PDServieceInfoBean implements Serializable {
    public String mName;
    public String mDes;
    public String mUrl;
    public int mIconRes;
}
