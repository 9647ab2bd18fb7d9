/*
 * Base fragment for screens that load data over Volley. onCreate builds a loading dialog from the
 * host activity. The GET helper shows that dialog, queues the request under this fragment's tag,
 * and dismisses the dialog when the response reaches the caller's listener. onDestroy asks
 * RequestManager to cancel by that tag. The default error path shows a toast and dismisses the
 * dialog only while the fragment is attached. Resume, visibility and view-creation callbacks go to
 * Sensors analytics, launches get a slide transition, and small wrappers cover analytics events
 * and login checks.
 */
package com.garrevik.jiankemall.base;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.volley.Request;
import com.android.volley.Request.Method;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.service.LoginCheckService;
import com.garrevik.jiankemall.basemodule.share.LoginListener;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.common.RequestManager;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;
import com.garrevik.jiankemall.listener.JsonResponseListener;
import com.garrevik.jiankemall.newmodule.analysismanager.AnalysisManager;
import com.garrevik.jiankemall.utils.FullScreenLoadingUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.json.JSONObject;

public class BaseFragment extends Fragment {
    public Dialog loadingDialog;
    /**
     * Identity token that groups this fragment's requests for cancellation in onDestroy. It is
     * also passed to the dialog factory.
     */
    public Object tag = new Object();
    protected String TAG = getClass().getSimpleName();
    /**
     * Reset to true on every onCreateView, including when the view is re-created. Nothing here
     * sets it to false.
     */
    protected boolean isFirstInit = true;
    /**
     * Activity cached at view creation. It is null until onCreateView first runs.
     */
    protected Activity mActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the fragment is not yet attached, no dialog is built and loadingDialog stays null, so
        // the show and dismiss helpers do nothing.
        initLoadingDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isFirstInit = true;
        mActivity = getActivity();
        // The base Fragment returns null here, so subclasses supply the view. Calling super still
        // resets isFirstInit and sets mActivity.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 加载进度条
     */
    protected void initLoadingDialog() {
        if (getActivity() != null) {
            loadingDialog = FullScreenLoadingUtils.showLoadingDialog(getActivity(), tag,
                    new FullScreenLoadingUtils.DialogCancelCallback() {

                        @Override
                        public void cancelDialog(Dialog dialog) {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    });
            // Back and outside touches cannot cancel the dialog. The key listener still dismisses
            // it on any key event and returns false, leaving the event unconsumed.
            loadingDialog.setCancelable(false);
            loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    dialog.dismiss();
                    return false;
                }
            });
        }
    }

    /**
     * 执行请求 覆写后方便控制请求类型
     */
    protected void executeRequest(Request<?> request) {
        // Queued under tag so that onDestroy can cancel it.
        RequestManager.addToRequestQueue(request, tag);
    }

    /**
     * 使用公用的ErrorListener
     */
    protected void executeJsonObjectRequest(String relativeUrl, final JsonResponseListener listener, boolean showLoadingProgressBar) {
        executeJsonObjectRequest(relativeUrl, listener, showLoadingProgressBar, errorListener());
    }


    /**
     * 使用自定义ErrorListener
     *
     * @param relativeUrl              相对URL,拼接在HOST之后
     * @param listener                 返回值监听
     * @param generateErrorListenerUrl 返回错误监听
     */
    protected void executeJsonObjectRequest(String relativeUrl, final JsonResponseListener listener, boolean showLoadingProgressBar, ErrorListener generateErrorListenerUrl) {
        // Always uses the default host; there is no per-fragment override. For relativeUrl "/a"
        // the URL is the default host followed by "/a".
        String url = RequestUrlUtils.DONGGUAN_HOST_URL + relativeUrl;
        Listener<JSONObject> responseListener = new Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                // The dismiss runs before the listener, so the listener can show the dialog again
                // for a follow-up request.
                loadingDialogDismiss();
                listener.onJsonObjectResponse(response);
            }
        };
        JsonObjectRequest request = new JsonObjectRequest(Method.GET, url, null, responseListener, generateErrorListenerUrl);
        // Shown for every request made through this helper; showLoadingProgressBar does not affect
        // it.
        loadingDialogShow();
        executeRequest(request);
    }


    protected ErrorListener errorListener() {
        return new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                errorRespose(error);
            }
        };
    }

    protected void errorRespose(VolleyError error) {
        // When the fragment is detached, the failure is dropped: no toast and no dismissal.
        if (getActivity() != null) {
            ToastUtils.show("网络不给力哟,请稍后重试");
            loadingDialogDismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        // Reports the resume to Sensors fragment tracking after the framework's own handling.
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reports the visibility hint, which pager-hosted fragments receive when they come into or
        // leave view.
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        // Show and hide transactions change visibility without pause or resume, so they are
        // reported separately.
        super.onHiddenChanged(hidden);
        // Fragment 的切换回调
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this,hidden);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Requests are cancelled after super.onDestroy. The dialog is not dismissed here.
        RequestManager.cancelRequest(tag);
    }

    /**
     * 跳转到目标Activity
     *
     * @param clazz
     */
    protected void startTargetActivity(final Class clazz) {
        // Unlike the bundle variant, this one does not check attachment before building the
        // intent.
        startActivity(new Intent(getActivity(), clazz));
    }

    /**
     * 跳转到目标Activity
     *
     * @param clazz
     * @param bundle
     */
    protected void startTargetActivity(final Class clazz, Bundle bundle) {
        // Returns without launching when the fragment is detached.
        if (getActivity() == null) return;
        Intent intent = new Intent(getActivity(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected void loadingDialogShow() {
        // Unlike the activity version, this does not check isShowing, so each call reaches
        // Dialog.show.
        if (loadingDialog != null) {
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
     * @param eventId ID
     */
    protected void eventCalculate(String eventId) {
        // Skipped when detached, since the analytics call needs the activity as its context.
        if (getActivity() != null) {
            AnalysisManager.onEvent(getActivity(), eventId);
        }
    }

    /**
     * BI计算
     *
     * @param eventId  ID
     * @param eventLabel 标记
     */
    protected void eventCalculateByType(String eventId, String eventLabel) {
        if (getActivity() != null) {
            AnalysisManager.onEvent(getActivity(), eventId, "type", eventLabel);
        }
    }

    /**
     * BI计算
     *
     * @param eventId  ID
     * @param eventLabel 标记
     */
    protected void eventCalculateByPosition(String eventId, String eventLabel) {
        if (getActivity() != null) {
            AnalysisManager.onEvent(getActivity(), eventId, "position", eventLabel);
        }
    }

    /**
     * Passes getActivity(), which is null when detached. If no service is registered for the path,
     * the callback never runs.
     */
    protected void isLogin(Bundle bundle, LoginListener loginCallback) {
        LoginCheckService service = (LoginCheckService) ARouter.getInstance().build("/jiankemall/LoginManager").navigation();
        if (service != null) {
            service.checkLogin(getActivity(), bundle, loginCallback);
        }
    }

    /**
     * 优化转场 动画 右入 左出
     *
     * @param intent
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Needs an attached activity: getActivity() is dereferenced right after the launch so the
        // slide transition follows it.
        getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
        getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }


    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reports the created view to Sensors auto-tracking after the framework's own handling.
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }
}
