/*
 * Base model that owns an HttpRequest; when released it calls cancelAll and then clear on it.
 * Subclasses must assign mSmartRetrofit for this to do anything.
 */
package com.garrevik.jiankemall.basemodule.mvp;

import com.garrevik.jiankemall.basemodule.http.HttpRequest;

/**
 * 基础的Model
 * <p/>
 */
public class BaseModel implements ReferClearable {


    protected HttpRequest mSmartRetrofit;


    /**
     * 取消数据请求
     */
    @Override
    public void clearRefer() {
        if(mSmartRetrofit != null){
            mSmartRetrofit.cancelAll();
            mSmartRetrofit.clear();
        }
    }
}
