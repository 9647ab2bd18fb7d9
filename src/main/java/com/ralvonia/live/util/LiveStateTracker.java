/*
 * Registers the current user with the live API, sending the account's user id as thirdUserId along
 * with a fixed pass value and the nickname, and maps the reply through Pretreat.pretreat. Nothing
 * is sent when there is no user info, and both result handlers have empty bodies, so success and
 * failure are both ignored.
 */
package com.ralvonia.live.util;

import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.core.account.AccountService;
import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.live.network.ApiProvider;

import java.util.HashMap;
import java.util.Map;

public class LiveStateTracker {

    public static void syncUser() {
        UserInfo userInfo = AccountService.getInstance().getUserInfo();
        if (userInfo != null) {
            String userId = userInfo.getUserid();
            String name = userInfo.getNickname();
            Map<String, Object> map = new HashMap<>();
            map.put("thirdUserId", userId);
            map.put("pass", "YOUR_PASSWORD");
            map.put("name", name);
            ApiProvider.getApi().registerUser(map).map(Pretreat::pretreat).subscribe(
                    s -> onSyncSuccess(s),
                    e -> onSyncError(e)
            );
        }
    }


    private static void onSyncSuccess(String userId) {

    }


    private static void onSyncError(Throwable t) {

    }
}
