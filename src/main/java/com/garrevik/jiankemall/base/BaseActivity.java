/*
 * Base activity for screens that load data over Volley. onCreate pushes the activity onto a shared
 * stack, resolves the request host and builds one full-screen loading dialog. The request helpers
 * then build a GET or POST request, show that dialog and queue the request under this activity's
 * tag. Responses dismiss the dialog while the showDialog flag is set and pass the JSON to the
 * caller's listener. The default error path shows a toast and dismisses the dialog. onDestroy
 * clears the flag, asks RequestManager to cancel by the tag and removes the activity from the
 * stack. Pause, resume and touch events also go to crash reporting and statistics, every launch
 * gets a slide transition, and small wrappers cover analytics, login checks and notification
 * prompts.
 */
package com.garrevik.jiankemall.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.volley.Request;
import com.android.volley.Request.Method;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bugtags.library.Bugtags;
import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.service.LoginCheckService;
import com.garrevik.jiankemall.basemodule.share.LoginListener;
import com.garrevik.jiankemall.basemodule.utils.DialogHelper;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.LogUtils2;
import com.garrevik.jiankemall.basemodule.utils.NotificationUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.common.ApiJsonRequest;
import com.garrevik.jiankemall.common.RequestManager;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;
import com.garrevik.jiankemall.listener.JsonResponseListener;
import com.garrevik.jiankemall.newmodule.analysismanager.AnalysisManager;
import com.garrevik.jiankemall.utils.FullScreenLoadingUtils;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.tencent.stat.StatService;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseActivity extends Activity implements ScreenAutoTracker {

    public static final String TAG = "BaseActivity";
    /**
     * Built once in onCreate and reused by every request helper. It is null-checked before each
     * show or dismiss.
     */
    public Dialog loadingDialog;
    /**
     * Gates whether request callbacks show and dismiss the loading dialog. It is set true when the
     * dialog is built. It is set false when a request is built while host is still null, and in
     * onDestroy. Nothing here sets it back until the next onCreate.
     */
    private boolean showDialog = true;
    /**
     * mHost comes only from the one-argument constructor. onCreate resolves host to mHost, or to
     * the default host when mHost is null, so host is null only before onCreate runs.
     */
    private String host, mHost;
    /**
     * Identity token under which every request from this activity is queued, so onDestroy can
     * cancel them as a group. It is also handed to the loading dialog factory.
     */
    public Object tag = new Object();
    private Dialog addShoppingCartDialog;

    public BaseActivity() {
    }

    /**
     * Lets a subclass choose its own request host. The value is kept in mHost and only applied in
     * onCreate.
     */
    public BaseActivity(String host) {
        mHost = host;
    }

    @Override
    public String getScreenUrl() {
        // Sensors auto-tracking reports the concrete subclass's simple name, e.g. a subclass
        // HomeActivity reports "HomeActivity".
        return this.getClass().getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils2.log(getClass().getSimpleName(), "---------> onCreate()");
        // 添加到Activity栈中
        ActivityStackManager.getInstance().push(this);

        // 设置基础URL
        host = mHost != null ? mHost : RequestUrlUtils.DONGGUAN_HOST_URL;
        // The dialog is built after host is resolved, so helpers called later from a subclass's
        // onCreate, after super, already find both.
        initLoadingDialog();
    }


    private void initLoadingDialog() {
        showDialog = true;
        // The cancel callback dismisses only a dialog that is still showing, so a repeated cancel
        // does nothing.
        loadingDialog = FullScreenLoadingUtils.showLoadingDialog(this, tag,
                new FullScreenLoadingUtils.DialogCancelCallback() {

                    @Override
                    public void cancelDialog(Dialog dialog) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(true);
        // Any key event dismisses the dialog. Returning false leaves the event unconsumed, so the
        // dialog's normal key handling still runs after it.
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                dialog.dismiss();
                return false;
            }
        });
    }

    /**
     * Unchecked cast: the caller's target type decides T. Asking for the wrong view type fails
     * with ClassCastException at the caller's assignment, and an id that is not in the layout
     * yields null.
     */
    protected <T extends View> T generateFindViewById(int id){
        return (T) findViewById(id);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides the loading dialog whenever the activity stops being visible. Queued requests keep
        // running; they are cancelled only in onDestroy.
        loadingDialogDismiss();
    }

    /**
     * 执行请求 覆写后方便控制请求类型
     */
    public void executeRequest(Request<?> request) {
        // A null request is ignored. Otherwise the request is queued under tag so the cancel in
        // onDestroy can find it.
        if (request != null) {
            RequestManager.addToRequestQueue(request, tag);
        }
    }

    /**
     * 使用公用的ErrorListener
     */
    public void executeJsonObjectRequest(String relativeUrl,
                                         final JsonResponseListener listener, boolean showLoadingProgressBar) {
        // Uses the shared error listener, which routes failures to errorRespose.
        executeJsonObjectRequest(relativeUrl, listener, showLoadingProgressBar, errorListener());
    }

    /**
     * 使用自定义ErrorListener
     *
     * @param relativeUrl              相对URL,拼接在HOST之后
     * @param listener                 返回值监听
     * @param generateErrorListenerUrl 返回错误监听
     */
    protected void executeJsonObjectRequest(String relativeUrl,
                                            final JsonResponseListener listener, boolean showLoadingProgressBar, ErrorListener generateErrorListenerUrl) {
        // onCreate always fills host, so the first branch runs only before onCreate. It then uses
        // mHost directly and turns showDialog off for this and later requests. Example: with host
        // set to the default and relativeUrl "/x", the URL is the default host followed by "/x".
        String url;
        if (host == null) {
            url = mHost + relativeUrl;
            showDialog = false;
        } else {
            url = host + relativeUrl;
        }
        Listener<JSONObject> responseListener = new Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                // showDialog is read when the response arrives, not when the request was sent, so
                // a response arriving after onDestroy skips the dismissal.
                if (showDialog)
                    loadingDialogDismiss();
                listener.onJsonObjectResponse(response);
            }
        };
        JsonObjectRequest request = new JsonObjectRequest(Method.GET, url, null, responseListener, generateErrorListenerUrl);
        // Whether the dialog appears depends on showDialog alone. The showLoadingProgressBar
        // argument is not read in this method.
        if (showDialog)
            loadingDialogShow();
        executeRequest(request);
    }

    /**
     * 提交JSON格式数据
     */
    public void executeJsonObjectPostRequest(String relativeUrl,
                                             final JsonResponseListener listener, boolean showLoadingProgressBar, WeakReference errorListener, final Map<String, String> jsonObject) {
        // Same host resolution as the GET helper, including turning showDialog off while host is
        // still null.
        String url;
        if (host == null) {
            url = mHost + relativeUrl;
            showDialog = false;
        } else {
            url = host + relativeUrl;
        }
        Listener<JSONObject> responseListener = new Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                if (showDialog)
                    loadingDialogDismiss();
                listener.onJsonObjectResponse(response);
            }
        };
        // The error listener is held weakly. If the reference or its target is null, nothing is
        // sent, no dialog is shown and the caller's listener never fires.
        if (errorListener != null && errorListener.get() != null) {
            ApiJsonRequest request = new ApiJsonRequest(url,
                    responseListener, (ErrorListener) errorListener.get(), jsonObject);
            // Here the dialog needs both the activity-wide flag and the caller's
            // showLoadingProgressBar.
            if (showDialog && showLoadingProgressBar) {
                loadingDialogShow();
            }
            executeRequest(request);
        }
    }

    /**
     * 提交JSON格式数据
     */
    public void executeJsonObjectPostRequestForGbp(String relativeUrl,
                                                   final JsonResponseListener listener, boolean showLoadingProgressBar, ErrorListener errorListener, final Map<String, String> jsonObject) {
        // relativeUrl goes to the request unchanged, with no host prefix, so callers pass a full
        // URL. The error listener is used directly, with no weak-reference check.
        Listener<JSONObject> responseListener = new Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                if (showDialog)
                    loadingDialogDismiss();
                listener.onJsonObjectResponse(response);
            }
        };

        ApiJsonRequest request = new ApiJsonRequest(
                relativeUrl, responseListener, errorListener,
                jsonObject);
        if (showDialog && showLoadingProgressBar) {
            loadingDialogShow();
        }
        executeRequest(request);
    }

    /**
     * Returns a fresh listener on each call that delegates to errorRespose. Overriding
     * errorRespose therefore changes failure handling for every helper that uses the shared
     * listener.
     */
    protected ErrorListener errorListener() {
        return new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                errorRespose(error);
            }
        };
    }

    /**
     * Unlike the success path, this dismisses the dialog regardless of showDialog.
     */
    protected void errorRespose(VolleyError error) {
        showToast("网络不给力哟,请稍后重试");
        loadingDialogDismiss();
    }

    protected void showToast(String content) {
        ToastUtils.show(content);
    }

    @Override
    protected void onPause() {
        // Bugtags is paused before super.onPause and resumed after super.onResume, and only when
        // the CommonUtils2 feature check passes. StatService is notified in both cases.
        if (CommonUtils2.isFeatureEnabled(BaseActivity.this)) {
            Bugtags.onPause(BaseActivity.this);
        }
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (CommonUtils2.isFeatureEnabled(BaseActivity.this)) {
            Bugtags.onResume(BaseActivity.this);
        }
        StatService.onResume(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Touches are mirrored to Bugtags only when the feature check passes. The event is always
        // dispatched normally and its result returned.
        if (CommonUtils2.isFeatureEnabled(this)) {
            Bugtags.onDispatchTouchEvent(BaseActivity.this, event);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onDestroy() {
        // The flag is cleared first so any response delivered during teardown skips the dialog.
        // Requests under tag are then cancelled before the activity leaves the stack.
        showDialog = false;
        RequestManager.cancelRequest(tag);
        //从Activity栈中移除
        ActivityStackManager.getInstance().remove(this);
        super.onDestroy();
    }


    protected void loadingDialogShow() {
        // With these guards, showing an already visible dialog does nothing, and neither does
        // dismissing a hidden one.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    protected void loadingDialogDismiss() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * BI计算
     *
     * @param eventId
     */
    protected void eventCalculate(String eventId) {
        AnalysisManager.onEvent(this, eventId);
    }

    /**
     * BI计算
     *
     * @param eventId    ID
     * @param eventLabel 标记
     */
    protected void eventCalculateByType(String eventId, String eventLabel) {
        // Reports the label under the fixed attribute key "type".
        AnalysisManager.onEvent(this, eventId, "type", eventLabel);
    }

    /**
     * BI计算
     *
     * @param eventId    ID
     * @param eventLabel 标记
     */
    protected void eventCalculateByType(String eventId, String value1, String value2, String position, String eventLabel, String keyWord, String searchId) {
        // Builds three pairs keyed by the caller's value1, position and keyWord. Equal keys
        // collapse and the later put wins: value1 "a" and position "a" leave only "a"→eventLabel.
        HashMap<String, String> map = new HashMap<>();
        map.put(value1, value2);
        map.put(position, eventLabel);
        map.put(keyWord, searchId);
        AnalysisManager.saveEvent(this, eventId, map);
    }

    /**
     * BI计算
     *
     * @param eventId    ID
     * @param eventLabel 标记
     */
    protected void eventCalculateByType(String eventId, String value, String item, String position, String eventLabel) {
        // Two pairs: value→item and position→eventLabel. If value equals position, only eventLabel
        // remains under that key.
        HashMap<String, String> map = new HashMap<>();
        map.put(value, item);
        map.put(position, eventLabel);
        AnalysisManager.saveEvent(this, eventId, map);
    }

    /**
     * BI计算
     *
     * @param eventId      ID
     * @param positionName 标记
     */
    protected void eventCalculateByPosition(String eventId, String positionName) {
        // Reports the name under the fixed attribute key "position".
        AnalysisManager.onEvent(this, eventId, "position", positionName);
    }

    /**
     * 跳转到目标Activity不需要传递数据
     *
     * @param clazz
     */
    protected void startTargetActivity(final Class clazz) {
        // Goes through the overridden startActivity below, so the slide transition applies.
        startActivity(new Intent(this, clazz));

    }

    /**
     * 跳转到目标Activity需要传递数据
     *
     * @param clazz
     * @param bundle
     */
    protected void startTargetActivity(final Class clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        // A null bundle launches with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 跳转到目标 ActivityForResult Activity
     *
     * @param clazz
     * @param extras
     * @param requestCode
     */
    protected void startTargetActivityForResult(final Class clazz, Bundle extras, int requestCode) {
        Intent intent = new Intent(this, clazz);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // Calls the overridden two-argument startActivityForResult, which adds the slide
        // transition.
        startActivityForResult(intent, requestCode);
    }

    /**
     * 监听物理返回键 更新Activity栈
     */
    @Override
    public void onBackPressed() {
        // super is not called, so the default back handling is skipped. The stack manager's
        // finishTopActivity takes its place.
        ActivityStackManager.getInstance().finishTopActivity();
    }

    protected void isLogin(Bundle bundle, LoginListener loginCallback) {
        // Looks up the login service by its ARouter path. When no service is registered for that
        // path, the callback is never invoked.
        LoginCheckService service = (LoginCheckService) ARouter.getInstance().build("/jiankemall/LoginManager").navigation();
        if (service != null) {
            service.checkLogin(this, bundle, loginCallback);
        }
    }

    /**
     * 优化转场 动画 右入 左出
     *
     * @param intent
     */
    @Override
    public void startActivity(Intent intent) {
        // overridePendingTransition applies to the transition just started, so it must follow the
        // launch call.
        super.startActivity(intent);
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
        // Null adds no extra properties to tracked screen events.
        return null;
    }

    /**
     * 显示通知弹窗
     *
     * @param type            弹窗类型
     * @param dismissListener
     */
    protected boolean showNotificationDialog(int type, DialogInterface.OnDismissListener dismissListener) {
        // Returns false without showing a dialog when the activity is finishing or destroyed, or
        // when notifications are already enabled.
        if (!isDestroyed() && !isFinishing()) {
            if (NotificationUtils.isEnabled()) {
                return false;
            }
            // Types 0 and 1 each need their own preference check. Type 3 shows when the shown flag
            // is unset. Any other type, e.g. 2, returns false. A true result means a reminder
            // dialog was shown.
            switch (type) {
                case 0:
                    if (AppPreferences.shouldShowFlashNotification(this)) {
                        DialogHelper dialogHelper = new DialogHelper(this);
                        dialogHelper.showAppRemindDialog(dismissListener, type).show();
                        return true;
                    }
                    break;
                case 1:
                    if (AppPreferences.shouldShowNotification(this)) {
                        DialogHelper dialogHelper = new DialogHelper(this);
                        dialogHelper.showAppRemindDialog(dismissListener, type).show();
                        return true;
                    }
                    break;
                case 3:
                    if (!AppPreferences.isNotificationShow(this)) {
                        DialogHelper dialogHelper = new DialogHelper(this);
                        dialogHelper.showAppRemindDialog(dismissListener, type).show();
                        return true;
                    }
                default:
                    break;
            }
        }
        return false;
    }


}
