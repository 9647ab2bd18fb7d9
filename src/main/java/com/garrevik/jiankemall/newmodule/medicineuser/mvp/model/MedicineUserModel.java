/*
 * Issues the HTTP calls that list, add, edit, set as default and delete medicine users under
 * ORDER_HOST/patients, each sent with a bearer token header. Each call stores its request in
 * mSmartRetrofit and replaces any earlier one, so clearRefer cancels and releases only the latest.
 * Parsed results go to the LoadListener with a type code: 1 for the list, 2 for add and edit, and
 * 4 for default. The context passed in must be an Activity because each method casts it.
 */
package com.garrevik.jiankemall.newmodule.medicineuser.mvp.model;

import android.app.Activity;
import android.content.Context;

import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.ObjectHttpCallback;
import com.garrevik.jiankemall.basemodule.http.RequestBodies;
import com.garrevik.jiankemall.basemodule.mvp.ReferClearable;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.share.LoadListener;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;
import com.garrevik.jiankemall.newmodule.medicineuser.bean.MedicineUser;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 就诊人Model
 * <dl>
 * <dt>MedicineUserModel</dt>
 * </dl>
 */

public class MedicineUserModel implements ReferClearable {
    /**
     * Holds only the most recent request; starting a new call replaces the reference to the
     * earlier one.
     */
    private HttpRequest mSmartRetrofit;

    @Override
    public void clearRefer() {
        // Stays null until the first request is made; after that the request is cancelled before
        // it is released.
        if (mSmartRetrofit != null) {
            mSmartRetrofit.cancel();
            mSmartRetrofit.release();
        }
    }

    public void getMedicineUsers(Context context, final LoadListener callBack) {
        Map<String, String> header = new HashMap<>();
        // The token is read through the application instance rather than the context passed in.
        header.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(BaseApplication.getInstance()));
        // The cast throws ClassCastException if the context is not an Activity.
        mSmartRetrofit = HttpRequest.create((Activity) context,
                RequestUrlUtils.ORDER_HOST + "/patients?isDefault=false", header, null, null).get(new ObjectHttpCallback(callBack, 1, "message") {
            @Override
            public void onSuccess(Object result) {
                if (result == null) {
                    callBack.onLoadNoRecord(1);
                }
                List<MedicineUser> users = JsonUtils.fromJsonList((String) result, MedicineUser.class);
                // An empty array or a body that parses to null is reported as no record with type
                // 1.
                if (users != null && users.size() > 0) {
                    callBack.onLoadSuccess(users, 1);
                } else {
                    callBack.onLoadNoRecord(1);
                }
            }
        });
    }

    public void addMedicineUser(Context context, MedicineUser medicineUser, final LoadListener callBack) {
        Map<String, String> header = new HashMap<>();
        header.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(BaseApplication.getInstance()));
        mSmartRetrofit = HttpRequest.create((Activity) context,
                RequestUrlUtils.ORDER_HOST + "/patients", header, null, RequestBodies.toBody(medicineUser)).post(new ObjectHttpCallback(callBack, 2, "message") {
            @Override
            public void onSuccess(Object result) {
                // If the body is missing, or the parsed user has no id, the listener gets no
                // callback from onSuccess.
                if (result != null) {
                    MedicineUser user = (MedicineUser) JsonUtils.fromJson((String) result, (Type) MedicineUser.class);
                    if (user != null && StringUtils.isNotEmpty(user.getId())) {
                        callBack.onLoadSuccess(user, 2);
                    }
                }
            }
        });
    }

    public void editMedicineUser(Context context, MedicineUser medicineUser, final LoadListener callBack) {
        Map<String, String> header = new HashMap<>();
        header.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(BaseApplication.getInstance()));
        // The id goes into the path and the whole object is sent as the body, so medicineUser must
        // already carry its server id.
        mSmartRetrofit = HttpRequest.create((Activity) context,
                RequestUrlUtils.ORDER_HOST + "/patients/" + medicineUser.getId(), header, null, RequestBodies.toBody(medicineUser)).put(new ObjectHttpCallback(callBack, 3, "message") {
            @Override
            public void onSuccess(Object result) {
                if (result != null) {
                    MedicineUser user = (MedicineUser) JsonUtils.fromJson((String) result, (Type) MedicineUser.class);
                    if (user != null && StringUtils.isNotEmpty(user.getId())) {
                        // Success is reported with type 2, the same code add uses, so the listener
                        // handles an edit the way it handles an add.
                        callBack.onLoadSuccess(user, 2);
                    }
                }
            }
        });
    }

    public void defaultMedicineUser(Context context, MedicineUser medicineUser, final LoadListener callBack) {
        Map<String, String> header = new HashMap<>();
        header.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(BaseApplication.getInstance()));
        // Sends no body, because the path alone names the user to mark as default.
        mSmartRetrofit = HttpRequest.create((Activity) context,
                RequestUrlUtils.ORDER_HOST + "/patients/" + medicineUser.getId() + "/default", header, null, null).put(new ObjectHttpCallback(callBack, 4, "message") {
            @Override
            public void onSuccess(Object result) {
                if (result != null) {
                    MedicineUser user = (MedicineUser) JsonUtils.fromJson((String) result, (Type) MedicineUser.class);
                    if (user != null && StringUtils.isNotEmpty(user.getId())) {
                        callBack.onLoadSuccess(user, 4);
                    }
                }
            }
        });
    }

    /**
     * onSuccess does nothing here; the presenter treats an error text of 无数据 with type 5 as a
     * finished delete.
     */
    public void deleteMedicineUser(Context context, MedicineUser medicineUser, LoadListener listener) {
        Map<String, String> header = new HashMap<>();
        header.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(BaseApplication.getInstance()));
        mSmartRetrofit = HttpRequest.create((Activity) context,
                RequestUrlUtils.ORDER_HOST + "/patients/" + medicineUser.getId(), header, null, null).delete(new ObjectHttpCallback(listener, 5, "message") {
            @Override
            public void onSuccess(Object result) {

            }
        });
    }

}
