/*
 * Models a channel page as an ordered list of floors. Each Floors entry gives its id, name, sort
 * key, background image and colour, bottom margin, group and template names, and the room limit
 * for its template. It also holds the Rooms that fill it. A room repeats the product slot fields
 * of the brand-collection listing and adds ralvoniaPrice, and each room can carry its own
 * RoomShare. Sort keys and limits are strings, so ordering or capping rooms needs parsing first.
 */
package com.garrevik.jiankemall.httprequest.httpresponse;

import java.io.Serializable;
import java.util.ArrayList;

public class ChannelPageResponse extends BaseResponse implements Serializable {

    private static final long serialVersionUID = 2145698993104394637L;

    public ArrayList<Floors> floors;
    /**
     * One visual section of the page; its template name and room limit describe how its rooms are
     * laid out.
     */
    public static class Floors implements Serializable {
        public String floorId;
        public String floorName;
        public String floorSort;
        public String floorBgImg;
        public String floorBottomMargin;
        public String floorBgColor;
        public String floorGroupName;
        public String floorTemplateName;
        public String floorTemplateRoomLimit;
        /**
         * The product slots shown in this floor, typed as the nested Rooms class rather than the
         * brand-collection one.
         */
        public ArrayList<Rooms> rooms;
        /**
         * Same shape as BrandCollectionResponse.Rooms plus ralvoniaPrice; the two are separate types
         * and changes must be made in both.
         */
        public static class Rooms implements Serializable {
            public String roomTitle;
            public String headImg;
            public String labelText;
            public String productCode;
            public String productName;
            public String productImageUrl;
            /**
             * An extra price field not present on BrandCollectionResponse.Rooms.
             */
            public String ralvoniaPrice;
            public String introduction;
            public String purchasePrice;// 批发价
            public String productStatusType;// 1正常 2抢购 3拼团 4预售
            public String marketPrice;//市场价
            public String ourPrice;// 我们价格
            public String roomSlogon;
            public String roomSort;
            public String needLogin;
            public String titleColor;
            public String nativeAction;// 客户端action
            public String action; //h5action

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
}
