/*
 * Turns the raw review response into the screen's PDEvaluationBean. toEvaluationBean runs the
 * steps in order: fillEvaluationInfos appends the page's reviews and their pictures,
 * buildEvaluationTags makes the filter tags, then summary figures are copied from info. Each
 * review records the offset of its first picture, and totalImages on the bean carries the running
 * count, so repeated calls on one bean keep counting on from the previous total.
 */
package com.garrevik.jiankemall.productdetail.component;

import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.productdetail.bean.PDEvaluationInfo;
import com.garrevik.jiankemall.productdetail.bean.PDEvaluationTag;
import com.garrevik.jiankemall.productdetail.bean.response.PDEvaluationResponse;
import com.garrevik.jiankemall.productdetail.mvp.evaluation.bean.PDEvaluationBean;
import com.garrevik.jiankemall.productdetail.mvp.imagebrowse.bean.PDEvaluationImageBrowseBean;

import java.util.ArrayList;
import java.util.List;

public class PDEvaluationMapper {

    /**
     * 拼装商详评价
     */

    public static PDEvaluationBean toEvaluationBean(PDEvaluationResponse pdResponse, String firstTag) {
        // A null response yields null rather than an empty bean; otherwise tags are always
        // replaced, while praise, count and score are left untouched when info is missing.
        if (pdResponse == null) return null;
        PDEvaluationBean pdMainBean = new PDEvaluationBean();
        // 填充评价
        fillEvaluationInfos(pdResponse, pdMainBean);
        // 拼装所有tag
        List<PDEvaluationTag> pdEvaluationTags = buildEvaluationTags(pdResponse, firstTag);
        pdMainBean.evaluationTags = pdEvaluationTags;
        // 综合信息
        if (pdResponse.info != null) {
            // 综合的百分比
            pdMainBean.praiseWithPercent = pdResponse.info.praiseWithPercent;
            // 总评价数
            pdMainBean.totalCount = pdResponse.info.totalCount;
            // 总得分
            pdMainBean.totalScore = pdResponse.info.totalScore;
        }
        return pdMainBean;
    }

    /**
     * 填充评价
     */
    public static void fillEvaluationInfos(PDEvaluationResponse pdResponse, PDEvaluationBean pdMainBean) {
        // With no reviews on this page the bean keeps its totalImages, pictures and reviews
        // unchanged.
        if (pdResponse == null || pdResponse.page == null || pdResponse.page.size() <= 0) return;
        // 图片浏览的开始下标数
        int accumuluteImageIndex = pdMainBean.totalImages;
        // 评价展示列表
        List<PDEvaluationInfo> result = new ArrayList<>();
        for (PDEvaluationResponse.ProductEvaluation page : pdResponse.page) {
            PDEvaluationInfo temp = new PDEvaluationInfo();
            temp.avatarUrl = page.imageUrl;
            temp.userName = page.accountName;
            temp.content = page.content;
            temp.createTime = page.creationDate;
            temp.score = page.score;
            temp.imgs = page.images;
            temp.officialReply = page.reply;
            // The offset is taken before this review's pictures are counted, so it points at its
            // first picture; with totalImages 5 and reviews holding 2, none and 3 pictures, the
            // offsets are 5, 7 and 7 and totalImages becomes 10.
            temp.imageIndex = accumuluteImageIndex;// 然后把累加图片插入评论数据中
            if (temp.imgs != null) {
                accumuluteImageIndex += temp.imgs.size();// 先累加
            }
            result.add(temp);
            // 填充图片
            addEvaluationImages(page, pdMainBean.imageBrowseBeans);
        }
        pdMainBean.totalImages = accumuluteImageIndex;// 累加后得到总的图片数
        // 添加评价
        pdMainBean.addEvaluationInfos(result);
    }

    /**
     * 拼装所有标签
     */
    public static List<PDEvaluationTag> buildEvaluationTags(PDEvaluationResponse pdResponse, String firstTag) {
        // A null response gives null, but missing or empty labels give an empty list.
        if (pdResponse == null) return null;
        List<PDEvaluationTag> result = new ArrayList<>();
        // 填充tag
        if (pdResponse.labels != null && pdResponse.labels.size() > 0) {
            for (PDEvaluationResponse.EvaluationLabel labelItem : pdResponse.labels) {
                PDEvaluationTag pdEvaluationTag = new PDEvaluationTag();
                pdEvaluationTag.tagName = labelItem.labelName;
                pdEvaluationTag.count = labelItem.labelCount;
                // With a requested tag, every label whose name equals it is selected, and none if
                // nothing matches; otherwise the first label is selected.
                if (StringUtils.isNotEmpty(firstTag)) {
                    if (StringUtils.isNotEmpty(labelItem.labelName) && firstTag.equals(labelItem.labelName)) {
                        pdEvaluationTag.isSelected = true;
                    }
                } else {
                    // indexOf compares with equals, which EvaluationLabel does not override, so
                    // this is true for the label object at position 0.
                    if (pdResponse.labels.indexOf(labelItem) == 0) {
                        pdEvaluationTag.isSelected = true;
                    }
                }
                result.add(pdEvaluationTag);
            }
        }
        return result;
    }

    /**
     * 填充图片
     */
    public static boolean addEvaluationImages(PDEvaluationResponse.ProductEvaluation pdResponse, List<PDEvaluationImageBrowseBean> imageBrowseBeans) {
        // Each picture becomes one browse entry carrying the review's score and text; the result
        // is true only when at least one picture was added.
        if (pdResponse == null || imageBrowseBeans == null) return false;
        if (pdResponse.images != null && pdResponse.images.size() > 0) {
            for (String imageItem : pdResponse.images) {
                // 拼装
                PDEvaluationImageBrowseBean imageBrowseBean = new PDEvaluationImageBrowseBean();
                imageBrowseBean.imageUrl = imageItem;
                imageBrowseBean.score = pdResponse.score;
                imageBrowseBean.content = pdResponse.content;
                imageBrowseBeans.add(imageBrowseBean);
            }
            return true;
        }
        return false;
    }

    /**
     * 填充大图浏览的图片
     */
    public static boolean addAllEvaluationImages(PDEvaluationResponse pdResponse, List<PDEvaluationImageBrowseBean> imageBrowseBeans) {
        // Adds pictures for the whole page without touching any imageIndex or totalImages, and
        // reports whether any review contributed a picture; a null target list makes every call
        // add nothing and return false.
        if (pdResponse != null && pdResponse.page != null && pdResponse.page.size() > 0) {
            boolean haveImage = false;
            for (PDEvaluationResponse.ProductEvaluation page : pdResponse.page) {
                boolean isAddSuccess = addEvaluationImages(page, imageBrowseBeans);
                if (isAddSuccess) {
                    haveImage = true;
                }
            }
            return haveImage;
        } else {
            return false;
        }
    }
}
