package com.garrevik.jiankemall.basemodule.basenet.jkretrofit.response;

import java.io.Serializable;

/**
 * 不带外层的接口返回：2xx 的回答体本身就是数据（子类的 getData 返回自己）；出错的回答走 HTTP 错误，
 * 不会解析到这里，所以解析出来的都算成功。
 */
public abstract class BaseJkResp<T> implements ApiResult<T>, Serializable {
}
