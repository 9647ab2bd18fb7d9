/*
 * Stores the logged-in user under one fixed key in a PreferenceStore named "com_jk_kernel". save
 * overwrites that entry, clear removes it, and load casts whatever is stored back to UserInfo for
 * AccountService.
 */
package com.ralvonia.core.account;

import android.content.Context;

import cn.ralvonia.api.utils.PreferenceStore;

import com.ralvonia.core.account.entity.UserInfo;

/***********************************************************************************
 * 描述：本地储存用户信息方案
 *
 ***********************************************************************************/
public class UserInfoPreferences implements UserInfoProvider {

    private final String userInfoKey = "com.jk.kernel.userinfo";

    private PreferenceStore storage;

    public UserInfoPreferences(Context context) {
        storage = new PreferenceStore(context, "com_jk_kernel");
    }

    @Override
    public void save(UserInfo userInfo) {
        storage.put(userInfoKey, userInfo);
    }

    @Override
    public void clear() {
        storage.remove(userInfoKey);
    }

    @Override
    public UserInfo load() {
        // Returns null when nothing is stored; a stored value of another type fails the cast.
        return (UserInfo) storage.get(userInfoKey);
    }
}
