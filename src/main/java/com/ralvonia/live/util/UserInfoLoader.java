/*
 * Runs a callback with the logged-in user, starting a login first when needed. When user info is
 * present the callback runs at once; otherwise a one-shot account observer is registered that
 * calls back on the next login and then removes itself, and the host's export interface, if set,
 * is asked to start login.
 */
package com.ralvonia.live.util;

import cn.ralvonia.api.utils.observer.Observable;

import com.ralvonia.core.account.AccountObserver;
import com.ralvonia.core.account.AccountService;
import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.core.callback.LoginCallback;
import com.ralvonia.live.LiveSdk;

public class UserInfoLoader {

    public static void ensureLogin(LoginCallback callback) {
        UserInfo userInfo = AccountService.getInstance().getUserInfo();
        if (userInfo != null) {
            if (callback != null) {
                callback.loginSuccess(userInfo);
            }

        } else {
            // With a null callback nothing happens at all, not even the start of a login.
            if (callback != null) {
                AccountObserver accountListener = new EmptyAccountListener() {
                    @Override
                    public void onUserLoggedIn(UserInfo userInfo) {
                        if (callback != null) {
                            callback.loginSuccess(userInfo);
                        }
                        AccountService.getInstance().removeObserver(this);
                    }
                };
                AccountService.getInstance().addObserver(accountListener);
                if (LiveSdk.mLiveExportInterface != null) {
                    LiveSdk.mLiveExportInterface.startLogin();
                }
            }
        }
    }

    /**
     * No-op base so the anonymous observer overrides only onUserLoggedIn.
     */
    private static class EmptyAccountListener implements AccountObserver {

        @Override
        public void onUserLoggedInLegacy(Observable event, UserInfo userInfo) {

        }

        @Override
        public void onUserLoggedIn(UserInfo userInfo) {

        }

        @Override
        public void onUserLogout(UserInfo userInfo, int i) {

        }
    }
}
