/*
 * Issues the two HTTP requests for the hospital screen: hospital detail by id with an optional
 * positionCode, and a doctor list by hospital, department and type. Both send JKDoctorManager
 * headers, parse the response string with JsonUtils into a response bean, and report to the
 * LoadListener tagged with one of the two type constants. A detail without baseInfo is reported as
 * an error, and a missing or empty doctor list as no record. Each call stores its request handle
 * in the inherited mSmartRetrofit, replacing the previous one.
 */
package com.garrevik.jiankemall.newmodule.hospital;

import android.app.Activity;
import android.content.Context;

import com.garrevik.jiankemall.basemodule.mvp.BaseModel;
import com.garrevik.jiankemall.basemodule.share.LoadListener;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;
import com.garrevik.jiankemall.newmodule.hospital.bean.HospitalDetailDoctorListResponse;
import com.garrevik.jiankemall.newmodule.hospital.bean.HospitalDetailResponse;
import com.garrevik.jiankemall.newmodule.jkdoctor.JKDoctorManager;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class JKHospitalDetailModel extends BaseModel {
    /**
     * 获取医院首页-基本信息
     */
    public final static int TYPE_GET_HOSPITALDETAIL_MAIN_DATA = 17;
    /**
     * The activity and the presenter both switch on these two tags to tell the results apart, so
     * their values must stay distinct.
     */
    public final static int TYPE_GET_HOSPITALDETAIL_DOCTOR_DATA = 18;

    /**
     * 获取基本信息
     *
     * @param context      context
     * @param hospitalId   医院id
     * @param callBack     回调
     * @param positionCode 位置
     */
    public void getMainData(Context context, String hospitalId, String positionCode, final LoadListener callBack) {
        Map<String, String> headerMap = null;
        Map<String, String> params = null;

        headerMap = JKDoctorManager.getJKDoctorHeaders();

        params = new HashMap<>();
        // positionCode is only sent when non-empty, so a missing sub code sends no parameter
        // rather than an empty one.
        if (StringUtils.isNotEmpty(positionCode)) {
            params.put("positionCode", positionCode);
        }

        // hospitalId is appended to the path as given; e.g. id 123 requests
        // /v1/hospital/detail/123 on COMBINE_HOST.
        String url = RequestUrlUtils.COMBINE_HOST + "/v1/hospital/detail/" + hospitalId;

        // context is cast to Activity, so callers must pass an Activity or the cast throws
        // ClassCastException.
        mSmartRetrofit = HttpRequest.request((Activity) context, url, headerMap, params, null)
                .execute(new StringHttpCallback(callBack, TYPE_GET_HOSPITALDETAIL_MAIN_DATA) {
                    @Override
                    public void onSuccess(String response) {
                        HospitalDetailResponse responseBean = (HospitalDetailResponse) JsonUtils.fromJson(response, (Type) HospitalDetailResponse.class);
                        // A response that does not parse or has no baseInfo is turned into a load
                        // error, so the view never receives a detail without baseInfo.
                        if (responseBean == null || responseBean.baseInfo == null) {
                            if (callBack != null) {
                                callBack.onLoadError("数据解析错误", TYPE_GET_HOSPITALDETAIL_MAIN_DATA);
                            }
                            return;
                        }
                        if (callBack != null) {
                            callBack.onLoadSuccess(responseBean, TYPE_GET_HOSPITALDETAIL_MAIN_DATA);
                        }
                    }
                });
    }

    /**
     * 获取医院下医生列表
     *
     * @param context    context
     * @param hospitalId 医院id
     * @param callBack   回调
     */
    public void getDoctorListData(Context context, String hospitalId, long departmentId, int type, final LoadListener callBack) {
        Map<String, String> headerMap = null;
        Map<String, String> params = null;

        headerMap = JKDoctorManager.getJKDoctorHeaders();

        params = new HashMap<>();
        // departmentId and type are sent as decimal strings; e.g. departmentId 42 is sent as "42".
        params.put("hospitalId", hospitalId);
        params.put("departmentId", departmentId + "");
        params.put("type", type + "");

        String url = RequestUrlUtils.COMBINE_HOST + "/v1/hospital/doctorlist";

        mSmartRetrofit = HttpRequest.request((Activity) context, url, headerMap, params, null)
                .execute(new StringHttpCallback(callBack, TYPE_GET_HOSPITALDETAIL_DOCTOR_DATA) {
                    @Override
                    public void onSuccess(String response) {
                        HospitalDetailDoctorListResponse responseBean = (HospitalDetailDoctorListResponse) JsonUtils.fromJson(response, (Type) HospitalDetailDoctorListResponse.class);
                        // A null bean, a null data object or an empty list all become no record,
                        // which the activity shows as the empty placeholder row.
                        if (responseBean == null || responseBean.data == null || !CollectionUtils.isListNotEmpty(responseBean.data.list)) {
                            if (callBack != null) {
                                callBack.onLoadNoRecord(TYPE_GET_HOSPITALDETAIL_DOCTOR_DATA);
                            }
                            return;
                        }
                        if (callBack != null) {
                            // Only the inner list is delivered, which the activity casts to
                            // List<DoctorDetailInfo>.
                            callBack.onLoadSuccess(responseBean.data.list, TYPE_GET_HOSPITALDETAIL_DOCTOR_DATA);
                        }
                    }
                });
    }

}
