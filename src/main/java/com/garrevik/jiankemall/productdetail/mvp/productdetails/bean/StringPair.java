/*
 * Mutable pair of two strings, both set by the constructor and publicly reassignable afterwards.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.bean;

/**
 * 两个字符串组成的对
 */

public class StringPair {
    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public String first;
    public String second;


}
