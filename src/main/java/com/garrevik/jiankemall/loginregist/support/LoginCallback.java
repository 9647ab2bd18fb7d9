/*
 * Gets the outcome of startOneKeyLogin; a failure carries a message text.
 */
package com.garrevik.jiankemall.loginregist.support;

/**
 * 一键登录结果回调：成功时登录流程自行完成，失败时由调用方打开普通登录页
 */
public interface LoginCallback {
    void onLoginSuccess();

    void onLoginFailure(String errorMsg);
}
