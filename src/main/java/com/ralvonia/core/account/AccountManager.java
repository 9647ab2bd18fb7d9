/*
 * Eager singleton that holds no state and forwards each call to AccountService.getInstance(), so
 * every answer reflects AccountService at the moment of asking.
 */
package com.ralvonia.core.account;

import com.ralvonia.core.account.entity.UserInfo;

/**
 * The logged-in account as the network layer asks for it; the state itself is AccountService's.
 */
public class AccountManager {
    private static final AccountManager instance = new AccountManager();

    private AccountManager() {
    }

    public static AccountManager getInstance() {
        return instance;
    }

    public boolean isLogin() {
        return AccountService.getInstance().isLoggedIn();
    }

    public UserInfo getUserInfo() {
        return AccountService.getInstance().getUserInfo();
    }
}
