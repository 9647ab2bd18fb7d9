/*
 * Holds the server's hot-word list: each Hot entry carries word, searchWord, wordsGroup and isShow
 * as plain strings, on top of BaseResponse.
 */
package com.garrevik.jiankemall.httprequest.httpresponse;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchHotWordResponse extends BaseResponse implements Serializable {

    public ArrayList<Hot> data;

    public class Hot {
        public String word;//搜索词
        public String searchWord;
        public String wordsGroup;//组
        public String isShow;
    }
}
