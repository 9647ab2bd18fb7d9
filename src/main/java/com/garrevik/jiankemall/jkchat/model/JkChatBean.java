/*
 * Holds one chat row, with the int codes of the class comment selecting which nested part is
 * filled and shown. The nested message parts all extend BaseMsg for avatar and time, and every
 * part is Serializable because serializing a row also writes the part it holds. isProduct and
 * isOrder accept either the type code or a filled part, so a row can be a product or an order by
 * content alone.
 */
package com.garrevik.jiankemall.jkchat.model;

import com.garrevik.jiankemall.basemodule.bean.JKChatDrugInfo;

import java.io.Serializable;
import java.util.List;

/**
 * One row of the chat list. msgDirection is 54 (sent) or 55 (received); msgType is 16 text,
 * 17 picture, 18 link, 19 product card, 21 praise request, 22 order card, 23 options, 24 service
 * tip, 25 evaluation prompt, 32 product link, 33 recall; msgStatus is 80 sending, 81 sent,
 * 82 failed. Only the part that matches the type is set.
 */
public class JkChatBean implements Serializable {

    public int msgType;
    public int msgDirection;
    public int msgStatus;
    /** Server id of the message (recall and like match on it). */
    public String msgId;
    public String ID;
    /** Millisecond id of a sent message, matched against the server receipt. */
    public String MId;
    /** 1 when the received text may be liked, 0 once rated. */
    public int isLike;
    public boolean isDrug;
    /** Product code parsed from a product link, -1 when none. */
    public int code = -1;

    public SendTxtMsg mSendTxtMsg;
    public SendImgMsg mSendImgMsg;
    public ReceiveTxtMsg mReceiveTxtMsg;
    public ReceiveImgMsg mReceiveImgMsg;
    public ReceivePraiseMsg mReceivePraiseMsg;
    public OptionsMsg mOptionsMsg;
    public Order mOrder;
    public JKChatDrugInfo mDrug;

    public boolean isProduct() {
        // True for types 19 and 32, and for any row whose mDrug is set whatever its type, so a
        // text row with a drug attached also counts as a product.
        return msgType == 19 || msgType == 32 || mDrug != null;
    }

    /** A received text that may still be liked. */
    public boolean isCanLike() {
        // Only exactly 1 counts; 0 and any other value mean the row cannot be liked.
        return isLike == 1;
    }

    public boolean isOrder() {
        // Type 22 or any attached order makes this true, even if msgType says otherwise.
        return msgType == 22 || mOrder != null;
    }

    /** Fields every shown message part has. */
    public static class BaseMsg implements Serializable {
        public String headPortraitUrl;
        public String timeStr;
        public boolean isNeedShowTime;
    }

    public static class SendTxtMsg extends BaseMsg {
        public String msgTxt;
    }

    public static class ReceiveTxtMsg extends BaseMsg {
        public String msgTxt;
    }

    public static class SendImgMsg extends BaseMsg {
        public String msgImgUrl;
        public int width;
        public int height;
        /** Upload progress: file length and the part sent so far. */
        public long total;
        public long current;
    }

    public static class ReceiveImgMsg extends BaseMsg {
        public String msgImgUrl;
        public int width;
        public int height;
    }

    public static class ReceivePraiseMsg extends BaseMsg {
        public boolean isCouldPraise;
        public int praiseLevel;
    }

    /** One choice of a bot reply. */
    public static class Option implements Serializable {
        public String name;
        public String value;
    }

    public static class OptionsMsg extends BaseMsg {
        public List<Option> mOptions;
    }

    /** An order card. */
    public static class Order extends BaseMsg {
        public String orderCode;
        public String orderType;
        public int localOrderStatus;
        public String orderStatusName;
        public String firstProductName;
        public String firstProductImage;
        public String firstProductPrice;
        public String totalCount;
        public String receiverName;
        public String receiverPhone;
        public String receiverAddress;
        public String createTime;
        /** The order summary sent as the card's text. */
        public String orderInfo;
        public boolean isRX;
        public boolean isAdvance;
        public boolean isAdvanceSecond;
        public int mOrderFromType;

        /** Group-buying orders come with source type 1. */
        public boolean isGroupOrder() {
            // Only source type 1 counts; any other value, including the default 0, is not a group
            // order.
            return mOrderFromType == 1;
        }
    }
}
