/*
 * Wraps the network calls behind the group-buying order confirmation screen: loading the default
 * delivery address, submitting the order, uploading a prescription image, and fetching or
 * initialising the default patient. Each call sends a bearer token header read from
 * AppPreferences. Each call reports back through the caller's LoadListener with an integer tag
 * that the presenter switches on: 2 address, 3 submit, 4 existing unpaid order, 5 patient init, 6
 * default patient, 7 upload. All methods except initPatient store their HttpRequest in one shared
 * field, so clearRefer can cancel only the most recently stored request. The image upload first
 * builds the body off the calling thread, then posts it from the subscriber.
 */
package com.garrevik.jiankemall.groupbooking.mvp.orderconfirm;

import android.app.Activity;
import android.content.Context;

import com.garrevik.jiankemall.basemodule.bean.product.Product;
import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.http.RequestBodies;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.image.ImageHelper;
import com.garrevik.jiankemall.basemodule.mvp.ReferClearable;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.share.LoadListener;
import com.garrevik.jiankemall.basemodule.timing.TimingStats;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.RxSchedulers;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.groupbooking.mvp.orderconfirm.bean.GroupBookingOrderConfirmBean;
import com.garrevik.jiankemall.groupbooking.mvp.orderconfirm.bean.GroupBookingOrderConfirmSettleBean;
import com.garrevik.jiankemall.groupbooking.util.EnvironmentUrls;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKMedicineUser;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKPhotoUploadResponse;

import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能:团购订单确认Model
 */
public class GroupBookingOrderConfirmModel implements ReferClearable {

    /**
     * Overwritten by every storing call, so any earlier in-flight request is no longer reachable
     * for cancellation; null until the first such call.
     */
    private HttpRequest request;

    @Override
    public void clearRefer() {
        // Guards the case where clearRefer runs before any request was started; cancel comes
        // before clear so the in-flight call is stopped first.
        if (request != null) {
            request.cancel();
            request.clear();
        }
    }

    /**
     * 获取地址
     */
    public void loadDeliveryAddress(final Context context, final LoadListener listener) {
        // A null context returns without touching the listener, so the caller gets no callback at
        // all for this load.
        if (context == null) {
            return;
        }
        String url = EnvironmentUrls.baseUrl + "/deliveryAddresses/default";
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("Authorization", "bearer " + AppPreferences.getToken(context));
        // The context is cast to Activity, so passing any other Context type throws
        // ClassCastException here.
        request = HttpRequest.create((Activity) context, url, headerMap, null, null).get(new StringHttpCallback(listener, 2) {
            @Override
            public void onSuccess(String result) {
                onAddressResponse(result);
            }

            private void onAddressResponse(String result) {
                // The raw response string is passed on unparsed under tag 2, and the presenter
                // does the JSON parsing. An empty body is reported as an error with an empty
                // message.
                if (StringUtils.isNotEmpty(result) && listener != null) {
                    listener.onLoadSuccess(result, 2);
                } else {
                    if (listener != null) {
                        listener.onLoadError("", 2);
                    }
                }
            }
        });
    }

