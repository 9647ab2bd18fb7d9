/*
 * Fetches play info for a video from the regional vod endpoint and turns the JSON reply into a
 * MediaResponse. runInBackground adds an API version to the common parameters, signs a GET URL
 * with OpenApiClient, and fetches it with HttpClientUtil. The outcome is reported through
 * sendSuccessResult or sendFailResult. Empty or invalid JSON replies map to ALIVC_ERR_DATA_ERROR.
 * An error body with StatusCode and ResponseStr maps to auth-expired or SAAS server error. Other
 * exceptions map to ALIVC_ERR_NO_NETWORK.
 */
package com.aliyun.vodplayer.internal.flow.remote;

import android.content.Context;
import android.text.TextUtils;

import com.alivc.player.AliyunErrorCode;
import com.alivc.player.VcPlayerLog;
import com.aliyun.vodplayer.internal.flow.remote.model.MediaResponse;
import com.aliyun.vodplayer.openapi.OpenApiClient;
import com.aliyun.vodplayer.openapi.SharedParams;
import com.aliyun.vodplayer.utils.BaseRequest;
import com.aliyun.vodplayer.utils.HttpClientUtil;
import com.aliyun.vodplayer.utils.JsonUtil;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayInfoRequest extends BaseRequest {

    private static final String TAG = "d";
    /**
     * Kept weakly and used only for error descriptions, which may therefore receive a null
     * context.
     */
    private WeakReference<Context> contextRef;
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    private String authInfo;
    private String videoId;
    private String region;
    private String formats;
    private String definition;

    public PlayInfoRequest(Context context,String region,  String videoId, String authInfo, String accessKeyId,
                           String accessKeySecret, String securityToken, String formats,  String definition, OnRequestListener listener) {
        super(context, listener);
        this.contextRef = new WeakReference<>(context);
        this.region = region;
        this.videoId = videoId;
        this.authInfo = authInfo;
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.securityToken = securityToken;
        this.formats = formats;
        this.definition = definition;
    }

    @Override
    public void runInBackground() {

        SharedParams shareParams = new SharedParams(accessKeyId, accessKeySecret);
        PlayInfoParams playInfoParams = new PlayInfoParams(videoId, authInfo, securityToken, formats,  definition);
        OpenApiClient client = new OpenApiClient(accessKeyId, accessKeySecret);
        Map<String, String> params = shareParams.getCommonParams();
        // Added to the common map before composeUrl so the version is part of the signed query;
        // the MTS request sends no such parameter.
        params.put("Version", "2017-03-21");
        String url = client.composeUrl("https://vod." + region + ".aliyuncs.com/", "GET", params, playInfoParams.getParams());

        // the signed url carries credentials, so only the endpoint is logged
        VcPlayerLog.d(TAG, "GetPlayInfo url = " + "https://vod." + region + ".aliyuncs.com/");

        // Declared outside the try but assigned only in the error-body branch below.
        int errorCode;
        String errorDesp;
        String result;
        try {
            result = HttpClientUtil.doGet(url);
            VcPlayerLog.d(TAG, "GetPlayInfo response : " + result);
            String requestId;
            if (TextUtils.isEmpty(result)) {
                sendFailResult(AliyunErrorCode.ALIVC_ERR_DATA_ERROR.getCode(),
                        AliyunErrorCode.ALIVC_ERR_DATA_ERROR.getDescription(contextRef.get()), "");
                return;
            }

            JSONObject jsonObject = new JSONObject(result);


            // Taken before the error check so server-side failures report the request id; the
            // other failure paths pass "".
            requestId = JsonUtil.getString(jsonObject, "RequestId");

            // Both keys are needed to treat the reply as an error; otherwise it is parsed as a
            // success.
            if(jsonObject.has("StatusCode") && jsonObject.has("ResponseStr")) {
                String ResponseStr = JsonUtil.getString(jsonObject, "ResponseStr");
                VcPlayerLog.e(TAG, "GetPlayInfo response error: " + ResponseStr);
                // Case-sensitive substring match on "Expire" or "expire"; any other server message
                // falls through to the SAAS server error.
                if (ResponseStr.contains("Expire") || ResponseStr.contains("expire")) {
                    errorCode = AliyunErrorCode.ALIVC_ERR_AUTH_EXPIRED.getCode();
                    errorDesp = AliyunErrorCode.ALIVC_ERR_AUTH_EXPIRED.getDescription(contextRef.get());
                } else {

                    errorCode = AliyunErrorCode.ALIVC_ERR_QEQUEST_SAAS_SERVER_ERROR.getCode();
                    errorDesp = AliyunErrorCode.ALIVC_ERR_QEQUEST_SAAS_SERVER_ERROR.getDescription(contextRef.get());
                }
                sendFailResult(errorCode, errorDesp, requestId);
                return;
            }

            // Parsed with the same MediaResponse.parse as the media-info request.
            MediaResponse responseBeanGetPlayInfo = MediaResponse.parse(jsonObject);
            sendSuccessResult(responseBeanGetPlayInfo, requestId);
        } catch (JSONException e) {
            e.printStackTrace();
            sendFailResult(AliyunErrorCode.ALIVC_ERR_DATA_ERROR.getCode(),
                    AliyunErrorCode.ALIVC_ERR_DATA_ERROR.getDescription(contextRef.get()), "");
        } catch (Exception e) {
            e.printStackTrace();
            sendFailResult(AliyunErrorCode.ALIVC_ERR_NO_NETWORK.getCode(),
                    AliyunErrorCode.ALIVC_ERR_NO_NETWORK.getDescription(contextRef.get()), "");
        }
    }
}
