/*
 * Models the home page layout response as a list of floors, each giving a template, size limit,
 * styling and a list of rooms. A room holds product data, display text, tracking and navigation
 * actions, and optional share data. New-user visibility arrives as an int on both floors and
 * rooms, and helper methods turn it into a boolean. RoomShareBean keeps its share fields untyped
 * and copies them into a JKShareBean on request.
 */
package com.garrevik.jiankemall.newmodule.homepage.retrofit;

import com.garrevik.jiankemall.basemodule.bean.JKShareBean;
import com.garrevik.jiankemall.httprequest.httpresponse.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class HomePageListsNewResponse extends BaseResponse {

    private static final long serialVersionUID = -7977788721468910370L;

    public List<FloorsBean> floors;

    public static class FloorsBean implements Serializable {

        private static final long serialVersionUID = 8080840871252834355L;
        public int floorSort; //楼层排序
        public String floorTemplateName; //楼层容器名称
        public int floorTemplateRoomLimit; //楼层容器元素个数
        public String floorName; //楼层名称
        public String floorBgImg; //背景图片
        public String floorBgColor; //背景颜色
        public String floorBottomMargin;//楼层下方margin
        public int isNewUserShow;//该楼层是否必须新用户可见 0否 1是
        /**
         * Starts as "0.00", so reading it gives that text rather than null unless the response
         * sets it.
         */
        public String ratio = "0.00";
        public List<RoomsBean> rooms; //元素实体
        /**
         * Only exactly 1 counts as true; 0 or any other number gives false.
         */
        public boolean isNewUserShow() {
            return isNewUserShow == 1;
        }
        public static class RoomsBean implements Serializable {

            private static final long serialVersionUID = 7110654910793485134L;

            public int roomSort; //	元素容器的序号
            public int type; //区分当前数据对象
            public String productCode;//商品id
            public String productName; //商品名称
            public String productImageUrl;//商品图片url
            /**
             * Unlike the product list response, prices here are kept as strings, not integer fen.
             */
            public String marketPrice; //市场价
            public String promotionPrice; //促销价
            public String ourPrice;//本店价
            /**
             * Starts empty rather than null, so it can be shown directly when the response leaves
             * it out.
             */
            public String roomTitle = "";//容器标题
            public String titleColor;//容器标题颜色
            public String roomSlogon;//容器标语
            public String headImg;//元素头像
            public String word;//词
            public String roomUmengId;//友盟点击事件字段之一
            public int needLogin;//是否需要登陆 0：否，1是
            public String attentionAction;
            public String action;//RN的跳转Action
            public String nativeAction;//原生Action，点击之后跳转用
            public String listAction; //跳列表action
            public RoomShareBean roomShare;//容器分享
            public int isNewUserShow;//该元素是否必须新用户可见 0否 1是

            /**
             * Same rule as the floor flag: only the value 1 yields true.
             */
            public boolean isNewUserShow() {
                return isNewUserShow == 1;
            }

            public static class RoomShareBean implements Serializable {

                private static final long serialVersionUID = -5380045173942613454L;

                /**
                 * Declared as Object so any JSON value can be stored; getShareBean casts each one
                 * to String.
                 */
                public Object shareId; //分享id
                public Object shareTitle; //分享标题
                public Object shareContent; //分享文字
                public Object shareAvatar; //分享图片
                public Object shareUrl; //跳转URL

                /**
                 * Casts in order content, id, avatar, title, url; nulls pass, but the first
                 * non-String value throws and is caught, so later fields stay unset. For example,
                 * if shareId arrived as a number, only mShareContent is filled.
                 */
                public JKShareBean getShareBean() {
                    JKShareBean shareBean = new JKShareBean();
                    try {
                        shareBean.mShareContent = (String) this.shareContent;
                        shareBean.mShareId = (String) this.shareId;
                        shareBean.mShareImg = (String) this.shareAvatar;
                        shareBean.mShareTitle = (String) this.shareTitle;
                        shareBean.mShareUrl = (String) this.shareUrl;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return shareBean;
                }
            }
        }

    }
}
