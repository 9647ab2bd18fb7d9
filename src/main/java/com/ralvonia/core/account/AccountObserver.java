package com.ralvonia.core.account;

import cn.ralvonia.api.utils.observer.Observable;
import cn.ralvonia.api.utils.observer.Observer;

import com.ralvonia.core.account.entity.UserInfo;

/***********************************************************************************
 * 描述：账户事件观察接口
 *
 ***********************************************************************************/
public interface AccountObserver extends Observer<UserInfo> {
    /**
     * 用户退出回调
     *
     * @param userInfo 退出的用户
     * @param reason   退出原因
     */
    void onUserLogout(UserInfo userInfo, int reason);

    /**
     * 用户登录回调
     *
     * @param userInfo 用户信息
     */
    void onUserLoggedIn(UserInfo userInfo);

    /**
     * 用户回调
     * @param service 发出通知的被观察者
     * @param userInfo 用户信息
     */
    @Deprecated
    void onUserLoggedInLegacy(Observable service, UserInfo userInfo);
}
