package com.garrevik.jiankemall.basemodule.basenet.jkretrofit.response;

import java.util.ArrayList;

/**
 * 回答体是一个 JSON 数组的接口返回：它本身就是列表（E 为条目），子类的 getData 返回自己。
 */
public abstract class BaseListResp<T, E> extends ArrayList<E> implements ApiResult<T> {
}
