/*
 * On the app's first open only, fetches an ad landing URL and opens it through the router. A
 * non-empty url field reports true, which ends the home dialog queue, and then loads the page. An
 * empty body or url, a parse error, a failure or an error reports false, so the next task runs. On
 * later opens the task reports false at once without making a request.
 */
package com.garrevik.jiankemall.newmodule.mainactivity.dialog;

import android.app.Activity;
import android.content.Context;

import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;

import org.json.JSONObject;

public class MainDownloadAdDialogTask extends BaseDialogTask {


    public MainDownloadAdDialogTask(Context context, int priority) {
        super(context, priority);
    }

    @Override
    public void execute(MainDialogCallback mCallback) {
        super.execute(mCallback);
        this.mCallback = mCallback;
        if (AppPreferences.isAppFirstOpen()) {
            getAdInfo();
        } else {
            invokeCallback(false);
        }
    }

    private void getAdInfo() {
        String url = RequestUrlUtils.ACGI_AC_HOST + "/ad/ad-urls";
        // No auth headers are sent, and mContext must be an Activity because of the cast.
        HttpRequest.request((Activity) mContext, url, null, null, null).execute(new StringHttpCallback(null, 0) {
            @Override
            public void onSuccess(String result) {
                if (StringUtils.isEmpty(result)) {
                    invokeCallback(false);
                } else {
                    try {
                        // optString gives an empty string when url is missing, which takes the
                        // false branch below.
                        String adUrl = new JSONObject(result).optString("url");
                        if (StringUtils.isNotEmpty(adUrl)) {
                            // True is reported before dispatchLoadUrl is called, so the manager's
                            // run ends ahead of the navigation.
                            invokeCallback(true);
                            RouteNavigator.dispatchLoadUrl(mContext, adUrl, "", null);
                        } else {
                            invokeCallback(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        invokeCallback(false);
                    }
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                invokeCallback(false);
            }

            @Override
            public void onError(String msg) {
                invokeCallback(false);
            }
        });
    }
}
