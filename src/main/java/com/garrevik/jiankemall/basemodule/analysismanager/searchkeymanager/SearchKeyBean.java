/*
 * Serializable pair linking a search keyword with a product id, kept as one entry of a search-key
 * list.
 */
package com.garrevik.jiankemall.basemodule.analysismanager.searchkeymanager;

import java.io.Serializable;

public class SearchKeyBean implements Serializable {

    private static final long serialVersionUID = 3463439300776334266L;
    public String                    searchKey;
    public String                    productId;

}
