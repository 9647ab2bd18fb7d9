/*
 * Declares an ARouter provider that handles URLs and actions, and each method returns a boolean.
 */
package com.garrevik.jiankemall.basemodule.service;

import android.content.Context;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.garrevik.jiankemall.basemodule.bean.JKShareBean;

public interface UrlActionService extends IProvider {
    /**
     * 根据Url进行跳转
     */
    boolean dealUrl(Context context, String urlStr);

    boolean dealAction(Context context, String action, String url, JKShareBean shareModel);

    /**
     * Unlike dealAction, this also receives a parent ViewGroup along with the URL and share model.
     */
    boolean dealJKMallUrl(Context context, ViewGroup parentView, String url, JKShareBean shareModel);
}
