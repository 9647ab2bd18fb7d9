/*
 * Adapts an OkHttp Callback into the app's ApiCallback: onResponse reads the body once, picks a
 * path by HTTP status code and optional request id, and turns the text into a parsed BaseResponse,
 * the raw string or an error string. The callback, a weak reference to the Activity, a main-looper
 * Handler, the target class and the request id are all fixed at construction and shared by the
 * handlers. Results are posted to the main thread through successCallBack, errorCallBack or
 * failCallBack, and only while the Activity is still reachable. Error strings are either the
 * server's own text or one of the EXCEPTION and NULL_DATA constants.
 */
package com.garrevik.jiankemall.httprequest.okhttp;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.httprequest.ApiCallback;
import com.garrevik.jiankemall.httprequest.JkRequestLog;
import com.garrevik.jiankemall.httprequest.httpresponse.BaseResponse;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * T is the type onSuccess receives; the request-id handlers cast Gson's result to BaseResponse, so
 * with a request id typeCls must be a BaseResponse subclass.
 */
public class JkOkHttpCallBack<T> implements Callback {

    /**数据解析判断标志<ONE>**/
    public static final String DATA_ANALYSIS_IDENTIFY_DATA = "data";
    /**
     * "data" and "status" form the envelope requestIdOneDeal reads; "msg" is the error text
     * requestIdTwoDeal reads.
     */
    public static final String DATA_ANALYSIS_IDENTIFY_MSG = "msg";

    /**数据解析判断标志**/
    public static final String DATA_ANALYSIS_IDENTIFY_STATUS = "status";
    /**
     * "message" is the only key requestErrorDeal reads from a failing body.
     */
    public static final String DATA_ANALYSIS_IDENTIFY_MESSAGE = "message";

    /**数据解析判断标志<TWO>**/
    public static final String DATA_ANALYSIS_IDENTIFY_INFO = "info";
    /**
     * "info", "result" and "msg" form the envelope requestIdTwoDeal reads.
     */
    public static final String DATA_ANALYSIS_IDENTIFY_RESULT = "result";

    /**状态标志<ONE>**/
    public static final String STATUS_IDENTIFY_ONE = "2001";
    /**
     * Only status 2001 with non-empty data succeeds in requestIdOneDeal; 2002 and every other
     * status end as NULL_DATA.
     */
    public static final String STATUS_IDENTIFY_TWO = "2002";

    /**状态标志<TWO>**/
    public static final String STATUS_IDENTIFY_ZORE = "0";
    /**
     * In requestIdTwoDeal, result 0 with non-empty info succeeds, 1 reports msg, and anything else
     * is NULL_DATA.
     */
    public static final String STATUS_IDENTIFY_ONES = "1";

    /**异常标志**/
    public static final String EXCEPTION = "exception";
    /**没有数据标志**/
    public static final String NULL_DATA = "nodata";
    /**成功标志**/
    public static final String HTTP_REQUEST_SUCCESSFUL = "http_request_successful";

    /**请求id标志**/
    public static final String REQUEST_ID_ONE = "request_id_one";
    /**
     * A request id must equal one of these two strings exactly to choose a handler, because it is
     * matched by a String switch.
     */
    public static final String REQUEST_ID_TWO = "request_id_two";

    private static final String TAG = "JkRequest@JkOkHttpCallBack";
    public static final String JK_JSON_NAME = "jk_json_name";

    /**本地状态**/
    //activity弱引用为null
    private static final String ACTIVITY_WEAK_REF_IS_NULL = "activity weak ref is null";
    //更新页面时，非当前请求界面
    private static final String UPDATE_UI_PAGE_IS_NOT_CURRENT_PAGE = "update ui page is not request current page";
    /**
     * All three post helpers check this field, so a null callback drops every result quietly.
     */
    private ApiCallback<T> mCallback;
    /**
     * Holding the Activity weakly keeps a pending request from keeping a finished screen
     * reachable; once the reference clears, results are only logged.
     */
    private WeakReference<Activity> activityWeakRef;
    /**
     * The Handler is bound to the main looper, so ApiCallback methods run on the UI thread even
     * though OkHttp calls this Callback on its own thread.
     */
    public Handler mHandler;
    /**
     * Gson parses into this class in both request-id handlers, and emptyBodyData uses it to choose
     * what an empty success delivers.
     */
    public Class<T> typeCls;

