/*
 * Holds the search result page's filter choices (sort index, prescription-type index and brand
 * list) and turns them into request parameter strings and display labels. The indexes are plain
 * ints read by switch statements, so any value outside the handled cases falls back to an empty
 * parameter or a default label.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.search.result;

import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.jksearchproducts.mvp.search.bean.SearchBrandInfo;
import com.garrevik.jiankemall.jksearchproducts.mvp.search.bean.SearchOTCInfo;

import java.util.ArrayList;
import java.util.List;

public class SearchFilterState {

    public int sortIndex = 0;
    public int otcTypeIndex = 0;
    public List<SearchBrandInfo> brands;
    /**
     * A position in this list lines up with otcTypeIndex: option 0 is the preselected 全部, 1 is 处方药
     * and 2 is 非处方药, which matches getOtcTypeLabel.
     */
    public List<SearchOTCInfo> otcTypeOptions = new ArrayList<>();

    public SearchFilterState() {
        otcTypeOptions.add(new SearchOTCInfo(0, "全部", true));
        otcTypeOptions.add(new SearchOTCInfo(1, "处方药", false));
        otcTypeOptions.add(new SearchOTCInfo(2, "非处方药", false));
    }

    /** 已选品牌名，每个品牌名后跟一个逗号 */
    public String getBrandNames() {
        // A null or empty brand list gives an empty string; with brands A (selected), B (not
        // selected) and C (selected), the result is "A,C," with the trailing comma.
        if (CollectionUtils.isListEmpty(brands)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (SearchBrandInfo brand : brands) {
            if (brand.isSelected) {
                sb.append(brand.brandName).append(",");
            }
        }
        return sb.toString();
    }

    /** 排序请求参数 */
    public String getSortParam() {
        switch (sortIndex) {
            case 1: return "saleQuantity-desc";
            case 2: return "lowestPrice-desc";
            case 3: return "lowestPrice-asc";
            default: return "";
        }
    }

    /**
     * 处方药筛选请求参数（cfType）
     */
    public String getOtcTypeParam() {
        switch (otcTypeIndex) {
            // Index 1 sends "2" and index 2 sends "1", so the sent code is not the index itself;
            // index 0 sends nothing.
            case 1: return "2";
            case 2: return "1";
            default: return "";
        }
    }

    /**
     * 排序方式的展示文字
     */
    public String getSortLabel() {
        switch (sortIndex) {
            case 0: return "综合";
            case 1: return "销量降序";
            case 2: return "价格降序";
            case 3: return "价格升序";
            default: return "";
        }
    }

    public String getOtcTypeLabel() {
        switch (otcTypeIndex) {
            case 1: return "处方药";
            case 2: return "非处方药";
            default: return "全部";
        }
    }
}
