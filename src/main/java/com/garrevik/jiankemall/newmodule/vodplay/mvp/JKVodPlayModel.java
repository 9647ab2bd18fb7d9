/*
 * Requests a play-authorization for a video id and passes the parsed result to the listener given
 * at construction, tagged with TYPE_PLAYAUTH. getPlayAuth stores the running request so clearRefer
 * can cancel it. A new call replaces the stored request, so only the latest one can be cancelled.
 */
package com.garrevik.jiankemall.newmodule.vodplay.mvp;

import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.http.ObjectHttpCallback;
import com.garrevik.jiankemall.basemodule.share.LoadListener;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.DomainHelper;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.newmodule.vodplay.bean.JKVodPlayAuthBean;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 点播相关model实现类
 */

public class JKVodPlayModel{

    /**
     * Type tag passed with results so the listener can tell which request it came from.
     */
    public static final int TYPE_PLAYAUTH = 0;

    /**model回调*/
    private LoadListener mCommonPresenterCallBack;
    /**
     * Holds only the most recent request. clearRefer cancels it and sets the field to null, so
     * repeated calls do nothing.
     */
    protected HttpRequest mSmartRetrofit;

    public JKVodPlayModel(LoadListener loadListener) {
        this.mCommonPresenterCallBack = loadListener;
    }


    public void clearRefer(){
        if(mSmartRetrofit != null){
            mSmartRetrofit.cancel();
            mSmartRetrofit = null;
        }
    }

    /**
     * 获取播放权限凭证
     * @param vid 视频id
     */
    public void getPlayAuth(String vid){
        // An empty id returns without a request or a callback, so the listener hears nothing.
        if(StringUtils.isEmpty(vid)){
            return;
        }

        Map<String, String> headers = new HashMap();
        // The Referer header and the URL both go through DomainHelper, so the environment's domain
        // is applied to each.
        headers.put("Referer", DomainHelper.replaceDomain("https://app.shop.example"));
        Map<String, String> params = new HashMap<>();
        params.put("vid" , vid);
        // The request uses the current top activity as its context and stays in mSmartRetrofit
        // until it completes or clearRefer runs.
        mSmartRetrofit = new HttpRequest.HttpRequestBuilder()
                .setContext(ActivityStackManager.getInstance().getTopActivity())
                .setUrl(DomainHelper.replaceDomain("https://api.shop.example/aliyun/video/auth"))
                .setParams(params)
                .setHeaders(headers)
                .build().execute(new ObjectHttpCallback(mCommonPresenterCallBack, TYPE_PLAYAUTH) {
            @Override
            public void onSuccess(Object result) {
                // The result is treated as a JSON string. A null result, or JSON that parses to
                // null, leaves the listener without a success call.
                if(result != null){
                    JKVodPlayAuthBean vodPlayAuthBean = (JKVodPlayAuthBean) JsonUtils.fromJson((String) result, (Type) JKVodPlayAuthBean.class);
                    if(vodPlayAuthBean != null && mCommonPresenterCallBack != null){
                        mCommonPresenterCallBack.onLoadSuccess(vodPlayAuthBean , TYPE_PLAYAUTH);
                    }
                }
            }
        });
    }
}
