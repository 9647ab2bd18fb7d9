/*
 * A single-field serializable holder with only a getter, so giftLevel comes from parsing and stays
 * 0 otherwise.
 */
package com.garrevik.jiankemall.newmodule.mainactivity.bean;

import java.io.Serializable;

/**
 * The member-level gift pop-up: the level whose gift waits to be taken, 0 when there is none.
 */
public class UserVipUpgradeGiftBean implements Serializable {

    private int giftLevel;

    public int getGiftLevel() {
        return giftLevel;
    }
}
