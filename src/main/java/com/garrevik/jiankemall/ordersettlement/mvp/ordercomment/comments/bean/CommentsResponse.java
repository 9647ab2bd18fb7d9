package com.garrevik.jiankemall.ordersettlement.mvp.ordercomment.comments.bean;

import java.io.Serializable;

/**
 *
 * 晒单数据
 *
 */

public class CommentsResponse implements Serializable {

    /**
     * 健康币
     */
    public int coinValue;
    /**
     * 奖励文案
     */
    public String reminder;


}
