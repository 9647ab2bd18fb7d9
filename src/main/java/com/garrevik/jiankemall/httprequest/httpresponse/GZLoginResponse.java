/*
 * Binds the GuangZhouLoginResponse payload type to the generic BaseDataResp wrapper.
 */
package com.garrevik.jiankemall.httprequest.httpresponse;

import com.garrevik.jiankemall.basemodule.basenet.jkretrofit.response.BaseDataResp;

public class GZLoginResponse extends BaseDataResp<GuangZhouLoginResponse> {}
