/*
 * Serializable list of search-key entries together with a start time stored as a long.
 */
package com.garrevik.jiankemall.basemodule.analysismanager.searchkeymanager;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchKeyModel implements Serializable {


    private static final long serialVersionUID = -8616221121429664650L;
    public long startTime;
    public ArrayList<SearchKeyBean> searchKeyList;

}
