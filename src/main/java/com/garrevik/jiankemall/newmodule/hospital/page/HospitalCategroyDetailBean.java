/*
 * Serializable category detail: a title and the content that JKHospitalDetailShowActivity loads as
 * HTML.
 */
package com.garrevik.jiankemall.newmodule.hospital.page;

import java.io.Serializable;

public class HospitalCategroyDetailBean implements Serializable {
    /**
     * 分类名称
     */
    public String categroyName;
    /**
     * 内容
     */
    public String content;
}
