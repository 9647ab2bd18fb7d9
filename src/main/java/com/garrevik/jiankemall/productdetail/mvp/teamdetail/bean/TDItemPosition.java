/*
 * Holds three list positions as one serializable object, each starting at zero.
 */
package com.garrevik.jiankemall.productdetail.mvp.teamdetail.bean;

import java.io.Serializable;

public class TDItemPosition implements Serializable {
    public int picPosition = 0;
    public int doctorTipsPosition = 0;
    public int skuDetailsPosition = 0;
}
