/*
 * One joined circle; the health circle view opens its url on a click and ignores the click if url
 * is null or empty.
 */
package com.garrevik.jiankemall.fragments.healthcircle.bean;

import java.io.Serializable;

public class HealthCircleMineCycle implements Serializable {
    /**
     * 圈子漂标id
     */
    public String cycleId;
    /**
     * 圈子名称
     */
    public String cycleName;
    /**
     * 圈子图片
     */
    public String cover;
    /**
     * 话题数
     */
    public int count;
    /**
     * 链接
     */
    public String url;
}
