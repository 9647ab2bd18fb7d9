/*
 * Callback through which a login flow hands back the logged-in user's UserInfo.
 */
package com.ralvonia.core.callback;

import com.ralvonia.core.account.entity.UserInfo;

/**
 * Told once a user is logged in.
 */
public interface LoginCallback {
    void loginSuccess(UserInfo userInfo);
}
