/*
 * Plain serializable data for the health circle block: the view-all link, the joined circles and
 * the question list.
 */
package com.garrevik.jiankemall.fragments.healthcircle.bean;

import java.io.Serializable;
import java.util.List;

public class HealthCircleMineBean implements Serializable {
    /**
     * 全部按钮的link
     */
    public String url;
    /**
     * 我的圈子列表信息
     */
    public List<HealthCircleMineCycle> cycleDetail;
    /**
     * 问答列表数据信息
     */
    public List<HealthCircleMineQa> askDetail;
}
