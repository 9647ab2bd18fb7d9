/*
 * Performs the network work of the order review screen: uploading one photo, submitting a review,
 * and, for a low rating, sending the review text as feedback. Each operation reports back through
 * a LoadListener with a request code (0 for the photo, 1 for the review, 4 for feedback), so one
 * listener can tell the replies apart. All three keep their call in the shared request field,
 * which clearRefer cancels and releases. Every caller must pass an Activity as the Context,
 * because each request casts it.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.ordercomment.comments;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.RequestBodies;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.image.ImageHelper;
import com.garrevik.jiankemall.basemodule.mvp.ReferClearable;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.share.LoadListener;
import com.garrevik.jiankemall.basemodule.timing.TimingStats;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.RxSchedulers;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.ordersettlement.mvp.ordercomment.comments.bean.CommentDetailBean;
import com.garrevik.jiankemall.ordersettlement.mvp.ordercomment.comments.bean.CommentsResponse;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKPhotoUploadResponse;
import com.garrevik.jiankemall.ordersettlement.utils.ApiEnvironment;

import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentModel implements ReferClearable {
    
    /**
     * Holds only the most recently started call, since each new request overwrites it, so
     * clearRefer cancels that latest call and not earlier ones still running. After a low rating,
     * the feedback call started inside the submit callback replaces the submit call here.
     */
    private HttpRequest request;


    @Override
    public void clearRefer() {
        // Null until the first request is made, so clearing before any call does nothing.
        if (request != null) {
            request.cancel();
            request.release();
        }
    }
    
    public void uploadPhoto(final Context context, final String path, final LoadListener listener) {
        // An empty path fails at once with an empty message and code 0, before any token is read
        // or any body is built.
        if (StringUtils.isEmpty(path)) {
            listener.onLoadError("", 0);
            return;
        }
        Map<String, String> headers = new HashMap<>();
        // The bearer token is read when the upload is requested, not later when the body is ready.
        headers.put("Authorization", "bearer " + AppPreferences.getAccessToken(BaseApplication.getInstance()));
        // build the image body off the main thread, then upload it
        RxSchedulers.fetchIoToMain(new RxSchedulers.DataProvider() {
            @Override
            public Object getData() {
                return buildBody();
            }

            RequestBody buildBody() {
                // Builds a part named "file" from the image at path; the 200 argument is passed
                // straight to ImageHelper.
                return ImageHelper.buildImagePart("file", path, 200);
            }
        }).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // The provider above returns a RequestBody, so this cast matches getData.
                handleBody((RequestBody) o);
            }

            private void handleBody(RequestBody requestBody) throws Exception {
                // Timing starts only after the body is built, so image preparation is not counted.
                // The finish and fail calls below must use this same key.
                TimingStats.startInterface("/upload?module=approval",
                        System.currentTimeMillis());
                // The upload goes to the image host, while reviews and feedback use other hosts;
                // the Activity cast is why the Context must be an Activity.
                request = HttpRequest.create((Activity) context,
                        ApiEnvironment.imageUrl + "/upload?module=approval",
                        headers, null, requestBody)
                        .execute(new StringHttpCallback(listener, 0, "message") {
                            @Override
                            public void onSuccess(String result) {
                                handleUploadResult(result);
                            }

                            private void handleUploadResult(String result) {
                                TimingStats.finishInterface(
                                        "/upload?module=approval",
                                        System.currentTimeMillis());
                                // Success needs a non-empty body whose JSON has a non-empty url.
                                // The local path and the returned url are then passed on together,
                                // so the view can match the upload to its picture.
                                if (StringUtils.isNotEmpty(result)) {
                                    try {
                                        String img_url = new JSONObject(result)
                                                .optString("url");
                                        // A reply with no "url" field falls through to the
                                        // generic error below, as unparsable JSON does.
                                        if (listener != null && StringUtils.isNotEmpty(img_url)) {
                                            JKPhotoUploadResponse response = new JKPhotoUploadResponse();
                                            response.photoPath = path;
                                            response.picUrl = img_url;
                                            listener.onLoadSuccess(response, 0);
                                            return;
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // An empty body also ends here, with the same generic message and
                                // code 0.
                                if (listener != null) {
                                    listener.onLoadError("图片上传失败，请重新选择图片", 0);
                                }
                            }

                            @Override
                            public void onError(String result) {
                                // Server errors and transport failures both record a timing
                                // failure, but only onFailure inspects the message text.
                                TimingStats.failInterface("/upload?module=approval", System.currentTimeMillis());

                                if (listener != null) {
                                    listener.onLoadError("图片上传失败，请重新选择图片",
                                            0);
                                }
                            }

                            @Override
                            public void onFailure(String errorMsg) {
                                TimingStats.failInterface("/upload?module=approval", System.currentTimeMillis());

                                if (listener != null) {
                                    String msg = "图片上传失败，请重新选择图片";
                                    // Example: an errorMsg containing the size-limit phrase gives
                                    // the file-too-large message, while any other or empty
                                    // errorMsg keeps the generic one.
                                    if (StringUtils.isNotEmpty(errorMsg) && errorMsg.contains("超出最大限制")) {
                                        msg = "上传文件大小超出最大限制，请重新选择图片";
                                    }
                                    listener.onLoadError(msg, 0);
                                }
                            }
                        });
            }
        }, new Consumer() {
            @Override
            public void accept(Object throwable) throws Exception {
                handleError((Throwable) throwable);
            }

            // An error while building the image body is reported with the generic upload message,
            // and no request is sent.
            private void handleError(Throwable throwable) throws Exception {
                if (listener != null) {
                    listener.onLoadError("图片上传失败，请重新选择图片", 0);
                }
            }
        });
    }

    public void submitComment(final Context context, String orderId, final CommentDetailBean bean, final LoadListener listener) {
        // The order id becomes the last path segment, e.g. order 123 posts to
        // /v4/orders/evaluate/123 on the pay host.
        String url = ApiEnvironment.payUrl + "/v4/orders/evaluate/" + orderId;
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "bearer " + AppPreferences.getAccessToken(BaseApplication.getInstance()));
        // The whole bean is serialized as the JSON body, and request code 1 tags the reply.
        request = HttpRequest.create((Activity) context, url, headers, null, RequestBodies.toJsonBody(bean))
                .execute(new StringHttpCallback(listener, 1, "message") {
                    @Override
                    public void onSuccess(String result) {
                        handleSubmitResult(result);
                    }

                    private void handleSubmitResult(String result) {
                        // The parsed reply goes to the listener as is. The rating check below
                        // reads the bean that was sent, not the reply.
                        CommentsResponse response = (CommentsResponse) JsonUtils.fromJson(result,
                                (Type)CommentsResponse.class);
                        if (listener != null) {
                            // Feedback is sent only after success has been reported, and only when
                            // a listener exists.
                            listener.onLoadSuccess(response, 1);
                            int mProductStarValue;
                            // An empty score counts as 0 stars. Example: content with score "3" or
                            // with no score sends feedback, score "4" or "5" does not, and empty
                            // content never does.
                            if (TextUtils.isEmpty(bean.getScore())) {
                                mProductStarValue = 0;
                            } else {
                                mProductStarValue = Integer.parseInt(bean.getScore());
                            }
                            if (!TextUtils.isEmpty(bean.getContent()) && mProductStarValue < 4) {
                                // 评分小于4星时，将点评内容添加到意见反馈中
                                sendFeedback(context, bean.getContent(), listener);
                            }
                        }
                    }
                });
    }

    private void sendFeedback(Context mContext, String mContent, final LoadListener listener) {
        // Posts a form body built from the params map to the base host.
        String url = ApiEnvironment.baseUrl + "/v1/feedback";
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> headers = new HashMap<>();
        params.put("uniquedid", CommonUtils2.getDeviceId(mContext));// 设备唯一标识
        params.put("content", mContent);// 反馈内容
        params.put("contact", "13811111111");// 联系方式占位值
        // The login name and bearer token are added only for a logged-in user, so feedback from a
        // user who is not logged in goes out with no headers.
        if (AppPreferences.isLogin(mContext)) {
            params.put("loginName", AppPreferences.getLoginName(mContext));// 登录名
            headers.put("Authorization", "bearer " + AppPreferences.getAccessToken(
                    BaseApplication.getInstance()));
        }
        // The phone model is trimmed before sending.
        params.put("phoneModel", CommonUtils2.getPhoneModel().trim());// 手机型号
        params.put("appVersion", CommonUtils2.getAppVersionName(mContext));// 应用版本
        params.put("systemVersion", CommonUtils2.getSystemVersion());// 系统版本
        params.put("deviceType", "1");// 固定为1
        params.put("versionCode", "" + CommonUtils2.getAppVersionCode(mContext));// 应用版本号
        request = HttpRequest.create((Activity) mContext, url, headers, null,
                RequestBodies.mapToBody(params))
                .execute(new StringHttpCallback(listener, 4, "message") {
                    @Override
                    public void onSuccess(String result) {
                        handleFeedbackResult(result);
                    }

                    private void handleFeedbackResult(String result) {
                    }
                });
    }
    
}
