package com.garrevik.jiankemall.jksearchproducts.bean;

import java.io.Serializable;

/**
 * 图片搜索返回信息
 */
public class ImageSearchOcrResultBean implements Serializable {
    /**
     * 识别单词
     */
    public String words;
    /**
     * 区域坐标
     */
    public ImageOrdinate location;
    /**
     * 是否选中
     */
    public boolean isSelect;
}
