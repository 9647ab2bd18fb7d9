/*
 * Fetches one page of add-on products over HTTP and reports the parsed AddOnResponse to a
 * LoadListener with result code 3. The request is kept so clearRefer can cancel it when the model
 * is released.
 */
package com.garrevik.jiankemall.jkshoppingcart.mvp.addon;

import android.app.Activity;
import android.content.Context;

import com.garrevik.jiankemall.basemodule.share.LoadListener;
import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.mvp.ReferClearable;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.jkshoppingcart.add.CartUrlConfig;
import com.garrevik.jiankemall.jkshoppingcart.bean.response.AddOnResponse;

import java.lang.reflect.Type;
import java.util.HashMap;

public class AddOnModel implements ReferClearable {

    /**
     * Only the most recent request is held; an earlier one can no longer be cancelled here.
     */
    private HttpRequest request;

    //取消请求并置空引用
    @Override
    public void clearRefer() {
        if (request != null) {
            request.cancel();
            request.clear();
        }
    }

    /**
     * 获取凑单数据
     */
    public void requestAddOnList(Context context, int curPage, int pageSize, final LoadListener listener) {

        // A null context returns without notifying the listener.
        if (context == null) return;

        String url = CartUrlConfig.h5Url + "/skiphop/queryList";

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(context));

        HashMap<String, String> params = new HashMap<>();
        params.put("pageNo", curPage + "");
        params.put("pageSize", pageSize + "");

        // The context is cast to Activity, so callers must pass one; code 3 lets the presenter
        // tell this result from collocation results.
        request = HttpRequest.build((Activity) context, url, headers, params, null).execute(new StringHttpCallback(listener, 3) {
            @Override
            public void onSuccess(String resultObj) {
                parseResponse(resultObj);
            }

            public void parseResponse(String resultStr) {

                // An empty body returns without calling onLoadSuccess.
                if (StringUtils.isEmpty(resultStr)) return;

                AddOnResponse response = (AddOnResponse) JsonUtils.fromJson(resultStr, (Type) AddOnResponse.class);

                listener.onLoadSuccess(response, 3);
            }
        });
    }
}
