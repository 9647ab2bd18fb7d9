package com.ralvonia.core.account;

import com.ralvonia.core.account.entity.UserInfo;

/***********************************************************************************
 * 描述：用户信息提供者
 *
 ***********************************************************************************/
public interface UserInfoProvider {
    /**
     * 储存用户信息
     */
    void save(UserInfo userInfo);

    /**
     * 清空用户信息
     */
    void clear();

    /**
     * 加载用户信息
     */
    UserInfo load();
}
