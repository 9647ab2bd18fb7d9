/*
 * Plain row for product lists; isClicked is transient, so any Java serialization drops it and it
 * comes back false.
 */
package com.garrevik.jiankemall.jkchat.model;

import java.io.Serializable;

/** A product shown in the chat's viewed / purchased product lists. */
public class ChatViewedProduct implements Serializable {
    public String pCode;
    public String pName;
    public String pPicture;
    public String pPacking;
    /** The row whose send/consult options are open in the viewed-products list. */
    public transient boolean isClicked;
    public String pPrice;
}
