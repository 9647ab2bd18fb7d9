/*
 * Search-page trend tag that can show either normal or activated text.
 */
package com.garrevik.jiankemall.jksearchproducts.bean;

import java.io.Serializable;

/**
 * 功能:搜索页风向标
 */

public class SearchTopTag implements Serializable {

    //    标签文案
    public String content;
    //    标签激活文案
    public String actionContent;
    //    是否激活相关文案
    public boolean isActive;
    //活动标签
    public String activityTagId;

    /**
     * Returns actionContent when isActive is true, otherwise content.
     */
    public String getContent() {
        return isActive ? actionContent : content;
    }
}
