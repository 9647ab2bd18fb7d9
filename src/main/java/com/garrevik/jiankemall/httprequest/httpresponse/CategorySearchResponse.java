/*
 * Lists product categories; each Category gives its id, parent id, code, name, platform, sort key,
 * image, display style and ad image and links.
 */
package com.garrevik.jiankemall.httprequest.httpresponse;

import java.util.ArrayList;

public class CategorySearchResponse extends BaseResponse {
    public ArrayList<Category> CategoryList;

    /**
     * Declared as a non-static inner class, so each Category instance is tied to an enclosing
     * CategorySearchResponse instance.
     */
    public class Category {
        public String id;  //编号
        public String pid;  // pid
        public String categoryCode;   // 分类编码
        public String categoryName;   // 分类名称
        public String platform;   // 平台类型
        public String sortKey;  //排序
        public String categoryImage; //分类图片
        public String webpageStyle; // 显示方式
        public String adImage;
        public String adLink;
        public String adAppLink;
    }

}
