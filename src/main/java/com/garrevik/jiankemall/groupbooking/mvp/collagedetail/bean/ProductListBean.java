/*
 * Bean for one page of the group product list: page and totalPages tell where the list stands, and
 * content holds that page's products.
 */
package com.garrevik.jiankemall.groupbooking.mvp.collagedetail.bean;

import java.util.List;

/**
 * One page of group products from /v1/group-buying/activities/products: the 1-based page, the
 * page count and the page's products.
 */
public class ProductListBean {
    /**
     * Pages count from 1, so page equal to totalPages marks the last page; page 3 of 3 means there
     * is nothing more to load.
     */
    private int page;
    private int totalPages;
    private List<ProductBean> content;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public List<ProductBean> getContent() {
        return content;
    }

    public void setContent(List<ProductBean> content) {
        this.content = content;
    }
}
