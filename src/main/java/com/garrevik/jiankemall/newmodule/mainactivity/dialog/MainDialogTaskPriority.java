/*
 * Lists the home dialog kinds. Tasks store each entry's ordinal as their priority, so declaration
 * order is the run order, from CHECK_BLACKLIST first to MARKET_COMMENT last. Moving an entry
 * changes when its dialog can appear relative to the others.
 */
package com.garrevik.jiankemall.newmodule.mainactivity.dialog;

public enum MainDialogTaskPriority {

    /**
     * 检查黑名单用户
     */
    CHECK_BLACKLIST,
    /**
     * 新羽引导
     */
    NEW_FEATHER_GUIDE,
    /**
     * 强制更新app
     */
    FORCE_APP_UPDATE,
    /**
     * 隐私协议弹窗
     */
    HOME_PRIVACY,
    /**
     * 下载落地页
     */
    DOWANLOAD_AD,
    /**
     * 剪贴板数据提示
     */
    CLIP_CHECK,
    /**
     * 新人包领取弹窗
     */
    NEW_USER_GIFT,


    /**
     * 代领完成提醒
     */
    ADVANCE_ORDER_NOTICE,
    /**
     * 预下单，去支付提醒
     */
    WAIT_PAY_ORDER,
    /**
     * 预下单领取弹窗
     */
    ORDER_NEW_USER_GIFT,
    /**
     * 用户会员标识
     */
    USER_VIP_UPDATE,
    /**
     * 首页活动弹窗
     */
    HOME_ACTIVITY_AD,
    /**
     * app升级
     */
    APP_UPDATE,
    /**
     * 健康圈上线
     */
    HEALTH_CIRCLE_ONLINE,
    /**
     * 市场前好评
     */
    MARKET_COMMENT,
}
