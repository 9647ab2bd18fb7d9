/*
 * Types the keyword tip reply as a BaseInfoResp that carries a list of TipKeyWord entries.
 */
package com.garrevik.jiankemall.jksearchproducts.bean.response;

import com.garrevik.jiankemall.basemodule.basenet.jkretrofit.response.BaseInfoResp;
import com.garrevik.jiankemall.jksearchproducts.bean.TipKeyWord;

import java.util.List;

public class TipKeyWordResponse extends BaseInfoResp<List<TipKeyWord>> {
}
