/*
 * Implements LoginCheckService by passing the context, bundle and listener to LoginRegistManager
 * and starting its "start_login_activity" service. init does nothing.
 */
package com.garrevik.jiankemall.newmodule.modulemanager;

import android.content.Context;
import android.os.Bundle;

import com.garrevik.jiankemall.basemodule.service.LoginCheckService;
import com.garrevik.jiankemall.basemodule.share.LoginListener;

public class LoginManager implements LoginCheckService {
    @Override
    public void init(Context context) {

    }

    @Override
    public void checkLogin(Context context, Bundle bundle, LoginListener listener) {
        LoginRegistManager.getInstance(context, bundle, listener).startService("start_login_activity");
    }
}
