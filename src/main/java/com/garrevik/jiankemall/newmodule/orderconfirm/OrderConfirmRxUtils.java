/*
 * Decides whether the order confirmation page needs prescription-user details and a prescription
 * signature, and whether choosing between them is allowed. It does this by combining flags on the
 * OrderConfirmBean with global prescription settings read from JKRXSettingManager. The two
 * visibility methods turn the need checks into View.VISIBLE or View.GONE for layout binding. A
 * null bean yields false or GONE everywhere.
 */
package com.garrevik.jiankemall.newmodule.orderconfirm;

import android.view.View;

import com.garrevik.jiankemall.basemodule.utils.JKRXSettingManager;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.newmodule.orderconfirm.model.OrderConfirmBean;

/**
 * 确认订单RX工具类
 */
public class OrderConfirmRxUtils {

    /**
     * 是否需要处方人信息
     */
    public static boolean getRxUserNeed(OrderConfirmBean orderConfirmBean) {
        if (orderConfirmBean == null) {
            return false;
        }
        boolean isAllPurchased = orderConfirmBean.isAllPurchased;
        boolean isRank = orderConfirmBean.strictRxExist;
        // Goods that have all been purchased before need no prescriber info when the global
        // setting allows buying them again, and this wins over every later rule.
        if (JKRXSettingManager.canBuyGoodsPurchased() && isAllPurchased) {//已购及可购
            return false;
        }
        if (!JKRXSettingManager.isOrderUserInfoNeed()) {//全局绑定不需要
            return false;
        }
        // The earlier return already handled the setting being off, so the first operand is always
        // false here and the result is strictRxExist or the settings' canSellRx flag.
        return (!JKRXSettingManager.isOrderUserInfoNeed() || isRank || JKRXSettingManager.getRxUserNeedInfo().canSellRx);
    }

    public static int getRxUserVisiable(OrderConfirmBean orderConfirmBean) {
        return (getRxUserNeed(orderConfirmBean)) ? View.VISIBLE : View.GONE;
    }

    public static boolean getRxSignNeed(OrderConfirmBean orderConfirmBean) {
        if (orderConfirmBean == null) {
            return false;
        }
        boolean isAllPurchased = orderConfirmBean.isAllPurchased;
        boolean isRank = orderConfirmBean.strictRxExist;
        if (JKRXSettingManager.canBuyGoodsPurchased() && isAllPurchased) {//已购及可购
            return false;
        }
        if (!JKRXSettingManager.isOrderRxBySelf()) {//自营
            return false;
        }
        // A user who tapped consult skips the signature when the setting says a consulting doctor
        // relieves it.
        if (JKRXSettingManager.isOrderRxBySelf() && JKRXSettingManager.isConsultingDocRelieveRequired() && orderConfirmBean.isClickConsult) {
            return false;
        }
        return (!JKRXSettingManager.isOrderRxBySelf() || isRank || JKRXSettingManager.getRxSignNeedInfo().canSellRx);
    }

    public static int getRxSignVisiable(OrderConfirmBean orderConfirmBean) {
        return (getRxSignNeed(orderConfirmBean)) ? View.VISIBLE : View.GONE;
    }

    public static boolean checkChooseRxUserOrSignValid(OrderConfirmBean orderConfirmBean) {
        // False unless the order holds prescription goods and the choose-user-or-sign setting is
        // on. Strict prescription goods also need strictControlRx enabled.
        if (orderConfirmBean == null || !orderConfirmBean.rxExist) {
            return false;
        }
        if (JKRXSettingManager.isChooseDragUserOrRxSign()) {
            if (orderConfirmBean.strictRxExist && !JKRXSettingManager.getRxChooseSignOrUser().strictControlRx) {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    public static boolean checkChooseRxUserOrSignInfo(OrderConfirmBean orderConfirmBean, boolean notSignOrUser) {
        if (orderConfirmBean == null) {
            return false;
        }
        // This fails only when all three hold. Example: no prescription images, notSignOrUser
        // false and no consult click gives false, while any one image passes.
        if (StringUtils.isEmpty(orderConfirmBean.prescriptionImages) && !notSignOrUser && !orderConfirmBean.isClickConsult) {
            return false;
        }
        return true;
    }
}
