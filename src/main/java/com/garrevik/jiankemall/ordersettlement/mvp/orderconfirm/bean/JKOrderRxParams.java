/*
 * Holds the prescription and medicine-user rules sent to the order confirmation page, as public
 * fields set directly. Most int flags use 1 for yes and 2 for no, so a flag that is never set
 * stays 0 and matches neither value. userInfoQuestionList holds the questions to put to the user.
 * UserQuestion is a non-static inner class, so each one keeps a reference to its enclosing
 * JKOrderRxParams: creating one needs an outer instance, and serializing one writes the outer
 * object too.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean;

import java.io.Serializable;
import java.util.List;

/**
 * **************************************************************
 * 描    述：处方信息实体
 * **************************************************************
 */

public class JKOrderRxParams implements Serializable {
    public String orderUserInfoNeedQuestion;
    /**
     * 是否需要填写用户信息（1=需要，2=不需要）
     */
    public int isDrugUserInfoNeed;
    /**
     * 购买商品：1=是，2=否
     */
    public int canBuyGoodsPurchased;

    /**
     * 用户信息：1=是，2=否
     */
    public int isOrderUserInfoNeed;
    /**
     * 是否需要填写受方信息（1=需要，2=不需要）
     */
    public int isUserHealthInfoNeed;
    /**
     * 处方单图片：1=是，2=否
     * 是否需要上传处方图片：
     * 服用人用药时序过短：此时需要上传处方
     * 1.单双职工：本字段表示上传处方图
     * 2.当选中受方，切换至非处方单品时：本字段表示上传任意图片
     */
    public int isReceiptNeed;
    //用户选择代配送原因(1是替代用药、2是心意订单或其他)
    public int chooseDragUserOrRxSign;
    /**
     * 签字：1=是，2=否
     */
    public int isSign;
    /**
     * 是否代配送 （需要校验身份证 1.是 2.否）
     */
    public int isValidate;
    /**
     * 设为默认服用人：1=是，2=否
     */
    public int isDrugUserNameCheck;
    public int isCase;//根据这个参数判断正在选择处方 还是 病历

    //咨询用药
    public int consultingDocRelieveRequired;
    //药品使用禁忌-询问疾病史:用户需要点击禁忌确认按钮才能添加购物车弹窗
    public int isDiseaseRequired;
    //显示疾病史弹窗
    public int isDiseaseShow;

    /**
     * Each entry pairs the question's settings, including rightAnswer, with an answer field that
     * holds the user's reply.
     */
    public List<UserQuestion> userInfoQuestionList;

    public class UserQuestion implements Serializable {
        /**
         * 是否需要电话跟进售后：1=是，2=否
         * 当为1时，若用户选择“否”，则在工单备注中备注“客人选择了来院就诊”
         */
        public int isNeedCall;
        /**
         * 是用户填写问题：1=是，2=否
         */
        public int isUserFill;
        /**
         * 问题描述
         */
        public String question;
        /**
         * 问题类型：1=选择，2=填空
         */
        public String questionType;
        /**
         * 选项1
         */
        public String optionOne;
        /**
         * 选项2
         */
        public String optionSecond;
        /**
         * 选：默认值 0
         * 填：默认值输入框的提示
         */
        public String defaultOption;
        /**
         * 选:正确答案1：正确，2：错误。 9:非必填题
         * 填:正确答案  号：A操作
         */
        public String rightAnswer;
        /**
         * 选:错误提示
         */
        public String errorMsg;
        /**
         * Holds the user's reply; this bean does no check of it against rightAnswer.
         */
        public String answer;
    }
}
