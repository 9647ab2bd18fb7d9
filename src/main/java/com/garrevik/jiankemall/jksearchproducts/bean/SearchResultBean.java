/*
 * Serializable search result that the business layer reads. SearchResultConverter fills its
 * fields, and the list fields start empty rather than null. The tip object is not read from the
 * response; createTip derives it from tips and searchByWords.
 */
package com.garrevik.jiankemall.jksearchproducts.bean;

import com.garrevik.jiankemall.basemodule.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果集对象
 */
public class SearchResultBean implements Serializable {
    //搜索结果中的商品对象
    public List<SearchProduct> products = new ArrayList<>();

    //顶部的广告对象
    public List<TopAd> topAds = new ArrayList<>();

    //顶部搜索标签
    public List<SearchTopTag> topTags = new ArrayList<>();

    //推荐商品
    public List<SearchProduct> recommends = new ArrayList<>();

    //最大页数
    public String totalPage = "0";

    public String displayId = "";
    //判断是否有下一页
    public boolean hasMore;
    //搜索结果算法
    public String algorithm = "";

    //0: 关键字搜索, 1:拍照搜索
    public String keywordType = "";

    //违禁词 1违禁词,0非违禁词
    public int forbidden;

    //搜索关键字
    public String searchByWords;

    //搜索提示
    public String tips;
    //搜索提示bean
    public SearchTip searchTip;

    //是否显示搜图图片
    public boolean showPhoto;

    /**
     * Builds the tip only when tips is non-empty, copying tips and searchByWords into a new
     * SearchTip. On empty tips, searchTip keeps its current value, which is null unless set
     * earlier. Call it after both source fields are set.
     */
    public void createTip() {

        if (StringUtils.isEmpty(tips)) {
            return;
        }

        searchTip = new SearchTip();

        searchTip.tips = tips;

        searchTip.searchWords = searchByWords;
    }

    public boolean isShowPhoto() {
        return showPhoto;
    }

    /**
     * Only the value 1 counts as forbidden; 0 or any other number, such as 2, reads as not
     * forbidden.
     */
    public boolean isForbidden() {
        return forbidden == 1;
    }

    //广告对象类
    public static class TopAd implements Serializable {
        public String productCode = "";//商品编码
        public String productPic = "";//商品图片链接
        public String productWebPageURL = "";//商品页面链接
    }

    /**
     * Pairs the tip text with the keyword that produced it so both can be shown together.
     */
    public static class SearchTip implements Serializable {

        //搜索提示
        public String tips;
        //搜索的关键词
        public String searchWords;

        public SearchTip() {

        }
    }
}