    /**http请求code**/
    public static final int HTTP_STATUS_CODE_TWO_ZERO_ONE = 201;
    /**
     * 200 and 201 are the only codes that make an empty or missing body a success.
     */
    public static final int HTTP_STATUS_CODE_TWO_ZERO_ZERO = 200;
    public static final int HTTP_STATUS_CODE_FOUR_ZERO_ZERO = 400;

    //http请求id
    private String requestId;

    /**
     * A null requestId sends every successful body through requestDefaultDeal as a raw string.
     */
    public JkOkHttpCallBack(ApiCallback<T> mCallback, Activity activity, Class<T> typeCls) {
        this.mCallback = mCallback;
        this.activityWeakRef = new WeakReference<>(activity);
        this.typeCls = typeCls;
        // The main looper is looked up directly, so this constructor can run on any thread and
        // still post to the UI thread.
        this.mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Same setup as the first constructor, plus a request id that sends non-400 responses to
     * requestIdOneDeal or requestIdTwoDeal.
     */
    public JkOkHttpCallBack(ApiCallback<T> mCallback, Activity activity, Class<T> typeCls, String requestId) {
        this.mCallback = mCallback;
        this.activityWeakRef = new WeakReference<>(activity);
        this.typeCls = typeCls;
        this.mHandler = new Handler(Looper.getMainLooper());
        this.requestId = requestId;
    }

    /**
     * Transport failures reach onFailure with no message; unlike onResponse, this checks only the
     * weak reference and not the activity stack.
     */
    @Override
    public void onFailure(Call call, IOException e) {//失败
        if (activityWeakRef != null && activityWeakRef.get() != null) {
            failCallBack();
        } else {
            // The Activity has been collected, so the failure is logged and no callback runs.
            JkRequestLog.printLogs(TAG, "#onFailure#" + ACTIVITY_WEAK_REF_IS_NULL);
            return;
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Two gates must both pass: the Activity is still referenced, and ActivityStackManager
        // still lists it; if either fails, the response is logged and the caller gets no callback
        // at all.
        if (activityWeakRef != null && activityWeakRef.get() != null) {
            if (!ActivityStackManager.getInstance().containsActivity(activityWeakRef.get())) {
                JkRequestLog.printLogs(TAG, "#" + UPDATE_UI_PAGE_IS_NOT_CURRENT_PAGE);
                return;
            }
        } else {
            JkRequestLog.printLogs(TAG, "#" + ACTIVITY_WEAK_REF_IS_NULL);
            return;
        }
        if (response == null || response.body() == null) {
            JkRequestLog.printLogs(TAG, "#request code=" + response.code());
            // For example, a 204 with no body is neither 200 nor 201, so it ends as
            // onError(NULL_DATA).
            switch (response.code()) {
                case HTTP_STATUS_CODE_TWO_ZERO_ONE:
                case HTTP_STATUS_CODE_TWO_ZERO_ZERO:
                    // A 200 or 201 with no body still counts as success.
                    successCallBack(emptyBodyData(typeCls));
                    break;
                default:
                    errorCallBack(NULL_DATA);
                    JkRequestLog.printLogs(TAG, "#" + NULL_DATA);
                    break;
            }
            return;

        }

        JkRequestLog.printLogs(TAG, "#response code = " + response.code());

        // OkHttp's string() reads the whole body into memory and can be called only once, so the
        // text is kept here and passed to every later handler.
        String body = response.body().string();
        JkRequestLog.printLogs(TAG, "#body=" + body);

        // An empty body string gets the same code-based decision as a missing body.
        if (StringUtils.isEmpty(body)) {
            JkRequestLog.printLogs(TAG, "#request code=" + response.code());

            switch (response.code()) {
                case HTTP_STATUS_CODE_TWO_ZERO_ONE:
                case HTTP_STATUS_CODE_TWO_ZERO_ZERO:
                    successCallBack(emptyBodyData(typeCls));
                    break;
                default:
                    errorCallBack(NULL_DATA);
                    JkRequestLog.printLogs(TAG, "#" + NULL_DATA);
                    break;
            }
            return;
        }
        JkRequestLog.printLogs(TAG, "#request code=" + response.code());

        // 400 is parsed for a message, and every other code, including 5xx, goes through the
        // request id handlers; without a request id, another failing code is parsed for a message.
        switch (response.code()) {
            case HTTP_STATUS_CODE_FOUR_ZERO_ZERO:

                requestErrorDeal(body);

                break;
            default:
                // The request-id handlers ignore isSuccessful and decide from JSON fields alone;
                // for example, a 500 whose body is {"status":"2001","data":"x"} with
                // REQUEST_ID_ONE still reaches onSuccess.
                if (StringUtils.isNotEmpty(requestId)) {
                    switch (requestId) {
                        case REQUEST_ID_ONE:
                            JkRequestLog.printLogs(TAG, "#requestId=" + REQUEST_ID_ONE);
                            requestIdOneDeal(body);
                            break;
                        case REQUEST_ID_TWO:
                            JkRequestLog.printLogs(TAG, "#requestId=" + REQUEST_ID_TWO);
                            requestIdTwoDeal(body);
                            break;
                        default:
                            break;
                    }
                } else if (response.isSuccessful()) {
                    // The callback receives the body text itself, not a parsed object, so T must
                    // be able to hold a String on this path.
                    requestDefaultDeal(body);
                } else {
                    requestErrorDeal(body);
                }
                break;
        }
    }

    /**
     * Turns a failing body into error text: {"message":"out of stock"} gives onError("out of
     * stock"), a JSON object with no message or an empty one gives NULL_DATA, and text that is not
     * a JSON object gives EXCEPTION.
     */
    private void requestErrorDeal(String body) {
        String message;
        try {
            JSONObject jsonObject = new JSONObject(body);
            message = jsonObject.optString(DATA_ANALYSIS_IDENTIFY_MESSAGE);
            if (StringUtils.isNotEmpty(message)) {
                errorCallBack(message);
            } else {
                errorCallBack(NULL_DATA);
            }
        } catch (JSONException e) {
            //解析异常，错误汇报
            errorCallBack(EXCEPTION);
        }
    }

    /**
     * Passes the raw text to onSuccess unchanged; empty text becomes NULL_DATA instead.
     */
    private void requestDefaultDeal(String body) {
        if (StringUtils.isNotEmpty(body)) {
            successCallBack(body);
        } else {
            //服务器数据为空
            errorCallBack(NULL_DATA);
        }
    }

    /**
     * Handles the info/result envelope: for {"result":"0","info":{"loginName":"a"}}, the info text
     * is parsed into typeCls, success is set to true and the info text is stored through setInfo;
     * {"result":1,"msg":"bad"} gives onError("bad").
     */
    private void requestIdTwoDeal(String body) {
        try {
            // Body text that is not a JSON object throws JSONException here, and info that does
            // not fit typeCls throws JsonSyntaxException; both end as onError(EXCEPTION).
            JSONObject jsonObject = new JSONObject(body);
            String info = jsonObject.optString(DATA_ANALYSIS_IDENTIFY_INFO);
            // optString gives the text of a numeric value and "" for a missing key, so result 0
            // and "0" match alike, and an absent result falls to NULL_DATA.
            String result = jsonObject.optString(DATA_ANALYSIS_IDENTIFY_RESULT);
            String msg = jsonObject.optString(DATA_ANALYSIS_IDENTIFY_MSG);

            if (STATUS_IDENTIFY_ZORE.equals(result) && StringUtils.isNotEmpty(info)) {
                Gson gson = new Gson();
                // Only the info value is parsed here, so typeCls fields must match keys inside
                // info, not keys at the top level.
                BaseResponse data = (BaseResponse) gson.fromJson(info, typeCls);
                data.setSuccess(true);
                data.setInfo(info);
                successCallBack(data);
            } else if (STATUS_IDENTIFY_ONES.equals(result)) {

                if (StringUtils.isNotEmpty(msg)) {
                    errorCallBack(msg);
                } else {
                    errorCallBack(NULL_DATA);
                }

            } else {
                //返回异常
                errorCallBack(NULL_DATA);
            }
        } catch (JSONException | JsonSyntaxException e) {
            //返回异常
            errorCallBack(EXCEPTION);
            e.printStackTrace();
        }
    }

    /**
     * Handles the data/status envelope: when status is 2001 and data is not empty, the whole body,
     * not just data, is parsed into typeCls, so its fields map to top-level keys; the data text is
     * then stored through setInfo.
     */
    private void requestIdOneDeal(String body) {

        try {
            // A body that is not a JSON object, or that does not fit typeCls, is caught below and
            // reported as EXCEPTION.
            JSONObject jsonObject = new JSONObject(body);
            String data = jsonObject.optString(DATA_ANALYSIS_IDENTIFY_DATA);
            String status = jsonObject.optString(DATA_ANALYSIS_IDENTIFY_STATUS);
            if (STATUS_IDENTIFY_ONE.equals(status) && StringUtils.isNotEmpty(data)) {
                Gson gson = new Gson();
                BaseResponse mData = (BaseResponse) gson.fromJson(body, typeCls);
                mData.setSuccess(true);
                mData.setInfo(data);
                successCallBack(mData);
            } else if (STATUS_IDENTIFY_TWO.equals(status)) {
                errorCallBack(NULL_DATA);
            } else {
                errorCallBack(NULL_DATA);
            }
        } catch (JSONException | JsonSyntaxException e) {
            //返回异常
            errorCallBack(EXCEPTION);
            e.printStackTrace();
        }
    }

    /**
     * What a 200 or 201 with no body delivers: the success constant where T is a String, and null
     * for a response class (or no class given).
     */
    @SuppressWarnings("unchecked")
    public static <T> T emptyBodyData(Class<T> typeCls) {
        // For example, String.class or Object.class accepts the constant string and gets
        // HTTP_REQUEST_SUCCESSFUL, while ShoppingCarCountResponse.class does not and gets null.
        return typeCls != null && typeCls.isInstance(HTTP_REQUEST_SUCCESSFUL) ? (T) HTTP_REQUEST_SUCCESSFUL : null;
    }

    /**
     * The data is delivered on the main thread in a later message loop pass, after onResponse has
     * returned; a null data value reaches onSuccess as null.
     */
    private void successCallBack(final Object data) {

        // mHandler is public, so this check also covers a handler cleared after construction.
        if (mCallback != null && mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (data != null) {
                        mCallback.onSuccess((T) data);
                    } else {
                        mCallback.onSuccess(null);
                    }

                }
            });

        }
    }

    /**
     * msg is either the server's own text or one of the NULL_DATA and EXCEPTION constants, so
     * callers can compare it with those constants to tell the cases apart.
     */
    private void errorCallBack(final String msg) {
        if (mCallback != null && mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mCallback.onError(msg);
                }
            });
        }
    }

    /**
     * The IOException from onFailure is not passed on; ApiCallback.onFailure takes no arguments.
     */
    private void failCallBack() {
        if (mCallback != null && mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mCallback.onFailure();
                }
            });
        }
    }

    /**
     * Removes a single leading U+FEFF byte order mark; null, or text without the mark, comes back
     * unchanged.
     */
    private String JSONTokener(String in) {
        // consume an optional byte order mark (BOM) if it exists
        if (in != null && in.startsWith("\uFEFF")) {
            in = in.substring(1);
        }
        return in;
    }
}
