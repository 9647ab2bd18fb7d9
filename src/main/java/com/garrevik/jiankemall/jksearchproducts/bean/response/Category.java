/*
 * Holds one category record as plain public strings: ids, code, name, images, ad links, platform,
 * sort key and page style, serializable for passing whole.
 */
package com.garrevik.jiankemall.jksearchproducts.bean.response;

import java.io.Serializable;

public class Category implements Serializable{
    public String id;
    public String pid;
    public String categoryCode;
    public String categoryName;
    public String adLink;
    public String categoryImage;
    public String adImage;
    public String adAppLink;
    public String platform;
    public String sortKey;
    public String webpageStyle;
}
