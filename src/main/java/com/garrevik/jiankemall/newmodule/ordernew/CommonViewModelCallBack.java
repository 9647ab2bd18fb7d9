/*
 * Covers the same eight outcomes as CommonViewInterface under load- and order-prefixed names: load
 * success, error, failure and no-record, order-handling success and failure as JSON, the lottery
 * count, and the latest logistics map.
 */
package com.garrevik.jiankemall.newmodule.ordernew;

import com.garrevik.jiankemall.httprequest.httpresponse.OrderResponse;
import com.garrevik.jiankemall.newmodule.ordernew.bean.LatestLogistics;

import java.util.HashMap;

import org.json.JSONObject;

public interface CommonViewModelCallBack {

    void onLoadSuccess(OrderResponse responseData);

    void onLoadError(String message);

    void onLoadFailure();

    void onLoadNoRecord();

    /**
     * 订单操作成功返回
     */
    void onHandlingOrderSuccess(JSONObject jsonObject);

    /**
     * 订单操作失败返回
     */
    void onHandlingOrderFail(JSONObject jsonObject);

    /**
     * 获取抽奖次数
     */
    void onGetLotteriesCountSuccess(Object response);

    void onGetLatestLogistics(HashMap<String, LatestLogistics> data);
}
