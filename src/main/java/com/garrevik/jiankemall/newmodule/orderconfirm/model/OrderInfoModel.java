/*
 * A serializable holder exposing freight as a public field, with serialVersionUID fixed at 1.
 */
package com.garrevik.jiankemall.newmodule.orderconfirm.model;

import java.io.Serializable;

/**
 * 结算单里一个商家的订单信息
 */
public class OrderInfoModel implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 该商家订单的运费
     */
    public double freight;
}
