/*
 * Null-tolerant helpers over BaseFeAcgiResponse. A null response counts as success yet yields null
 * data, so callers who check success must still null-check the data.
 */
package com.garrevik.jiankemall.basemodule.http.response;

public class ResponseUtils {

    /**
     * 获取fecgi接口的返回判断是否成功，response为空时视为成功
     */
    public static <T> boolean isResponseSuccess(BaseFeAcgiResponse<T> response) {
        if (response != null) {
            return response.isSuccess();
        }
        return true;
    }


    /**
     * 获取fecgi接口的返回获取需要的类型数据
     */
    public static <T> T getResponseData(BaseFeAcgiResponse<T> tFeAcgiResponse) {
        if (tFeAcgiResponse != null) {
            return tFeAcgiResponse.data;
        }
        return null;
    }

}
