/*
 * Base for request objects whose subclass fields become request parameters. toRequestBody with no
 * arguments serializes the whole object with Gson as a JSON body. The signed variants collect
 * non-empty fields through ParamsEncoder into a sorted map, add the sign result under the sign
 * key, and send that map as JSON. A reflection failure is printed, and the method then returns a
 * null map or body.
 */
package com.garrevik.jiankemall.basemodule.basenet.jkretrofit.request;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RequestParams {
    /**
     * Parameter name under which the computed sign value is stored; it is added after sign runs,
     * so it is never part of its own input.
     */
    private final static String SIGN_KEY = "sign";
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

    public RequestParams() {
    }

    public RequestBody toRequestBody() {
        String jsonObject = new Gson().toJson(this);
        RequestBody requestBody = RequestBody.create(MEDIA_TYPE, jsonObject);
        return requestBody;
    }

    /**
     * 获取RequestBody
     *
     * @param signKey 签名请求参数名
     * @param signVal 签名请求参数值
     */
    public RequestBody toRequestBody(String signKey, String signVal) {
        try {
            Map<String, String> map = toMap(signKey, signVal);
            String jsonObject = new Gson().toJson(map);
            RequestBody requestBody = RequestBody.create(MEDIA_TYPE, jsonObject);
            return requestBody;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取请求参数
     */
    public Map<String, String> toMap() {
        Map<String, String> map = null;
        try {
            map = ParamsEncoder.toMap(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 获取签名后的请求参数
     *
     * @param signKey 签名请求参数名
     * @param signVal 签名请求参数值
     */
    public Map<String, String> toMap(String signKey, String signVal) {
        try {
            Map<String, String> map = ParamsEncoder.toMap(this);
            String sign = ParamsEncoder.sign(map, signKey, signVal);
            if (!TextUtils.isEmpty(sign)) {
                map.put(SIGN_KEY, sign);
            }
            return map;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
