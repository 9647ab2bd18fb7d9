/*
 * Static rules that turn the prescription parameters on an order-confirmation bean into yes/no
 * answers and Android View visibility constants. Most checks read one integer flag from rxParams
 * and treat only 1 as true. A null bean or null rxParams yields a fixed default: false for most
 * checks, and true for isValidateRequired and isPrescriptionImageMissing. Each get…Visibility
 * method maps its paired boolean to VISIBLE or GONE. validateMedicineUser also walks the merchant
 * list and shows a toast when a check fails.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.helper;

import android.view.View;

import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKInvoiceInfo;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKOrderConfirmBean;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKOrderConfirmMerchant;

/**
 * 处方规则
 */

public class RxRules {
    //是否需要填写客户名称
    public static boolean needsDrugUserName(JKOrderConfirmBean cacheBean) {
        boolean result = false;
        if (null != cacheBean && null != cacheBean.rxParams) {
            // Only the value 1 counts; 0, any other number, or missing parameters give false.
            result = (cacheBean.rxParams.isDrugUserNameCheck == 1);
        }
        return result;
    }

    //是否需要填写客户资料
    public static boolean needsDrugUserInfo(JKOrderConfirmBean cacheBean) {
        boolean result = false;
        if (null != cacheBean && null != cacheBean.rxParams) {
            result = (cacheBean.rxParams.isDrugUserInfoNeed == 1);
        }
        return result;
    }

    //是否验证处方单
    public static boolean isValidateRequired(JKOrderConfirmBean cacheBean) {
        // Starts true, so a missing bean or missing parameters means validation is required. When
        // parameters are present, only isValidate 1 requires it.
        boolean result = true;
        if (null != cacheBean && null != cacheBean.rxParams) {
            result = (cacheBean.rxParams.isValidate == 1);
        }
        return result;
    }

    //是否展示需要填写客户user info,true需要
    public static boolean shouldShowDrugUserInfo(JKOrderConfirmBean cacheBean) {
        // Reads the same isDrugUserInfoNeed flag as needsDrugUserInfo, so the two always agree.
        boolean result = false;
        if (null != cacheBean && null != cacheBean.rxParams) {
            result = (cacheBean.rxParams.isDrugUserInfoNeed == 1);
        }
        return result;
    }

    //用药人信息是否展示
    public static int getDrugUserInfoVisibility(JKOrderConfirmBean cacheBean) {
        return shouldShowDrugUserInfo(cacheBean) ? View.VISIBLE : View.GONE;
    }

    //不符合药师意见按钮是否展示
    public static boolean needsSign(JKOrderConfirmBean cacheBean) {
        if (null != cacheBean && null != cacheBean.rxParams) {
            // A clicked consult cancels the sign requirement when consultingDocRelieveRequired is
            // 1, whatever isSign says. For example, a clicked consult with relieve 1 and isSign 1
            // gives false.
            if (cacheBean.mIsClickConsult && cacheBean.rxParams.consultingDocRelieveRequired == 1) {
                return false;
            }
            return (cacheBean.rxParams.isSign == 1);
        }
        return false;
    }

    //不符合药师意见按钮是否展示
    public static int getSignVisibility(JKOrderConfirmBean cacheBean) {
        return needsSign(cacheBean) ? View.VISIBLE : View.GONE;
    }

    /**
     * 选择用户还是处方单复选框是否展示
     *
     * @return true 显示，隐藏
     */
    public static boolean needsDragUserChoice(JKOrderConfirmBean cacheBean) {
        // Also needs mRxExist, so the choice is never offered without a prescription.
        if (cacheBean != null && cacheBean.mRxExist && null != cacheBean.rxParams) {
            //处方单和客户单 选一 checkbox
            return (cacheBean.rxParams.chooseDragUserOrRxSign == 1);
        }
        return false;
    }


