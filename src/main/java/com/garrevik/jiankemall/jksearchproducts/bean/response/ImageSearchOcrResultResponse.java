/*
 * Holds an image search's OCR result: the search id plus separate lists of Chinese and English
 * text boxes, each entry an ImageSearchOcrResultBean.
 */
package com.garrevik.jiankemall.jksearchproducts.bean.response;

import com.garrevik.jiankemall.jksearchproducts.bean.ImageSearchOcrResultBean;

import java.io.Serializable;
import java.util.List;

public class ImageSearchOcrResultResponse implements Serializable {

    /**
     * 时间戳+hash  如：1546499478042_245409114
     */
    public String searchId;

    /**
     * 中文文本框
     */
    public List<ImageSearchOcrResultBean> chinese;

    /**
     * 英文文本框
     */
    public List<ImageSearchOcrResultBean> english;
}
