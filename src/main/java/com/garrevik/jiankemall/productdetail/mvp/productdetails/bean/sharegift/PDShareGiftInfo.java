/*
 * Extends the share card with the product's code, name, image and displayed price for a share-gift
 * card. The copy constructor takes the card fields from an existing PDShareCardInfo, then
 * transPDProduct fills the product fields and rebuilds the promotion tags from a JKPDProduct.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.sharegift;

import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.NumberParser;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.JKPDProduct;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.sharecard.PDShareCardInfo;

public class PDShareGiftInfo extends PDShareCardInfo {

    public String productCode;// 商品编码
    public String productName;// 商品名称
    public String productImageUrl;// 商品图片
    public String price;

    public PDShareGiftInfo(PDShareCardInfo share) {
        this.aqrCodeUrl = share.aqrCodeUrl;
        this.advertising1 = share.advertising1;
        this.advertising1Color = share.advertising1Color;
        this.advertising2 = share.advertising2;
        this.advertisingPicture = share.advertisingPicture;
        this.backgroundPicture = share.backgroundPicture;
        this.jumpUrl = share.jumpUrl;
        this.isShareAward = share.isShareAward;
        this.activityId = share.activityId;
        this.shareTip = share.shareTip;
        this.shareSlogan = share.shareSlogan;
        this.endDate = share.endDate;
        this.activeRuleUrl = share.activeRuleUrl;
        this.activeAction = share.activeAction;
        // The list itself is shared with the source card, so addContent on either object changes
        // the same rows; promoTags is not taken over and starts as a new empty list.
        this.contentVos = share.contentVos;
        this.isAdd = share.isAdd;

    }

    public PDShareGiftInfo() {
        super();
    }

    public void transPDProduct(JKPDProduct product) {

        this.productCode = product.pCode;
        this.productName = product.pName;
        // The promotion price wins only when it parses above zero; e.g. pPromotionPrice "0" with
        // pPrice "39.9" gives price "39.9".
        if (NumberParser.parseDouble(product.pPromotionPrice) > 0) {
            this.price = product.pPromotionPrice;
        } else {
            this.price = product.pPrice;
        }
        if (CollectionUtils.isNotEmpty(product.mImages)) {
            productImageUrl = product.mImages.get(0).smaImageUrl;
        }

        // Clearing first means a repeated call rebuilds the tags rather than duplicating them;
        // when both apply, the gift tag comes after the promo string.
        clearPromoTags();
        if (product.isShowInfoInProductDetails()) {
            if (StringUtils.isNotEmpty(product.mPromoStr)) {
                addPromoTag(product.mPromoStr);
            }
        }

        if (CollectionUtils.isNotEmpty(product.gift)) {
            addPromoTag("赠品");
        }

    }

}
