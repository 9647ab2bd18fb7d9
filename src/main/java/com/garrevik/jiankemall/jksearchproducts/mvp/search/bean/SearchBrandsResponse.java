/*
 * Carries a brand-search result as a bare list of brand name strings.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.search.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 品牌找药——>搜索品牌
 * <p>
 * 搜索品牌列表信息返回结果
 *
 */
public class SearchBrandsResponse implements Serializable {
    
    public List<String> brands;
    
}
