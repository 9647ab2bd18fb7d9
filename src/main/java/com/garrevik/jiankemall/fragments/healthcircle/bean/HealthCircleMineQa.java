/*
 * One question-and-answer entry whose strings start empty rather than null. Its cycleId is an int,
 * whereas HealthCircleMineCycle stores cycleId as a String.
 */
package com.garrevik.jiankemall.fragments.healthcircle.bean;

import java.io.Serializable;

public class HealthCircleMineQa implements Serializable {
    /**
     * id
     */
    public String id = "";
    /**
     * 标题
     */
    public String title = "";
    /**
     * 内嵌页面链接
     */
    public String url = "";
    /**
     * 话题总数
     */
    public int count;
    /**
     * 所属圈子id
     */
    public int cycleId;
    /**
     * 所属圈子名字
     */
    public String cycleName = "";
    /**
     * 所属圈子link
     */
    public String cycleUrl = "";
}
