/*
 * Holds the event-name string sent when a scan-to-bind-phone is submitted.
 */
package com.garrevik.jiankemall.newmodule.utils;

public class JKMainEventTrackConstant {


    /**************************常量定义*********************************/

    // 提交扫描绑定手机事件
    public final static String SUBMIT_SCAN_BINDPHONE = "submit_scan_bindphone";
}
