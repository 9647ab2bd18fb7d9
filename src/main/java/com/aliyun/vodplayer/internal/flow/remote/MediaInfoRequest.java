/*
 * Fetches media info for a video from the regional mts endpoint and turns the JSON reply into a
 * MediaResponse. runInBackground builds common parameters from the key pair and request parameters
 * from the video fields, signs a GET URL with OpenApiClient, and fetches it with HttpClientUtil.
 * The outcome goes out through sendSuccessResult or sendFailResult. An empty body or invalid JSON
 * maps to ALIVC_ERR_DATA_ERROR. A body carrying StatusCode and ResponseStr maps to auth-expired or
 * MTS server error. Any other exception maps to ALIVC_ERR_NO_NETWORK.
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

import org.json.JSONException;
import org.json.JSONObject;

public class MediaInfoRequest extends BaseRequest {

    private static final String TAG = "b";
    /**
     * Kept weakly and used only to localise error descriptions, so getDescription may receive null
     * after the context is collected.
     */
    private WeakReference<Context> contextRef;
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    private String authInfo;
    private String videoId;
    private String playDomain;
    private String region;
    private String format;
    private String definition;

    public MediaInfoRequest(Context context,String region, String videoId,
                            String authInfo, String accessKeyId, String accessKeySecret,
                            String securityToken, String playDomain, String format,  String definition,OnRequestListener listener) {
        super(context, listener);
        this.contextRef = new WeakReference<>(context);
        this.region = region;
        this.videoId = videoId;
        this.authInfo = authInfo;
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.securityToken = securityToken;
        this.playDomain = playDomain;
        this.format = format;
        this.definition = definition;
    }
    @Override
    public void runInBackground() {
        SharedParams shareParams = new SharedParams(accessKeyId, accessKeySecret);
        MediaInfoParams mediaInfoParams = new MediaInfoParams(videoId, authInfo, securityToken, playDomain, format,  definition);
        OpenApiClient mediaClient = new OpenApiClient(accessKeyId, accessKeySecret);
        String url = mediaClient.composeUrl("https://mts." + region + ".aliyuncs.com/", "GET", shareParams.getCommonParams(), mediaInfoParams.getParams());
        String result;
        // the signed url carries credentials, so only the endpoint is logged
        VcPlayerLog.d(TAG, "GetMediaInfo url = " + "https://mts." + region + ".aliyuncs.com/");
        try {
            result = HttpClientUtil.doGet(url);
            VcPlayerLog.d(TAG, "GetMediaInfo response : " + result);
            String requestId;
            if (TextUtils.isEmpty(result)) {
                sendFailResult(AliyunErrorCode.ALIVC_ERR_DATA_ERROR.getCode(),
                        AliyunErrorCode.ALIVC_ERR_DATA_ERROR.getDescription(contextRef.get()), "");
                return;
            }

            JSONObject jsonObject = new JSONObject(result);


            // Read before the error check so server-side failures carry the request id; the other
            // failure paths pass "".
            requestId = JsonUtil.getString(jsonObject, "RequestId");

            // Both keys must be present for the reply to count as an error body; a reply with only
            // one of them goes on to MediaResponse.parse.
            if(jsonObject.has("StatusCode") && jsonObject.has("ResponseStr")) {
                String ResponseStr = JsonUtil.getString(jsonObject, "ResponseStr");
                VcPlayerLog.e(TAG, "GetMediaInfo response error: " + ResponseStr);
                int errorCode;
                String errorDesp;
                // A case-sensitive substring test, so a message containing "Expired" or "expire"
                // maps to auth expired and anything else to the MTS server error.
                if(ResponseStr.contains("Expire") || ResponseStr.contains("expire")){
                    errorCode = AliyunErrorCode.ALIVC_ERR_AUTH_EXPIRED.getCode();
                    errorDesp = AliyunErrorCode.ALIVC_ERR_AUTH_EXPIRED.getDescription(contextRef.get());
                }else {
                    errorCode = AliyunErrorCode.ALIVC_ERR_QEQUEST_MTS_SERVER_ERROR.getCode();
                    errorDesp = AliyunErrorCode.ALIVC_ERR_QEQUEST_MTS_SERVER_ERROR.getDescription(contextRef.get());
                }
                sendFailResult(errorCode, errorDesp, requestId);
                return;
            }

            MediaResponse responseBeanGetMediaInfo = MediaResponse.parse(jsonObject);
            sendSuccessResult(responseBeanGetMediaInfo, requestId);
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
