/*
 * One row of a mixed list: a type string, an untyped payload and a span, which the two-argument
 * constructor leaves at 0; both constructors overwrite the default type.
 */
package com.garrevik.jiankemall.groupbooking.mvp.collagedetail.bean;

public class CollageDetailItem {
    public String type = "ITEMTYPE_HEAD";// 列表项类型，默认头部
    public Object data;
    public int span;

    public CollageDetailItem(String type, Object data) {
        this.type = type;
        this.data = data;
    }

    public CollageDetailItem(String type, Object data, int span) {
        this.type = type;
        this.data = data;
        this.span = span;
    }
}
