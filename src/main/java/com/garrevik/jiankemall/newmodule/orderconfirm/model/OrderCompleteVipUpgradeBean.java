/*
 * Records whether an account's VIP level can be upgraded once an order completes, storing the
 * level and a Y/N flag behind plain getters and setters.
 */
package com.garrevik.jiankemall.newmodule.orderconfirm.model;

import java.io.Serializable;

/**
 * 订单完成后VIP升级信息
 *
 */
public class OrderCompleteVipUpgradeBean implements Serializable {
    /** 可升级*/
    public static final String UPGRADE_VALID = "Y";
    /** 不可升级*/
    public static final String UPGRADE_INVALID = "N";
    /** VIP等级*/
    private int level;
    /** 是否可以升级*/
    private String upgradable;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Returns null until setUpgradable runs, so comparing with UPGRADE_VALID.equals(...) avoids a
     * null dereference.
     */
    public String getUpgradable() {
        return upgradable;
    }

    public void setUpgradable(String upgradable) {
        this.upgradable = upgradable;
    }
}
