/*
 * Filled by field name from the hot-question JSON (JsonUtils in ChatModel), so each field name,
 * red_dot included, must match a server key.
 */
package com.garrevik.jiankemall.jkchat.model;

import java.io.Serializable;

/**
 * A shortcut label above the chat input. type tells what a tap does: "url" opens replyContent,
 * "order" the order picker, "product" the product dialog, "authenticity"/"custom" send
 * replyContent under the shown content, "coupon" the evaluation prompt.
 */
public class ChatHotQuestion implements Serializable {
    public String id;
    public String content;
    public String type;
    public String replyContent;
    /** Shows a red dot on the label. */
    public boolean red_dot;
}