    //已有处方图片、跳过图片校验或问诊后免除时返回 true
    public static boolean isPrescriptionImageMissing(JKOrderConfirmBean cacheBean, boolean needSkipImageCheck) {
        // Returns false only when all three hold: mPrescriptionImages is empty, needSkipImageCheck
        // is false, and the consult relief does not apply. For example, no images, no skip, and
        // relieve 1 but no clicked consult gives false.
        boolean result = true;
        if (null != cacheBean && null != cacheBean.rxParams) {
            result = !(StringUtils.isEmpty(cacheBean.mPrescriptionImages) && !needSkipImageCheck
                    && !(cacheBean.rxParams.consultingDocRelieveRequired == 1 && cacheBean.mIsClickConsult))
            ;
        }
        return result;
    }

    //是否展示处方疾病类型
    public static boolean isDiseaseShown(JKOrderConfirmBean cacheBean) {
        boolean result = false;
        if (null != cacheBean && null != cacheBean.rxParams) {
            result = (cacheBean.rxParams.isDiseaseShow == 1);
        }
        return result;
    }

    public static int getDiseaseVisibility(JKOrderConfirmBean cacheBean) {
        // Visibility follows isDiseaseRequired, not isDiseaseShown.
        return isDiseaseRequired(cacheBean) ? View.VISIBLE : View.GONE;
    }

    public static boolean isDiseaseRequired(JKOrderConfirmBean cacheBean) {
        boolean result = false;
        if (null != cacheBean && null != cacheBean.rxParams) {
            result = (cacheBean.rxParams.isDiseaseRequired == 1);
        }
        return result;
    }

    public static int getOrderUserInfoVisibility(JKOrderConfirmBean cacheBean) {
        return isOrderUserInfoNeeded(cacheBean) ? View.VISIBLE : View.GONE;
    }

    //是否显示订单用户资料
    public static boolean isOrderUserInfoNeeded(JKOrderConfirmBean cacheBean) {
        boolean result = false;
        if (null != cacheBean && null != cacheBean.rxParams) {
            result = (cacheBean.rxParams.isOrderUserInfoNeed == 1);
        }
        return result;
    }

    public static int getCaseVisibility(JKOrderConfirmBean cacheBean) {
        return isCaseNeeded(cacheBean) ? View.VISIBLE : View.GONE;
    }

    public static boolean isCaseNeeded(JKOrderConfirmBean cacheBean) {
        boolean result = false;
        if (null != cacheBean && null != cacheBean.rxParams) {
            result = (cacheBean.rxParams.isCase == 1);
        }
        return result;
    }

    //处方用户信息合理
    public static boolean validateMedicineUser(JKOrderConfirmBean settlementOrderBean) {
        // Also false for an order with no prescription, so callers get false both for a failed
        // check and for a non-prescription order.
        if (null == settlementOrderBean || !settlementOrderBean.mRxExist) {
            return false;
        }
        // Requires mMerchantInfoList to be non-null once mRxExist is true. Merchants without
        // invoice info are skipped.
        for (JKOrderConfirmMerchant aMerchantInfoBean : settlementOrderBean.mMerchantInfoList) {
            if (null == aMerchantInfoBean || null == aMerchantInfoBean.mInvoiceInfo) {
                continue;
            }
            // Only business-title invoices ("2") demand a medicine user with an identity card
            // number; other title types pass. The first failing merchant shows a toast and ends
            // the method.
            switch (aMerchantInfoBean.mInvoiceInfo.consigneeType) {
                case JKInvoiceInfo.TITLE_TYPE_BUSSINESS:
                    if (null == settlementOrderBean.mMedicineUser) {
                        ToastUtils.show("请填写用药人信息！");
                        return false;
                    }
                    if (StringUtils.isEmpty(settlementOrderBean.mMedicineUser.getIdCardNumber())) {
                        ToastUtils.show("为了更好的保护用药安全，请完善用药人信息");
                        return false;
                    }
                    break;
                default:
                    break;
            }

        }
        // True when every merchant with invoice info passes, including when no merchant has any.
        return true;
    }
}
