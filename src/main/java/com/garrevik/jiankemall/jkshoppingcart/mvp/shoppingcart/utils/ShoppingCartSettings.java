/*
 * Gives the cart module the settle-service text from JKRXSettingManager through one static getter.
 */
package com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.utils;

import com.garrevik.jiankemall.basemodule.utils.JKRXSettingManager;

public class ShoppingCartSettings {
    public static String getSetting() {
        return JKRXSettingManager.getSettleServiceText();
    }
}
