/*
 * Describes a product's share card and share-award popup: ad copy, images, QR target, promotion
 * tags and popup content rows. The ad strings and promoTags start non-null, while contentVos stays
 * null until assigned. addContent appends one blank row at most once per object, and addPromoTag
 * keeps empty strings out of promoTags.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.sharecard;

import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PDShareCardInfo implements Serializable{

    // 二维码
    public String aqrCodeUrl;
    /**
     * 第一行广告语
     */
    public String advertising1 = "";
    /**
     * 第一行广告语文字颜色
     */
    public String advertising1Color = "";
    /**
     * 第二行广告语
     */
    public String advertising2 = "";
    /**
     * 广告图片
     */
    public String advertisingPicture;

    public String backgroundPicture;// 背景图片

    // 二维码跳转的参数
    public String jumpUrl;

    public List<String> promoTags = new ArrayList<>();// 促销标签

    /**
     * 是否分享有奖 true: 分享礼 false: 只是分享
     */
    public boolean isShareAward;
    /**
     * 有奖分享活动id
     */
    public int activityId;

    /**
     * 分享弹窗内 顶部提示, eg: 分享有礼 返现1000/50元
     *
     * 仅在分享时使用
     */
    public String shareTip;

    /**
     * 分享弹窗内 底部slogan
     *
     * 仅在分享时使用
     */
    public String shareSlogan;

    public long endDate;

    /**
     * 活动规则
     */
    public String activeRuleUrl;
    /**
     * 活动说明
     */
    public String activeAction;

    public List<ShareGiftPopContent> contentVos;

    // 标记是否已添加过元素
    public boolean isAdd = false;

    public PDShareCardInfo() {
    }

    /**
     * 添加到数组中一次，以防多次添加
     */
    public void addContent() {
        // Once a row was added, later calls return here, so blank rows never stack; isAdd flips
        // only after a real append, so a null or empty list leaves it false and a later call can
        // still add.
        if (isAdd) {
            return;
        }
        // 添加一个新的元素
        if (CollectionUtils.isNotEmpty(contentVos)) {
            contentVos.add(new ShareGiftPopContent());
            isAdd = true;
        }

    }

    public void addPromoTag(String type) {
        if (StringUtils.isNotEmpty(type)) {
            promoTags.add(type);
        }
    }

    public void clearPromoTags() {
        if (promoTags != null) {
            promoTags.clear();
        }
    }

    /**
     * Inner, not static, so each row keeps a reference to its enclosing card, and serializing a
     * row also serializes that card.
     */
    public class ShareGiftPopContent implements Serializable {

        public String titleOrder = ""; // 标题
        public String title = ""; // 标题
        public String subTitle = "";// 子标题
    }

}
