/*
 * Implements UrlActionService by handing every call to the static handlers in JKWebViewUrlUtility
 * and passing an empty secondCode wherever that handler takes one. dealAction first tries the
 * product, team and account matcher. It falls back to the general jkmall router only when that
 * matcher returns false. init does nothing, so no setup call is needed.
 */
package com.garrevik.jiankemall.newmodule.h5;

import android.content.Context;
import android.view.ViewGroup;

import com.garrevik.jiankemall.basemodule.bean.JKShareBean;
import com.garrevik.jiankemall.basemodule.service.UrlActionService;

public class JKArouterLoadUrlService implements UrlActionService {

    @Override
    public boolean dealUrl(Context context, String url) {
        return JKWebViewUrlUtility.dealProductUrl(context, url);
    }

    @Override
    public boolean dealJKMallUrl(Context context, ViewGroup view, String url, JKShareBean jkShareBean) {
        // This uses the ViewGroup overload, so showShareView deep links can show a share view here
        // but not through dealAction.
        return JKWebViewUrlUtility.dealJKMallUrl(context, view, url, "", jkShareBean);
    }

    @Override
    public boolean dealAction(Context context, String url, String action, JKShareBean jkShareBean) {
        if (JKWebViewUrlUtility.dealProductUrl(context, url)) {
            return true;
        } else if (JKWebViewUrlUtility.dealJKMallUrl(context, url, action, "", jkShareBean)) {
            return true;
        }
        return false;
    }

    @Override
    public void init(Context context) {

    }
}
