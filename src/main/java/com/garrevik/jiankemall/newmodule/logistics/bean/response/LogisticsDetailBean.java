/*
 * One tracking entry: its time, description and operator.
 */
package com.garrevik.jiankemall.newmodule.logistics.bean.response;

@SuppressWarnings("unused")
public class LogisticsDetailBean {
    public String time;
    public String description;
    public String operator;
}
