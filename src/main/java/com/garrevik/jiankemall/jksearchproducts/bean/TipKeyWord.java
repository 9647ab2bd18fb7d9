/*
 * Serializable holder for one search-box suggestion result string.
 */
package com.garrevik.jiankemall.jksearchproducts.bean;

import java.io.Serializable;

/**
 * 功能: 搜索框提示bean
 */

public class TipKeyWord implements Serializable {
    public String searchResult;
}
