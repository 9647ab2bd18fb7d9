/*
 * Holds the cached search keyword entries together with the start time that saveSearchKey uses to
 * expire them after a day.
 */
package com.garrevik.jiankemall.newmodule.analysismanager.searchkeymanager;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchKeyModel implements Serializable{
    private static final long serialVersionUID = -8616221121429664650L;
    //缓存起始时间
    public long startTime;
    //缓存搜索词
    public ArrayList<SearchKeyBean> searchKeyList;
}
