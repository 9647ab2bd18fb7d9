/*
 * Shows the health circle announcement until a stored flag records that it has appeared, and skips
 * the task on later runs. For a logged-in user it fetches the health circle user data, joins the
 * returned content lines into bulleted text and opens MainHealthCircleDialog. The dialog's enter
 * button leads to the health circle tab on MainActivity. A successful reply with at least one
 * content line sets the flag and reports true, which ends the home dialog queue. A missing login
 * or context, an empty or unsuccessful reply, no content, a failure or an error reports false
 * instead.
 */
package com.garrevik.jiankemall.newmodule.mainactivity.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.garrevik.jiankemall.activity.MainActivity;
import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;
import com.garrevik.jiankemall.newmodule.mainactivity.bean.HealthCircleUserResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * 健康圈上线弹窗
 */

public class MainHealthCircleDialogTask extends BaseDialogTask {

    public MainHealthCircleDialogTask(Context context, int priority) {
        super(context, priority);
    }

    @Override
    public void execute(final MainDialogCallback callback) {
        super.execute(callback);
        // The flag is set only after the dialog is shown, so a failed fetch leaves it unset and
        // the task is tried again on a later run.
        if (AppPreferences.isMainHealthDialog(mContext)) {
            invokeCallback(false);
        } else {
            getHealthCircleDialog();
        }
    }

    private void getHealthCircleDialog() {
        if (mContext == null || !AppPreferences.isLogin(mContext)) {
            invokeCallback(false);
            return;
        }
        String url = RequestUrlUtils.HEALTHS_HOST + "/manager/cyclesApp/user";
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "bearer " + AppPreferences
                .getHeaderAccessToken(BaseApplication.getInstance()));
        // mContext must be an Activity because of the cast.
        HttpRequest.request((Activity) mContext, url, headers, null, null).execute(new StringHttpCallback(null, 0) {
            @Override
            public void onSuccess(String result) {
                if (StringUtils.isEmpty(result)) {
                    invokeCallback(false);
                } else {
                    // The reply must parse into a response with success true and non-null data;
                    // anything else ends with false.
                    HealthCircleUserResponse response = (HealthCircleUserResponse) JsonUtils.fromJson(result,
                            (Type) HealthCircleUserResponse.class);
                    if (response != null && response.success && response.data != null) {
                        MainHealthCircleDialog dialog = new MainHealthCircleDialog(mContext);
                        if (response.data.content != null && response.data.content.size() > 0) {
                            String contentChild = "";
                            // Each line gets a bullet prefix, and every line except the last ends
                            // in a newline. For example, content ["A", "B"] becomes "• A", a line
                            // break, then "• B".
                            for (int i = 0; i < response.data.content.size(); i++) {
                                if (i == response.data.content.size() - 1) {
                                    contentChild = contentChild + "• " + response.data.content.get(i);
                                } else {
                                    contentChild = contentChild + "• " + response.data.content.get(i) + "\n";
                                }
                            }
                            dialog.updateUI(contentChild);
                            dialog.show();
                            // Setting the listener after show() still works, because
                            // MainHealthCircleDialog reads it at click time.
                            dialog.setOnClickListener(new View.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View v) {
                                    // 跳转首页-》健康工作台
                                    goMainHealthTab();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                            // The flag is marked before the callback, so later runs skip this task
                            // even if the user never taps the dialog.
                            AppPreferences.setMainHealthDialog(mContext, true);
                            invokeCallback(true);
                        } else {
                            invokeCallback(false);
                        }
                    } else {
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

    private void goMainHealthTab() {
        // If MainActivity is not on the stack, it is started and nothing else is done here.
        if (ActivityStackManager.getInstance().getActivity(MainActivity.class) == null) {
            mContext.startActivity(new Intent(mContext, MainActivity.class));
            return;
        }
        // Other activities are finished first so that MainActivity's tab is switched with nothing
        // stacked above it.
        ActivityStackManager.getInstance().finishAllExcept(MainActivity.class);
        ((MainActivity) ActivityStackManager.getInstance().getActivity(MainActivity.class)).setMenuSelected
                ("healthCircle");
    }
}
