/*
 * Holds one title and content pair from a product's instructions, both set through the
 * constructor.
 */
package com.garrevik.jiankemall.productdetail.mvp.teamdetail.bean;

import java.io.Serializable;

public class TDProductBookItem implements Serializable {

    public TDProductBookItem(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String title;//标题
    public String content;//内容
}
