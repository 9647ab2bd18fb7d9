/*
 * Wraps the patient (就诊人) REST calls used during order confirmation: list, add, update, set
 * default, delete and prescription submission. Each public method builds its URL from
 * ApiEnvironment.baseUrl, adds a bearer Authorization header from the stored access token, and
 * starts an HttpRequest tied to the caller's Activity. The response goes to a StringHttpCallback
 * whose handler parses it and calls back the LoadListener. Each call gives its callback a distinct
 * type code, 1 to 6, so one listener can tell the results apart. All methods share one request
 * field, which clearRefer cancels and releases.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.medicineuser.mvp;

import android.app.Activity;
import android.content.Context;

import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.RequestBodies;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.mvp.ReferClearable;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.share.LoadListener;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKMedicineUser;
import com.garrevik.jiankemall.ordersettlement.utils.ApiEnvironment;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MedicineUserModel2 implements ReferClearable {

    /**
     * Holds only the most recently started request. A new call overwrites it without cancelling
     * the previous one, so clearRefer reaches only the latest request.
     */
    private HttpRequest request;

    @Override
    public void clearRefer() {
        // 关闭http请求
        if (request != null) {
            // Cancel comes before release. The field is not cleared afterwards, so a second
            // clearRefer repeats both calls on the same request.
            request.cancel();
            request.release();
        }
    }

    /**
     * 获取就诊人信息
     *
     * @param context     Context
     * @param listener    LoadListener
     */
    public void loadPatients(Context context, final LoadListener listener) {
        String url = buildUrl("/patients?isDefault=false");
        Map<String, String> headers = new HashMap<>();
        // Every method here builds this same header. The token is looked up through the
        // application instance, not through the context argument.
        headers.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(BaseApplication.getInstance()));
        Map<String, String> params = null;
        // The cast requires context to be an Activity; any other Context throws ClassCastException
        // before a request is made. No query map or body is passed because the query is already
        // part of the URL.
        request = HttpRequest.create((Activity) context, url, headers, params, null)
                .get(new StringHttpCallback(listener, 1, "message") {
                    @Override
                    public void onSuccess(String result) {
                        handleLoadPatients(result);
                    }

                    // A null result reports no-record under code 1. A parsed list with at least
                    // one patient goes to onLoadSuccess with code 1, and a null or empty list goes
                    // to onLoadNoRecord(1).
                    public void handleLoadPatients(String result) {
                        if (result == null) {
                            listener.onLoadNoRecord(1);
                        }
                        List<JKMedicineUser> patients = JsonUtils.fromJsonList(result, JKMedicineUser.class);
                        if (patients != null && patients.size() > 0) {
                            listener.onLoadSuccess(patients, 1);
                        } else {
                            listener.onLoadNoRecord(1);
                        }
                    }

                });
    }

    /**
     * 新增就诊人
     *
     * @param context     Context
     * @param patient     JKMedicineUser
     * @param listener    LoadListener
     */
    public void addPatient(Context context, JKMedicineUser patient, final LoadListener listener) {
        String url = buildUrl("/patients");
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(BaseApplication.getInstance()));
        // The patient's flags are sent as headers, turned into text by concatenation with an empty
        // string. The patient must be non-null here.
        headers.put("forceCheck", patient.forceCheck + "");
        headers.put("isValidate", patient.isValidate + "");
        // The whole patient is serialised as a JSON request body, and no query map is sent.
        request = HttpRequest.create((Activity) context, url, headers, null, RequestBodies.toJsonBody(patient))
                .post(new StringHttpCallback(listener, 2, "message") {
                    @Override
                    public void onSuccess(String result) {
                        handleAddPatient(result);
                    }

                    // Success reaches the listener only when the response parses to a patient with
                    // a non-empty id.
                    public void handleAddPatient(String result) {
                        if (result != null) {
                            JKMedicineUser newPatient = (JKMedicineUser) JsonUtils.fromJson(result, (Type) JKMedicineUser.class);
                            if (newPatient != null && StringUtils.isNotEmpty(newPatient.getId())) {
                                listener.onLoadSuccess(newPatient, 2);
                            }
                        }
                    }
                });
    }

    /**
     * 更新就诊人
     *
     * @param context     Context
     * @param patient     JKMedicineUser
     * @param listener    LoadListener
     */
    public void updatePatient(Context context, JKMedicineUser patient, final LoadListener listener) {
        String url = buildUrl("/patients/");
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(BaseApplication.getInstance()));
        headers.put("forceCheck", patient.forceCheck + "");
        headers.put("isValidate", patient.isValidate + "");
        // Appending the id to "/patients/" gives, for example, /patients/42 for id 42. The same
        // JSON body and flag headers as addPatient are sent, this time with PUT.
        request = HttpRequest.create((Activity) context, url + patient.getId(), headers, null, RequestBodies.toJsonBody(patient))
                .put(new StringHttpCallback(listener, 3, "message") {
                    @Override
                    public void onSuccess(String result) {
                        handleUpdatePatient(result);
                    }

                    // Uses the same parse-and-check as handleAddPatient: a result counts only when
                    // it carries a non-empty id.
                    public void handleUpdatePatient(String result) {
                        if (result != null) {
                            JKMedicineUser newPatient = (JKMedicineUser) JsonUtils.fromJson(result, (Type) JKMedicineUser.class);
                            if (newPatient != null && StringUtils.isNotEmpty(newPatient.getId())) {
                                listener.onLoadSuccess(newPatient, 2);
                            }
                        }
                    }
                });
    }

    /**
     * 设置默认就诊人
     *
     * @param context     Context
     * @param patient     JKMedicineUser
     * @param listener    LoadListener
     */
    public void setDefaultPatient(Context context, JKMedicineUser patient, final LoadListener listener) {
        String url = buildUrl("/patients/");
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(BaseApplication.getInstance()));
        // The URL becomes /patients/{id}/default, so id 42 gives /patients/42/default. The PUT
        // carries no body and no flag headers.
        request = HttpRequest.create((Activity) context, url + patient.getId() + "/default", headers, null, null)
                .put(new StringHttpCallback(listener, 4, "message") {
                    @Override
                    public void onSuccess(String result) {
                        handleSetDefaultPatient(result);
                    }

                    public void handleSetDefaultPatient(String result) {
                        if (result != null) {
                            JKMedicineUser newPatient = (JKMedicineUser) JsonUtils.fromJson(result, (Type) JKMedicineUser.class);
                            if (newPatient != null && StringUtils.isNotEmpty(newPatient.getId())) {
                                listener.onLoadSuccess(newPatient, 4);
                            }
                        }
                    }
                });
    }

    /**
     * 删除就诊人
     *
     * @param context     Context
     * @param patient     JKMedicineUser
     * @param listener    LoadListener
     */
    public void deletePatient(Context context, JKMedicineUser patient, final LoadListener listener) {
        String url = buildUrl("/patients/");
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(BaseApplication.getInstance()));
        // Sends DELETE /patients/{id} under code 5. The presenter turns an error text of 无数据 under
        // this code into a success with no data.
        request = HttpRequest.create((Activity) context, url + patient.getId(), headers, null, null)
                .delete(new StringHttpCallback(listener, 5, "message") {
                    @Override
                    public void onSuccess(String result) {
                        handleDeletePatient(result);
                    }

                    public void handleDeletePatient(String result) {
                    }
                });
    }

    /**
     * 处方信息提交
     *
     * @param context     Context
     * @param url         String
     * @param type        int
     * @param listener    LoadListener
     */
    public void submitPrescription(Context context, String url, int type, final LoadListener listener) {
        Map<String, String> params = new HashMap<>();
        Map<String, String> headers = new HashMap<>();
        // The form map carries the prescription url and the type as text, so type 2 becomes "2".
        // RequestBodies.mapToBody turns it into the body posted to /patients/prescriptions.
        params.put("url", url);
        params.put("type", "" + type);
        headers.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(BaseApplication.getInstance()));
        request = HttpRequest.create((Activity) context, buildUrl("/patients/prescriptions"), headers, null, RequestBodies.mapToBody(params))
                .post(new StringHttpCallback(listener, 6, "message") {
                    @Override
                    public void onSuccess(String result) {
                        handlePrescriptionResult(result);
                    }

                    @Override
                    public void onFailure(String message) {
                        super.onFailure(message);
                    }

                    // Copies the result, type and id fields into a map and passes it to the
                    // listener under code 6.
                    public void handlePrescriptionResult(String result) {
                        if (result != null) {
                            try {
                                // optString returns an empty string for any missing key, so a
                                // partial response still succeeds. Invalid JSON is reported as an
                                // empty error under code 6, which the presenter routes to
                                // view.onFailure.
                                JSONObject resultObject = new JSONObject(result);
                                String resultString = resultObject.optString("result");
                                String resultType = resultObject.optString("type");
                                String id = resultObject.optString("id");
                                Map<String, String> ret = new HashMap<>();
                                ret.put("result", resultString);
                                ret.put("type", resultType);
                                ret.put("id", id);
                                listener.onLoadSuccess(ret, 6);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                listener.onLoadError("", 6);
                            }
                        }
                    }
                });

    }

    /**
     * This is plain concatenation with no slash handling, which is why every suffix passed here
     * starts with '/'.
     */
    private String buildUrl(String suffix) {
        return ApiEnvironment.baseUrl + suffix;
    }

}
