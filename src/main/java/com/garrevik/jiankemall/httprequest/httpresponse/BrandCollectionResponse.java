/*
 * Models a paged brand-collection listing. Paging values arrive as strings, and each Rooms entry
 * describes one product slot: its display text, images, prices, status type, the client and web
 * actions to run on tap, and an optional RoomShare with the share title, link and image.
 */
package com.garrevik.jiankemall.httprequest.httpresponse;

import java.io.Serializable;
import java.util.ArrayList;

public class BrandCollectionResponse extends BaseResponse implements Serializable {

    private static final long serialVersionUID = 4958401052342812384L;

    /**
     * The page number, page size and count are strings, so callers must parse them before doing
     * arithmetic.
     */
    public String pageNo;
    public String pageSize;
    public String count;
    public ArrayList<Rooms> rooms;

    public static class Rooms implements Serializable {

        public String roomTitle;
        public String titleColor;// 标题颜色
        public String headImg;
        public String labelText;
        public String productCode;
        public String productName;
        public String productImageUrl;
        public String introduction;
        public String purchasePrice;// 批发价
        public String productStatusType;// 1正常 2抢购 3拼团 4预售
        public String marketPrice;//市场价
        public String ourPrice;// 我们价格
        public String roomSlogon;
        public String roomSort;
        public String needLogin;
        public String nativeAction;// 客户端action
        public String action; //h5action

        /**
         * Nested per slot, so different slots can carry different share content; it may be absent
         * when a slot has no share data.
         */
        public RoomShare roomShare;//每个推荐位的分享
        public static class RoomShare implements Serializable{

            public String shareTitle;//标题
            public String shareId;//分享Id
            public String shareContent;  //分享对象
            public String shareUrl; // 需要分享的链接
            public String shareAvatar; //分享的图片


        }
    }
}
