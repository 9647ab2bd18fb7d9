/*
 * Implements the AccountObserver callbacks with empty bodies, so a subclass can override only the
 * account events it cares about.
 */
package com.ralvonia.core.account;

import cn.ralvonia.api.utils.observer.Observable;

import com.ralvonia.core.account.entity.UserInfo;

public class NoOpAccountObserver implements AccountObserver {
    @Override
    public void onUserLoggedInLegacy(Observable service, UserInfo userInfo) {

    }

    @Override
    public void onUserLoggedIn(UserInfo userInfo) {

    }

    @Override
    public void onUserLogout(UserInfo userInfo, int reason) {

    }
}
