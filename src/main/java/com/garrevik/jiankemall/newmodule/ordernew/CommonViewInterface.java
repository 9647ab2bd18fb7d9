/*
 * Declares the callbacks through which order results reach the view: a loaded OrderResponse, an
 * error message, a failure with no detail, an empty result, order-action outcomes as raw JSON, a
 * lottery count, and the latest logistics keyed by string.
 */
package com.garrevik.jiankemall.newmodule.ordernew;

import com.garrevik.jiankemall.httprequest.httpresponse.OrderResponse;
import com.garrevik.jiankemall.newmodule.ordernew.bean.LatestLogistics;

import java.util.HashMap;

import org.json.JSONObject;

public interface CommonViewInterface {

    void onSuccess(OrderResponse responseData);

    void onError(String message);

    void onFailure();

    void noRecord();

    /**
     * 订单操作成功返回
     */
    void onHandlingSuccess(JSONObject jsonObject);

    /**
     * 订单操作失败返回
     */
    void onHandlingFail(JSONObject jsonObject);

    /**
     * 获取抽奖次数
     */
    void onGetLotteriesCountSuccess(Object response);

    void onGetLatestLogistics(HashMap<String, LatestLogistics> data);
}
