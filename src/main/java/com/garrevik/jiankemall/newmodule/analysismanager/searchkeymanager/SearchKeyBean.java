/*
 * Pairs one product id with the search keyword recorded for it, serializable so it can be cached.
 */
package com.garrevik.jiankemall.newmodule.analysismanager.searchkeymanager;

import java.io.Serializable;

public class SearchKeyBean implements Serializable{
    private static final long serialVersionUID = 3463439300776334266L;
    //商品ID
    public String productId;
    //搜索词
    public String searchKey;
}
