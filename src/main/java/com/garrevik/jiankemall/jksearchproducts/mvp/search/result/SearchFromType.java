/*
 * Marks where a search started, and getType maps each source to its Chinese display label.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.search.result;

import java.io.Serializable;

/**
 * 搜索类型标记
 */
public enum SearchFromType implements Serializable {
    /** 普通搜索 */
    SEARCH,
    /** 分类搜索 */
    CATEGORY,
    /** 按症找药 */
    DISEASE,
    /** 品牌找药 */
    BRAND;
    
    
    /**
     * 将搜索来源类型转换为对应的显示名称
     *
     * @param searchFromType 搜索来源类型
     * @return 对应的显示名称，未匹配时返回空字符串
     */
    public static String getType(SearchFromType searchFromType) {
        // The empty default is returned only for a constant that has no case, and a null argument
        // throws NullPointerException at the switch.
        String type = "";
        // For example, BRAND reaches the last case and returns 品牌找药, and each break stops
        // fall-through into the next label.
        switch (searchFromType) {
            case SEARCH: // 常规搜索
                type = "普通搜索";
                break;
            case CATEGORY: // 分类搜索
                type = "分类搜索";
                break;
            case DISEASE: // 按症找药
                type = "按症找药";
                break;
            case BRAND: // 品牌找药
                type = "品牌找药";
                break;
        }
        return type;
    }
}
