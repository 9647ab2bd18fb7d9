/*
 * Untyped holder whose value comes from the constructor; text and extra start null.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.bean;

public class ValueHolder {
    public Object value;
    public String text;
    public Object extra;


    public ValueHolder(Object value) {
        this.value = value;
    }
}
