/*
 * Declares an ARouter provider with one login-check method taking a context, a bundle and a
 * LoginListener.
 */
package com.garrevik.jiankemall.basemodule.service;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.garrevik.jiankemall.basemodule.share.LoginListener;

public interface LoginCheckService extends IProvider {

    //登录校验调用
    void checkLogin(Context mContext, Bundle bundle, LoginListener loginListener);
}
