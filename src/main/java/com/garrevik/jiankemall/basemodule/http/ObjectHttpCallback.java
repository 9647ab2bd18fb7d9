/*
 * Raw-typed request callback that turns error and failure results into LoadListener.onLoadError
 * calls tagged with the request's type number, leaving success handling to subclasses. Error text
 * is forwarded as-is. Failure text is forwarded raw, replaced by a default retry message when
 * empty, or read from a JSON field when an error field name was given.
 */
package com.garrevik.jiankemall.basemodule.http;

import com.garrevik.jiankemall.basemodule.share.LoadListener;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对callback进行了一层包装，接口的数据请求需要用当前的callback
 */
public abstract class ObjectHttpCallback implements HttpCallback {

	private LoadListener mCallBack;
    /**
     * Passed unchanged to every onLoadError call so the listener can tell which request the error
     * belongs to.
     */
    private int mType;
    //错误信息的字段名
    private String mErrorMessageType;

	public ObjectHttpCallback(LoadListener callBack, int type) {
		this.mCallBack= callBack;
        this.mType = type;
	}

	/**
	 * @param errorMessageType
	 *            为错误信息的字段名称
	 */
	public ObjectHttpCallback(LoadListener callBack, int type, String errorMessageType) {
		this.mCallBack= callBack;
        this.mType = type;
        this.mErrorMessageType = errorMessageType;
	}

    @Override
    public void onStart() {

    }

    @Override
    public void onError(Object o) {
        if (mCallBack != null) {
            // The value is cast to String, so any non-String error value throws
            // ClassCastException; no parsing happens on this path.
            mCallBack.onLoadError((String)o, mType);
        }
    }

    @Override
    public void onFailure(Object o) {
        String str = "";
        if(mCallBack != null){
            // With no field name, the raw body is forwarded, and null or empty text becomes the
            // default retry message.
            if(StringUtils.isEmpty(mErrorMessageType)){
                str = (String)o;
                if (StringUtils.isEmpty(str)) {
                    str = "请稍后重试";
                    mCallBack.onLoadError(str, mType);
                } else {
                    mCallBack.onLoadError(str, mType);
                }
            } else {
                try {
                    JSONObject jsonObject = new JSONObject((String)o);

                    // optString returns an empty string when the field is missing, so the listener
                    // can receive an empty message here.
                    String string = jsonObject.optString(mErrorMessageType);
                    mCallBack.onLoadError(string, mType);
                } catch (JSONException e) {
                    // Text that is not a JSON object falls back to being forwarded raw.
                    mCallBack.onLoadError((String)o, mType);
                }
            }
        }
    }

    @Override
	public void onFinish() {
	}
}
