/*
 * Wires the doctor and live modules into the mall: init sets up their context manager and account
 * service in every process, then in the main process only starts the live SDK with callbacks that
 * route sharing, login and jump links back to mall code. The static account methods copy the
 * mall's stored login data into AccountService, so init must have run before any of them. The
 * header map and trace id read the same stored preferences at each call.
 */
package com.garrevik.jiankemall.newmodule.jkdoctor;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ThirdPartyManager;
import com.garrevik.jiankemall.newmodule.modulemanager.LoginRegistManager;
import com.garrevik.jiankemall.utils.UrlRouter;
import com.ralvonia.core.account.AccountService;
import com.ralvonia.core.account.UserInfoPreferences;
import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.core.context.ContextManager;
import com.ralvonia.live.LiveLauncher;
import com.ralvonia.live.LiveSdk;
import com.ralvonia.live.Project;
import com.ralvonia.live.activity.LiveListActivity;
import com.ralvonia.live.listener.LiveExportInterface;

import java.util.HashMap;
import java.util.Map;

/**
 * Joins the doctor and live modules to the mall: their context and account service, the live SDK,
 * and the mall's login state, which it hands on as the modules' user.
 */
public class JKDoctorManager {

    private static final String LIVE_APP_KEY = "YOUR_LIVE_APP_KEY";
    private static final String LIVE_APP_SECRET = "YOUR_LIVE_APP_SECRET";

    /**
     * Only the main process starts the live SDK, which refuses to start anywhere else.
     */
    public static void init(Application application, boolean isMainProcess) {
        // These two run before the process check, so every process has a context and an account
        // service.
        ContextManager.init(application);
        AccountService.init(new UserInfoPreferences(application));
        if (!isMainProcess) {
            return;
        }
        LiveSdk.getInstance().init(application, LIVE_APP_KEY, LIVE_APP_SECRET, LiveSdk.ENV, Project.MALL, new LiveExportInterface() {
            @Override
            public void shareToWeChat(String title, String description, String imgUrl) {
                ThirdPartyManager.create("share_weixin").share(title, description, "", imgUrl);
            }

            @Override
            public void shareToCycle(String title, String description, String imgUrl) {
                ThirdPartyManager.create("share_weixin_circle").share(title, description, "", imgUrl);
            }

            @Override
            public void startLogin() {
                LoginRegistManager.getInstance(topContext(), null, null).startService("start_login_activity");
            }

            @Override
            public void handleJumpUrl(String jumpUrl) {
                UrlRouter.routeUrl(topContext(), jumpUrl, "0", null, null, null);
            }
        });
        // When LoginRegistManager.getLogin reports a login at startup, the stored user is logged
        // in to AccountService as well, so both start in step.
        if (LoginRegistManager.getLogin(application)) {
            AccountService.getInstance().login(currentUser());
        }
    }

    /**
     * Returns the top activity tracked by ActivityStackManager, or the application when none is
     * tracked, so callbacks still get a context with no screen open.
     */
    private static Context topContext() {
        Activity top = ActivityStackManager.getInstance().getTopActivity();
        return top != null ? top : BaseApplication.getInstance();
    }

    private static UserInfo currentUser() {
        // Builds a fresh UserInfo on each call from the stored access token, nickname, head
        // picture and header access token, in that order.
        Context context = BaseApplication.getInstance();
        return new UserInfo(AppPreferences.getAccessToken(context), AppPreferences.getNickName(context),
                AppPreferences.getHeadPic(context), AppPreferences.getHeaderAccessToken(context));
    }

    public static void accountLogin() {
        AccountService.getInstance().login(currentUser());
    }

    public static void accountUpdate() {
        AccountService.getInstance().updateUserInfo(currentUser());
    }

    public static void accountLogout() {
        AccountService.getInstance().logoutWithReason(0);
    }

    /**
     * Headers the doctor and hospital endpoints expect: the session token and the device id.
     */
    public static Map<String, String> getJKDoctorHeaders() {
        Context context = BaseApplication.getInstance();
        Map<String, String> headers = new HashMap<>();
        String token = AppPreferences.getHeaderAccessToken(context);
        // Authorization is added only for a non-empty header token, while the device and user id
        // headers are always put, whatever their values.
        if (StringUtils.isNotEmpty(token)) {
            headers.put("Authorization", "Bearer " + token);
        }
        headers.put("X-JK-UDID", CommonUtils2.getUuid(context));
        // X-JK-UID carries the same getAccessToken value that getTraceInfo returns.
        headers.put("X-JK-UID", AppPreferences.getAccessToken(context));
        return headers;
    }

    /**
     * The id that traces the user across the modules: the mall account's id.
     */
    public static String getTraceInfo() {
        return AppPreferences.getAccessToken(BaseApplication.getInstance());
    }

    public static void goLiveList(Context context) {
        Intent intent = new Intent(context, LiveListActivity.class);
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void goLiveRoom(Context context, String roomId) {
        // A non-activity context is swapped for the top activity; if none is tracked the fallback
        // is the application, so no room is launched.
        Context top = context instanceof Activity ? context : topContext();
        if (top instanceof Activity) {
            LiveLauncher.playWithDataWarning((Activity) top, roomId, null);
        }
    }
}
