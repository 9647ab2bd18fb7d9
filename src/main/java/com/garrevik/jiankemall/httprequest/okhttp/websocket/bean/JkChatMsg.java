/*
 * Turns a session bean into outgoing JSON frames and sorts incoming message text into picture,
 * link or plain text. Every send method goes through build, which copies the session's ids and
 * current content kind into a fresh bean before it sets Type and Msg. sendImgMsg also writes to
 * the caller's session, so frames built later from the same session carry that change. receiveMsg
 * works only on the message string and reports through one listener call with a numeric type and a
 * size.
 */
package com.garrevik.jiankemall.httprequest.okhttp.websocket.bean;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Builds the frames the chat sends (as JSON text) from the current session frame, and reads the
 * content of received messages. A picture travels as {@code <img src="URL" width="W" height="H">};
 * anything else is text (type 16), or a link (type 18) when it is an http(s) address.
 */
public class JkChatMsg {

    /**
     * Group 1 captures the src value between matching single or double quotes; a src with no
     * quotes around it does not match, and the message falls through to the link or text check.
     */
    private static final Pattern IMG = Pattern.compile("<img[^>]*src=[\"']([^\"']+)[\"'][^>]*>", Pattern.CASE_INSENSITIVE);
    /**
     * The quote is optional, so width=40, width="40" and width='40' all yield 40.
     */
    private static final Pattern WIDTH = Pattern.compile("width=[\"']?(\\d+)", Pattern.CASE_INSENSITIVE);
    private static final Pattern HEIGHT = Pattern.compile("height=[\"']?(\\d+)", Pattern.CASE_INSENSITIVE);

    public interface JkChatMsgListener {
        void msgCallBack(String msgContent, int msgType, int width, int height);
    }

    /** The time now as "yyyy-MM-dd HH:mm:ss", the form the chat rows show and compare. */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /**
     * Text and links build the same "正常消息" frame with the content as Msg; only the receiving side
     * tells a link apart, by its http(s) prefix.
     */
    public static String sendTxtMsg(JkChatMsgBean session, String text) {
        return build(session, "正常消息", text);
    }

    public static String sendLinkMsg(JkChatMsgBean session, String link) {
        return build(session, "正常消息", link);
    }

    public static String sendImgMsg(JkChatMsgBean session, String imgUrl, int width, int height) {
        if (session == null || imgUrl == null || imgUrl.length() == 0) {
            return null;
        }
        // These two writes change the caller's session itself, not a copy, so later text frames
        // built from it still carry MsgType image and this URL unless the caller resets them, for
        // example with clearMsgType.
        session.setTypeImage();
        session.realContent = imgUrl;
        return build(session, "正常消息", "<img src=\"" + imgUrl + "\" width=\"" + width + "\" height=\"" + height + "\">");
    }

    /** "0" the app came to the foreground, "1" it went to the background. */
    public static String sendStatusMsg(JkChatMsgBean session, String status) {
        return build(session, "客户离开", status);
    }

    /** A frame of the given type, e.g. the heartbeat "用户在线响应" or a receipt "发送回执". */
    public static String sendTypeMsg(JkChatMsgBean session, String type) {
        return build(session, type, "");
    }

    /**
     * Only ids, appStatus, realContent and MsgType are copied, so fields such as TID or praiseInfo
     * never leave in a frame. A null session gives a frame holding only Type and Msg. Gson leaves
     * null String fields out of the JSON by default, but int fields such as ChatAppraiseEnable are
     * always written, as 0 when unset.
     */
    private static String build(JkChatMsgBean session, String type, String msg) {
        JkChatMsgBean out = new JkChatMsgBean();
        if (session != null) {
            out.ID = session.ID;
            out.MId = session.MId;
            out.StaffSessionID = session.StaffSessionID;
            out.CustomSessionID = session.CustomSessionID;
            out.appStatus = session.appStatus;
            out.realContent = session.realContent;
            out.MsgType = session.MsgType;
        }
        out.Type = type;
        out.Msg = msg == null ? "" : msg;
        return new Gson().toJson(out);
    }

    /** Tells the listener what a received message holds. */
    public static void receiveMsg(String msg, JkChatMsgListener listener) {
        if (msg == null || listener == null) {
            return;
        }
        Matcher img = IMG.matcher(msg);
        // Only the first img tag counts, and any text around it is dropped. Example: "look <img
        // src='a.png' width=40>" calls back ("a.png", 17, 40, 0), the height being 0 because the
        // tag has none.
        if (img.find()) {
            String tag = img.group(0);
            listener.msgCallBack(img.group(1), 17, number(WIDTH, tag), number(HEIGHT, tag));
            return;
        }
        // The link test and the link callback use trimmed text; plain text (16) goes out
        // untrimmed, exactly as received.
        String trimmed = msg.trim();
        if (trimmed.startsWith("http://") || trimmed.startsWith("https://")) {
            listener.msgCallBack(trimmed, 18, 0, 0);
        } else {
            listener.msgCallBack(msg, 16, 0, 0);
        }
    }

    private static int number(Pattern pattern, String text) {
        Matcher m = pattern.matcher(text);
        // A missing attribute yields 0; a digit run too large for an int makes parseInt throw
        // NumberFormatException, which leaves receiveMsg before the listener is called.
        return m.find() ? Integer.parseInt(m.group(1)) : 0;
    }
}
