/*
 * Serializable member-level result shown after a completed deal. It holds an integer level and an
 * upgradable string that is compared against the constants "Y" and "N", and exposes both through
 * plain getters and setters.
 */
package com.garrevik.jiankemall.ordersettlement.bean;

import java.io.Serializable;

/**
 * 会员晋升，在完成交易界面
 */
public class OrderCompleteVipUpgradeBean  implements Serializable {

    public static final String UPGRADE_VALID = "Y";//可升级
    public static final String UPGRADE_INVALID = "N";//不可升级
    /**
     * 1：非会员；2：普通会员，3：金卡会员，4：钻石会员 9超级会员
     */
    private int level;
    private String upgradable;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getUpgradable() {
        return upgradable;
    }

    public void setUpgradable(String upgradable) {
        this.upgradable = upgradable;
    }
}
