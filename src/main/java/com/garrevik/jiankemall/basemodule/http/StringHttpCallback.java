/*
 * Generic request callback that casts each delivered value to String and routes it to String
 * overloads for subclasses to override. Errors go straight to handleError with an empty code.
 * Failures are parsed by getErrorMsg into a message and a code, and handleError offers both to the
 * errorBack(code, error) hook. Unless that hook returns true, the message goes to
 * LoadListener.onLoadError with the type number.
 */
package com.garrevik.jiankemall.basemodule.http;

import com.garrevik.jiankemall.basemodule.share.LoadListener;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对callback进行了一层包装，接口的数据请求需要用当前的callback
 * 回调的内容都是字符串：子类可写 onSuccess(String)，也可按原始类型写 onSuccess(Object)。
 */
public abstract class StringHttpCallback<T> implements HttpCallback<T> {

	private LoadListener mCallBack;
    private int mType;
    //错误信息的字段名
    private String mErrorMessageType;
    //错误code信息字段名
    private String mErrorCodeType;

	public StringHttpCallback(LoadListener callBack, int type) {
		this.mCallBack= callBack;
        this.mType = type;
	}

    public StringHttpCallback(LoadListener callBack, int type, String errorMessageType) {
        this.mCallBack= callBack;
        this.mType = type;
        this.mErrorMessageType = errorMessageType;
    }

    /**
     * <code>errorMessageType为错误信息的字段名称(设置读取错误信息)</br>
     * errorCodeType字段名称(设置读取错误code)</code>
     */
    public StringHttpCallback(LoadListener mCallBack, int type, String errorCodeType, String errorMessageType) {
        this.mCallBack = mCallBack;
        this.mType = type;
        this.mErrorCodeType = errorCodeType;
        this.mErrorMessageType = errorMessageType;
    }

    public void onStart(){}

    @Override
    public void onSuccess(T t) {
        // The cast throws ClassCastException when the delivered value is not a String at runtime.
        onSuccess((String) t);
    }

    public void onSuccess(String s) {
    }

    @Override
    public void onError(T t) {
        onError((String) t);
    }

    @Override
    public void onFailure(T t) {
        onFailure((String) t);
    }

    /**
     * Error text goes through unparsed, with an empty code.
     */
    public void onError(String s) {
        handleError("", s);
    }

    public void onFailure(String s) {
        getErrorMsg(s);
    }

    /**
     * This is the step that reaches the listener, and it does nothing when no LoadListener was
     * given.
     */
    protected void errorBack(String error){
        if(mCallBack != null){
            mCallBack.onLoadError(error, this.mType);
        }
    }

    // 子类可自行处理错误，返回true则不再回调mCallBack
    protected boolean errorBack(String code, String error){
        return false;
    }

	public void onFinish() {
	}

    private void handleError(String code, String s){
        if(!errorBack(code, s)){
            errorBack(s);
        }
    }

    /**
     * Example with message field "msg": {"code":"401","msg":"expired"} yields handleError("401",
     * "expired").
     */
    private void getErrorMsg(String s){
        String str = "";
        String code = "";
        // With no message field name, the raw text is used, or the default retry message when it
        // is null or empty.
        if(StringUtils.isEmpty(mErrorMessageType)){
            if (StringUtils.isEmpty(s)) {
                str = "请稍后重试";
            } else {
                str = s;
            }
        } else {
            try {
                JSONObject jsonObject = new JSONObject(s);
                // optString gives an empty string for a missing field, and unlike the branch above
                // no default message is substituted.
                str = jsonObject.optString(mErrorMessageType);
            } catch (JSONException e) {
                str = s;
            }
        }

        if(StringUtils.isEmpty(mErrorCodeType)){
            // Defaulting sets the field itself, so later failures on this instance also read
            // "code".
            mErrorCodeType = "code";
        }
        // The text is parsed a second time for the code; any exception, including from non-JSON
        // text, leaves code empty.
        try {
            JSONObject jsonObject = new JSONObject(s);
            code = jsonObject.optString(mErrorCodeType);
        } catch (Exception e) {
        }
        handleError(code, str);
    }
}
