/*
 * Registers the login group's three routes in the given atlas: AccountSecurityActivity and
 * LoginActivity as activities, and LoginRouter as a provider.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.garrevik.jiankemall.loginregist.support.LoginRouter;
import com.garrevik.jiankemall.loginregist.mvp.account.accountsecurity.AccountSecurityActivity;
import com.garrevik.jiankemall.loginregist.mvp.login.view.activity.LoginActivity;

import java.util.Map;

public class ARouter$$Group$$loginregist implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/loginregist/AccountSecurityActivity", RouteMeta.build(RouteType.ACTIVITY, AccountSecurityActivity.class, "/loginregist/accountsecurityactivity", "loginregist", null, -1, Integer.MIN_VALUE));
    // LREntryService is the key, but the class behind it is LoginRouter, typed PROVIDER. It sits
    // between the two activity entries only because the keys are put in character order.
    atlas.put("/loginregist/LREntryService", RouteMeta.build(RouteType.PROVIDER, LoginRouter.class, "/loginregist/lrentryservice", "loginregist", null, -1, Integer.MIN_VALUE));
    atlas.put("/loginregist/LoginActivity", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/loginregist/loginactivity", "loginregist", null, -1, Integer.MIN_VALUE));
  }
}
