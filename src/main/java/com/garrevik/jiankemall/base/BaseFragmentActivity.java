/*
 * Gives every activity built on it a shared lifecycle. From onCreate to onDestroy it sits on the
 * shared activity stack, and it holds one loading dialog that is shown before JSON GET requests
 * and hidden on success or error. Volley requests sent through executeRequest carry this
 * activity's tag, so onDestroy can cancel them all at once. It forwards lifecycle and touch events
 * to Bugtags when a feature flag is on, and to StatService always. Every activity start gets the
 * same slide transition, and it decides whether a notification reminder dialog should appear.
 */
package com.garrevik.jiankemall.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bugtags.library.Bugtags;
import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.service.LoginCheckService;
import com.garrevik.jiankemall.basemodule.share.LoginListener;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.DialogHelper;
import com.garrevik.jiankemall.basemodule.utils.NotificationUtils;
import com.garrevik.jiankemall.common.RequestManager;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;
import com.garrevik.jiankemall.listener.JsonResponseListener;
import com.garrevik.jiankemall.newmodule.analysismanager.AnalysisManager;
import com.garrevik.jiankemall.utils.FullScreenLoadingUtils;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.tencent.stat.StatService;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseFragmentActivity extends AppCompatActivity implements ScreenAutoTracker {
    public static final String TAG = "BaseFragmentActivity";

    public Dialog loadingDialog;
    /**
     * Identity object used as the Volley request tag and passed to the loading dialog; onDestroy
     * cancels every request queued under it, so it must stay the same instance for the activity's
     * lifetime.
     */
    public Object tag = new Object();

    @Override
    public String getScreenUrl() {
        // The tracked screen name is the simple name of the concrete subclass, so a subclass named
        // OrderActivity reports "OrderActivity".
        return this.getClass().getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pushed here and removed in onDestroy; onBackPressed depends on this stack to find which
        // activity to finish.
        ActivityStackManager.getInstance().push(BaseFragmentActivity.this);
        // The dialog is built once per activity here; loadingDialogShow and loadingDialogDismiss
        // only toggle it and both guard against null.
        initLoadingDialog();
    }

    /**
     * 初始化loadingDialog
     */
    private void initLoadingDialog() {
        loadingDialog = FullScreenLoadingUtils.showLoadingDialog(BaseFragmentActivity.this, tag, new FullScreenLoadingUtils.DialogCancelCallback() {
            @Override
            public void cancelDialog(Dialog dialog) {
                if (null != dialog && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        // Back and outside touches cannot cancel it, but the key listener below dismisses it on
        // any key event; returning false leaves the event unconsumed.
        loadingDialog.setCancelable(false);
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (null != dialog) {
                    dialog.dismiss();
                }
                return false;
            }
        });
    }

    protected void executeRequest(Request<?> request) {
        if (null != request) {
            RequestManager.addToRequestQueue(request, tag);
        }
    }

    protected void executeJsonObjectRequest(String relativeUrl, final JsonResponseListener listener, boolean isLoadingShow) {
        // relativeUrl is appended to the fixed host exactly as given, with no separator added.
        String urlString = RequestUrlUtils.DONGGUAN_HOST_URL + relativeUrl;

        // Dismisses before handing over the JSON; the error path dismisses too, so the dialog
        // closes on either outcome.
        Response.Listener listener_ = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject JSONObject) {
                loadingDialogDismiss();
                listener.onJsonObjectResponse(JSONObject);
            }
        };

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, urlString, null, listener_, errorListener());
        // The dialog is shown before the request is queued, so the later dismiss from either
        // callback always finds it in place.
        if (isLoadingShow) {
            loadingDialogShow();
        }
        executeRequest(jsonObjectRequest);
    }

    /**
     * Subclasses may override this. The default shows a generic network toast and dismisses the
     * dialog, which is a no-op when it was never shown.
     */
    protected Response.ErrorListener errorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                com.garrevik.jiankemall.basemodule.utils.ToastUtils.show("网络不给力哟,请稍后重试");
                loadingDialogDismiss();
            }
        };
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The flag is checked on every touch event, so Bugtags forwarding follows the current
        // setting.
        if (CommonUtils2.isFeatureEnabled(this)) {
            Bugtags.onDispatchTouchEvent(this, ev);
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onPause() {
        // Bugtags is paused before super.onPause and resumed after super.onResume, so its calls
        // sit inside the framework's pause and resume.
        if (CommonUtils2.isFeatureEnabled(this)) {
            Bugtags.onPause(this);
        }
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (CommonUtils2.isFeatureEnabled(this)) {
            Bugtags.onResume(this);
        }
        StatService.onResume(this);
    }

    @Override
    protected void onDestroy() {
        // Cancels this activity's pending requests first, so their callbacks do not run against a
        // destroyed activity and its dialog.
        RequestManager.cancelRequest(tag);
        ActivityStackManager.getInstance().remove(BaseFragmentActivity.this);
        super.onDestroy();
    }

    protected void loadingDialogShow() {
        if (null != loadingDialog) {
            loadingDialog.show();
        }
    }

    protected void loadingDialogDismiss() {
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 跳转到目标Activity
     */
    protected void startTargetActivity(Class<?> clazz) {
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
    }

    /**
     * 跳转到目标Activity
     */
    protected void startTargetActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // super is not called; this finishes whichever activity is on top of the shared stack,
        // normally this one.
        ActivityStackManager.getInstance().finishTopActivity();
    }

    protected void eventCalculate(String event) {
        AnalysisManager.onEvent(this, event);
    }

    protected void eventCalculateByType(String event, String type) {
        AnalysisManager.onEvent(this, event, "type", type);
    }

    protected void eventCalculateByPosition(String event, String position) {
        AnalysisManager.onEvent(this, event, "position", position);
    }

    protected void isLogin(Bundle bundle, LoginListener listener) {
        // If no login service is registered at this path, nothing happens and the listener is
        // never called.
        LoginCheckService loginCheckService = (LoginCheckService) ARouter.getInstance().build("/jiankemall/LoginManager").navigation();
        if (loginCheckService != null) loginCheckService.checkLogin(this, bundle, listener);
    }


    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // startTargetActivity also goes through here, so both helpers get the right-in/left-out
        // slide.
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // null means no extra properties are attached to auto-tracked screen events.
        return null;
    }

    /**
     * Returns true only when a reminder dialog was actually shown. It returns false while the
     * activity is finishing or destroyed, or when notifications are already enabled. Style 3 is
     * shown at most once and recorded here; styles 0 and 1 rely on AppPreferences checks and
     * record nothing here; any other style returns false.
     */
    protected boolean showNotificationDialog(int style, DialogInterface.OnDismissListener DismissListener) {
        if (isDestroyed() || isFinishing()) {
            return false;
        }
        if (NotificationUtils.isEnabled()) {
            return false;
        }
        switch (style) {
            case 3:
                if (AppPreferences.isNotificationShow(BaseFragmentActivity.this)) {
                    return false;
                } else {
                    new DialogHelper(BaseFragmentActivity.this).showAppRemindDialog(DismissListener, style).show();
                    // Recorded after showing, so the next call with style 3 returns false at the
                    // check above.
                    AppPreferences.markNotificationShown(BaseFragmentActivity.this);
                    return true;
                }
            case 0:
                if (AppPreferences.shouldShowFlashNotification(BaseFragmentActivity.this)) {
                    new DialogHelper(BaseFragmentActivity.this).showAppRemindDialog(DismissListener, style).show();
                    return true;
                } else {
                    return false;
                }
            case 1:
                if (AppPreferences.shouldShowNotification(BaseFragmentActivity.this)) {
                    new DialogHelper(BaseFragmentActivity.this).showAppRemindDialog(DismissListener, style).show();
                    return true;
                } else {
                    return false;
                }
            default:
                return false;
        }
    }
}
