/*
 * Serializable holder for one page of collected items: the content list plus paging data such as
 * first and last page flags, page number, page size and total counts.
 */
package com.garrevik.jiankemall.newmodule.personalcenter;

import com.garrevik.jiankemall.domain.MyCollectionInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 我的收藏实体类
 */
public class MyCollectionBean implements Serializable {
    private static final long serialVersionUID = 295410383885189598L;

    public boolean last;
    public List<MyCollectionInfo> content;
    public int totalPages;
    public int totalElements;
    public int size;
    public int number;
    public Object sort;
    public boolean first;
}