    /**
     * 提交团购订单
     */
    public void submitOrder(final Context context, GroupBookingOrderConfirmBean bean, final LoadListener listener) {
        // These preconditions fail silently: no listener callback and no analytics event. Note
        // that bean.address is not checked here and is dereferenced below.
        if (context == null || bean == null || bean.product == null) {
            return;
        }
        // Tracked before the request is built, so every attempt that passes the guard is counted
        // even if it later fails.
        AnalyticsHelper.trackEventWithParam("submit_groupordersettle_settle", "result", "提交订单");

        String url = EnvironmentUrls.baseUrl + "/v1/group-buying/orders";
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("Authorization", "bearer " + AppPreferences.getToken(context));
        // Copies the confirmation bean into the request payload. For example, a product with
        // pAmount 2 sends amount 2 together with its product code, group uuid and the chosen
        // address id.
        GroupBookingOrderConfirmSettleBean confirmSettleBean = new GroupBookingOrderConfirmSettleBean();
        confirmSettleBean.amount = bean.product.pAmount;
        confirmSettleBean.productCode = bean.product.pCode;
        confirmSettleBean.orderGroupUuid = bean.product.orderGroupUuid;
        confirmSettleBean.deliveryAddressId = bean.address.addressId;
        // Invoice fields are written into the invoice object the settle bean already holds. When
        // no invoice is wanted, that object is replaced with null instead.
        if (bean.invoiceInfo != null && bean.invoiceInfo.isInvoice()) {
            confirmSettleBean.invoice.invoiceType = bean.invoiceInfo.invoiceType;
            confirmSettleBean.invoice.name = bean.invoiceInfo.consigneeName;
            confirmSettleBean.invoice.type = bean.invoiceInfo.consigneeType;
            confirmSettleBean.invoice.taxPayerNumber = bean.invoiceInfo.taxpayerIdentifier;
            confirmSettleBean.invoice.content = bean.invoiceInfo.content;
        } else {
            confirmSettleBean.invoice = null;
        }
        // The patient id is only set when a patient was chosen. The prescription image list is
        // copied unconditionally, even if it is null.
        if (bean.mMedicineUser != null) {
            confirmSettleBean.patientRecordId = bean.mMedicineUser.getId();
        }
        confirmSettleBean.prescriptionImageUrl = bean.mPrescriptionImages;
        // Each add-on product becomes one ExtendProduct carrying its code, with its pAmount used
        // as the quantity. For example, two add-ons yield a two-entry list. With no add-ons, the
        // list is left as the settle bean's default.
        if (CollectionUtils.isNotEmpty(bean.product.extendProducts)) {
            confirmSettleBean.extendProducts = new ArrayList<>();
            for (Product p : bean.product.extendProducts) {
                GroupBookingOrderConfirmSettleBean.ExtendProduct ep = new GroupBookingOrderConfirmSettleBean.ExtendProduct();
                ep.productCode = p.pCode;
                ep.quantity = p.pAmount;
                confirmSettleBean.extendProducts.add(ep);
            }
        }

        RequestBody requestBody = RequestBodies.toJsonBody(confirmSettleBean);
        request = HttpRequest.create((Activity) context, url, headerMap, null, requestBody).post(new StringHttpCallback(listener, 3, "message") {
            @Override
            public void onSuccess(String result) {
                onSubmitSuccess(result);
            }

            private void onSubmitSuccess(String result) {
                AnalyticsHelper.trackEventWithParam("submit_groupordersettle_settle", "result", "提交成功");
                if (listener != null) {
                    listener.onLoadSuccess(result, 3);
                }
            }

            // Every failure is tracked before any other handling. Only a JSON error body whose
            // code is GROUP0010008 is turned into a tag-4 success with a fixed message, so the
            // presenter can show existPayingOrder. An empty body, non-JSON text or any other code
            // goes to the base callback's failure handling.
            @Override
            public void onFailure(String error) {
                AnalyticsHelper.trackEventWithParam("submit_groupordersettle_settle", "result", "提交失败");
                // With no listener, nothing is reported, but the failure is still tracked.
                if (listener == null) {
                    return;
                }
                if (StringUtils.isEmpty(error)) {
                    super.onFailure(error);
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(error);
                        String code = jsonObject.optString("code");
                        //已存在待支付的团购订单
                        if (StringUtils.isNotEmpty(code) && code.equals("GROUP0010008")) {
                            listener.onLoadSuccess("您还有一个待支付的团哟", 4);
                        } else {
                            super.onFailure(error);
                        }
                    } catch (JSONException e) {
                        super.onFailure(error);
                    }
                }
            }

            @Override
            public void onError(String error) {
                // The base handling runs before tracking, the reverse of the order used in
                // onFailure.
                super.onError(error);
                AnalyticsHelper.trackEventWithParam("submit_groupordersettle_settle", "result", "提交失败");
            }
        });
    }

    /**
     * 上传处方笺图片
     */
    public void uploadPrescriptionImage(final Context context, final String imagePath, final LoadListener listener) {
        // The listener is called directly here without a null check, so callers must pass a
        // non-null listener. An empty path ends with a tag-7 error and no request.
        if (StringUtils.isEmpty(imagePath)) {
            listener.onLoadError("", 7);
            return;
        }
        final Map<String, String> headers = new HashMap<>();
        // The token is read through the application instance, not the passed context, so this line
        // works even before the context is used.
        headers.put("Authorization", "bearer " + AppPreferences.getToken(BaseApplication.getInstance()));
        // The image body is built off the calling thread by RxSchedulers.fetchIoToMain. The request is
        // posted from the subscriber once the body is ready.
        RxSchedulers.fetchIoToMain(new RxSchedulers.DataProvider() {
            @Override
            public RequestBody getData() {
                return buildBody();
            }

            private RequestBody buildBody() {
                // The multipart part is named "file". The third argument is passed through to
                // ImageHelper as given.
                RequestBody requestBody = ImageHelper.createImageBody("file", imagePath, 200);
                return requestBody;
            }
        }).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // The success consumer receives the body produced by getData, cast back to
                // RequestBody.
                upload((RequestBody) o);
            }

            private void upload(RequestBody body) throws Exception {
                String logUrl = EnvironmentUrls.logUrl + "/upload?module=prescriptionSign";
                // Timing starts only once the body is ready, so the time spent building the image
                // body is not included in the measured interval.
                long start = System.currentTimeMillis();
                TimingStats.startInterface("/upload?module=prescriptionSign", start);
                // The shared request field is set only when this subscriber runs, so a clearRefer
                // before then still sees the previous request.
                request = HttpRequest.create((Activity) context, logUrl, headers, null, body).post(new StringHttpCallback(listener, 7, "message") {
                    @Override
                    public void onSuccess(String result) {
                        onUploadSuccess(result);
                    }

                    private void onUploadSuccess(String result) {
                        long end = System.currentTimeMillis();
                        TimingStats.finishInterface("/upload?module=prescriptionSign", end);
                        // Success needs a JSON body with a non-empty "url"; anything else falls
                        // through to the error message.
                        if (StringUtils.isNotEmpty(result)) {
                            try {
                                // optString yields an empty string when "url" is absent, which
                                // makes the check below fail and falls through to the generic
                                // error.
                                String picUrl = new JSONObject(result).optString("url");
                                //拿到picUrl
                                if (listener != null && StringUtils.isNotEmpty(picUrl)) {
                                    JKPhotoUploadResponse uploadResponse = new JKPhotoUploadResponse();
                                    uploadResponse.photoPath = imagePath;
                                    uploadResponse.picUrl = picUrl;
                                    listener.onLoadSuccess(uploadResponse, 7);
                                    return;
                                }
                            } catch (JSONException e) {
                                // A parse error is only logged; control then reaches the generic
                                // upload error below.
                                e.printStackTrace();
                            }
                        }
                        if (listener != null) {
                            listener.onLoadError("图片上传失败，请重新选择图片", 7);
                        }
                    }

                    @Override
                    public void onError(String error) {
                        long end = System.currentTimeMillis();
                        TimingStats.failInterface("/upload?module=prescriptionSign", end);
                        if (listener != null) {
                            listener.onLoadError("图片上传失败，请重新选择图片", 7);
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        long end = System.currentTimeMillis();
                        TimingStats.failInterface("/upload?module=prescriptionSign", end);
                        if (listener != null) {
                            String message;
                            // A failure text containing the server's size-limit phrase maps to a
                            // message asking for a smaller image. Any other or empty text gets the
                            // generic retry message.
                            if (StringUtils.isNotEmpty(error) && error.contains("超出最大限制")) {
                                message = "上传文件大小超出最大限制，请重新选择图片";
                            } else {
                                message = "图片上传失败，请重新选择图片";
                            }
                            listener.onLoadError(message, 7);
                        }
                    }
                });
            }
        }, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                onUploadError((Throwable) o);
            }

            // Reached when building the body fails. No timing was started on this path, so none is
            // closed, and the user gets the generic retry message under tag 7.
            private void onUploadError(Throwable e) throws Exception {
                if (listener != null) {
                    listener.onLoadError("图片上传失败，请重新选择图片", 7);
                }
            }
        });


    }

    /**
     * 获取默认就诊人
     */
    public void loadDefaultPatient(final Context context, final LoadListener listener) {
        // No null check on context here; the Activity cast below applies as in the other calls.
        final long start = System.currentTimeMillis();
        TimingStats.startInterface("/patients/default", start);
        final Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "bearer " + AppPreferences.getToken(BaseApplication.getInstance()));
        String url = EnvironmentUrls.baseUrl + "/patients/default";
        request = HttpRequest.create((Activity) context, url, headers, null, null).get(new StringHttpCallback(listener, 6, "") {
            @Override
            public void onSuccess(String result) {
                onPatientLoaded(result);
            }

            private void onPatientLoaded(String result) {
                long end = System.currentTimeMillis();
                TimingStats.finishInterface("/patients/default", end);
                if (StringUtils.isNotEmpty(result)) {
                    //回调传回JKMedicineUser
                    JKMedicineUser user = (JKMedicineUser) JsonUtils.fromJson(result, (Type) JKMedicineUser.class);
                    if (user != null && StringUtils.isNotEmpty(user.getId()) && listener != null) {
                        listener.onLoadSuccess(user, 6);
                        return;
                    }
                }
                if (listener != null) {
                    listener.onLoadError("", 6);
                }
            }

            @Override
            public void onError(String error) {
                // Failures go to the base callback first, and then the timing interval is closed
                // as failed.
                super.onError(error);
                long end = System.currentTimeMillis();
                TimingStats.failInterface("/patients/default", end);
            }

            @Override
            public void onFailure(String error) {
                super.onFailure(error);
                long end = System.currentTimeMillis();
                TimingStats.failInterface("/patients/default", end);
            }
        });
    }

    /**
     * 初始化就诊人
     */
    public void initPatient(final Context context, final LoadListener listener) {
        // Same flow as loadDefaultPatient but under tag 5. Its HttpRequest is not kept in the
        // request field, so clearRefer does not cancel it.
        final long start = System.currentTimeMillis();
        TimingStats.startInterface("/patients/_init", start);
        final Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "bearer " + AppPreferences.getToken(BaseApplication.getInstance()));
        String url = EnvironmentUrls.baseUrl + "/patients/_init";
        HttpRequest.create((Activity) context, url, headers, null, null).get(new StringHttpCallback(listener, 5, "") {
            @Override
            public void onSuccess(String result) {
                onPatientInit(result);
            }

            private void onPatientInit(String result) {
                long end = System.currentTimeMillis();
                TimingStats.finishInterface("/patients/_init", end);
                if (StringUtils.isNotEmpty(result)) {
                    //回调传回JKMedicineUser
                    JKMedicineUser user = (JKMedicineUser) JsonUtils.fromJson(result, (Type) JKMedicineUser.class);
                    if (user != null && StringUtils.isNotEmpty(user.getId()) && listener != null) {
                        listener.onLoadSuccess(user, 5);
                        return;
                    }
                }
                if (listener != null) {
                    listener.onLoadError("", 5);
                }
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                long end = System.currentTimeMillis();
                TimingStats.failInterface("/patients/_init", end);
            }

            @Override
            public void onFailure(String error) {
                super.onFailure(error);
                long end = System.currentTimeMillis();
                TimingStats.failInterface("/patients/_init", end);
            }
        });
    }
}
