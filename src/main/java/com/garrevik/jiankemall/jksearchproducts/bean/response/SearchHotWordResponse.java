/*
 * Types the hot-word reply as a BaseDataResp whose data is a list of SearchHotWord entries, each
 * holding only string fields.
 */
package com.garrevik.jiankemall.jksearchproducts.bean.response;

import com.garrevik.jiankemall.basemodule.basenet.jkretrofit.response.BaseDataResp;

import java.util.List;

/**
 * 搜索热词
 */

public class SearchHotWordResponse extends BaseDataResp<List<SearchHotWordResponse.SearchHotWord>> {

    public static class SearchHotWord {
        public String searchWord;
        public String wordsGroup;
        public String isShow;
        public String word;
    }
}
