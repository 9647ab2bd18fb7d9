/*
 * Holds one recommended category entry; every field starts as an empty string, so fields left
 * unset read as empty rather than null.
 */
package com.garrevik.jiankemall.jksearchproducts.bean.response;

import java.io.Serializable;

public class CategoryRecommend implements Serializable {
    public String id = "";
    public String pid = "";
    public String label = "";
    public String categoryName = "";
    public String categoryImage = "";
    public String adImage = "";
    public String adLink = "";
    public String categoryCode = "";
}
