/*
 * Carries one socket frame both ways; Gson maps JSON keys to these public fields by name, so the
 * capitalised names are the wire keys and renaming a field changes the protocol. MsgType records
 * what an outgoing message holds, through the set/is helpers, and build in JkChatMsg copies it
 * into every frame made from a session. praiseInfo and the received-side fields are filled on the
 * receiving side and never copied into outgoing frames.
 */
package com.garrevik.jiankemall.httprequest.okhttp.websocket.bean;

import java.io.Serializable;

/**
 * One frame of the chat socket, in both directions (a JSON object with these field names).
 * Type names the kind of frame ("会话ID", "正常消息", "图片消息", "发送回执", "用户在线响应",
 * "客户离开", "客服注销", "关闭客户连接", "事件消息", ...); TID marks the praise and order-choice
 * frames; Msg carries the content; MId is the millisecond id of a sent message that its receipt
 * ("发送回执") repeats.
 */
public class JkChatMsgBean implements Serializable {

    /**
     * The only values the set helpers store in MsgType; the is helpers compare against these exact
     * strings.
     */
    public static final String MSG_TYPE_TEXT = "text";
    public static final String MSG_TYPE_IMAGE = "image";
    public static final String MSG_TYPE_PRODUCT = "product";
    public static final String MSG_TYPE_ORDER = "order";

    public String Type;
    public String TID;
    public String Msg;
    public String MId;
    public String msgId;
    public String ID;
    public String ShowType;
    public String StaffName;
    public String StaffIcon;
    public String StaffSessionID;
    public String CustomSessionID;
    /** "active" or "inactive": whether the app is in the foreground. */
    public String appStatus;
    /** The content as typed (a text, a product link, an order code, a picture address). */
    public String realContent;
    /** What a sent message carries: text, image, product or order. */
    public String MsgType;
    /** 1 when a received message may be liked. */
    public int ChatAppraiseEnable;
    /** Answer to a praise: which row and how many stars, and whether it was taken. */
    public PraiseInfo praiseInfo;

    public int getChatAppraiseEnable() {
        return ChatAppraiseEnable;
    }

    /** An event frame that asks the user to pick an order. */
    public boolean isOrderList() {
        // Exact match against the constant, so a null or differently spaced Msg gives false.
        return "订单列表".equals(Msg);
    }

    /**
     * Resets to "text" rather than null, so frames built afterwards send an explicit text type
     * instead of leaving the key out.
     */
    public void clearMsgType() {
        MsgType = MSG_TYPE_TEXT;
    }

    public void setTypeProduct() {
        MsgType = MSG_TYPE_PRODUCT;
    }

    public void setTypeOrder() {
        MsgType = MSG_TYPE_ORDER;
    }

    public void setTypeImage() {
        MsgType = MSG_TYPE_IMAGE;
    }

    /**
     * The constant is compared first, so a null MsgType gives false instead of throwing.
     */
    public boolean isTypeImage() {
        return MSG_TYPE_IMAGE.equals(MsgType);
    }

    public boolean isTypeOrder() {
        return MSG_TYPE_ORDER.equals(MsgType);
    }

    public boolean isTypeProduct() {
        return MSG_TYPE_PRODUCT.equals(MsgType);
    }

    public static class PraiseInfo implements Serializable {
        public int index;
        public int level;
        public boolean success;

        public PraiseInfo(int index, int level, boolean success) {
            this.index = index;
            this.level = level;
            this.success = success;
        }
    }
}
