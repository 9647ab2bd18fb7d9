/*
 * Turns Matrix room events into JkChatMsgBean chat messages. convertEventWithStaff maps the full
 * set of event types and attaches the first joined staff member's name and avatar, while
 * convertEvent covers only message and notice events and sets no staff or msgId. Both return null
 * for event types they do not map. They hand the ids of mapped events (with some exceptions in
 * convertEventWithStaff) to reportEventId, which remembers the latest event per room only while
 * the chat activity is open.
 */
package com.garrevik.jiankemall.jkchat.matrix;

import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.httprequest.okhttp.websocket.bean.JkChatMsgBean;
import com.garrevik.jiankemall.jkchat.mvvm.JkChatActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.matrix.androidsdk.data.RoomState;
import org.matrix.androidsdk.rest.model.Event;
import org.matrix.androidsdk.rest.model.RoomMember;
import org.matrix.androidsdk.rest.model.message.ImageMessage;
import org.matrix.androidsdk.rest.model.message.Message;

public class MatrixMessageMapper {

    /**
     * Returns null for redactions without a target id, for notices containing the fixed phrase and
     * for any unlisted event type; any other result carries the event id as msgId.
     */
    public static JkChatMsgBean convertEventWithStaff(Event event, RoomState roomState) {
        //staff 信息
        RoomMember staff = null;
        // Takes the first non-null member flagged as staff who has joined; if there is none,
        // StaffName and StaffIcon stay unset.
        if (roomState != null && CollectionUtils.isListNotEmpty(roomState.getDisplayableLoadedMembers())) {
            for (RoomMember mb : roomState.getDisplayableLoadedMembers()) {
                if (mb == null) continue;
                if (mb.isStaff && mb.isJoin()) {
                    staff = mb;
                    break;
                }
            }
        }

        JkChatMsgBean chatMsgBean = new JkChatMsgBean();
        Message message = event.getMessage();
        if (staff != null) {
            chatMsgBean.StaffName = staff.displayname;
            chatMsgBean.StaffIcon = staff.avatarUrl;
        }
        chatMsgBean.msgId = event.eventId;

        switch (event.type) {
            case "m.room.message":
                //消息
                switch (message.msgtype) {
                    case "m.text":
                        if (CollectionUtils.isListNotEmpty(message.options)) {
                            //带选项的文字
                            chatMsgBean = buildOptions(message, chatMsgBean);
                        } else {
                            //普通文字
                            chatMsgBean.Type = "正常消息";
                            chatMsgBean.Msg = message.body;
                        }
                        break;
                    case "m.image":
                        chatMsgBean.Type = "图片消息";
                        chatMsgBean.Msg = buildImageUrl(((ImageMessage) message).url);
                        break;
                    // Other message types keep only msgId and the staff fields, but they are still
                    // reported below.
                    default:
                        break;
                }

                reportEventId(event.getEventId());

                break;
            // Member and meta events both get the same transfer-accepted label.
            case "m.room.member":
                //入群 and join, leave
                chatMsgBean.Type = "客服接受转接";
                reportEventId(event.getEventId());
                break;
            case "m.room.operation":
                // A close event is not reported; if the chat activity is not in the stack, the
                // chat manager reconnects.
                if (message.isClose()) {
                    chatMsgBean.Type = "关闭客户连接";
                    if (!ActivityStackManager.getInstance().hasActivity(JkChatActivity.class)) {
                        MatrixChatManager.getInstance().connect();
                    }
                } else if (message.isAppraisal()) {
                    chatMsgBean.TID = "请求评价";
                    reportEventId(event.getEventId());
                }
                break;
            case "m.room.redaction":
                String idRedact = event.getRedactedEventId();
                // Msg carries the redacted event's id rather than text; with no id the event is
                // dropped as null and is not reported.
                if (StringUtils.isNotEmpty(idRedact)) {
                    chatMsgBean.Msg = idRedact;
                    chatMsgBean.Type = "消息撤回";
                } else {
                    return null;
                }

                break;
            case "m.room.meta":
                chatMsgBean.Type = "客服接受转接";
                reportEventId(event.getEventId());
                break;
            case "m.room.notice":
                // Notices containing the fixed phrase are dropped before any field is set or any
                // id is reported.
                if (StringUtils.isNotEmpty(message.body) &&message.body.contains("为您服务"))
                    return null;
                chatMsgBean.Type = "正常消息";
                chatMsgBean.Msg = message.body;

                reportEventId(event.getEventId());
                break;
            default:
                chatMsgBean = null;
                break;
        }


        return chatMsgBean;
    }


    /**
     * Builds a bean carrying only the close label, the same Type that convertEventWithStaff sets
     * for a close operation.
     */
    public static JkChatMsgBean createCloseMessage() {
        JkChatMsgBean chatMsgBean = new JkChatMsgBean();
        chatMsgBean.Type = "关闭客户连接";
        return chatMsgBean;
    }

    /**
     * Unlike convertEventWithStaff, this sets no msgId or staff fields and filters no notices.
     */
    public static JkChatMsgBean convertEvent(Event event) {
        JkChatMsgBean chatMsgBean = new JkChatMsgBean();
        Message message = event.getMessage();

        switch (event.type) {
            case "m.room.message":
                //消息
                switch (message.msgtype) {
                    case "m.text":
                        if (CollectionUtils.isListNotEmpty(message.options)) {
                            chatMsgBean = buildOptions(message, chatMsgBean);
                        } else {
                            chatMsgBean.Type = "正常消息";
                            chatMsgBean.Msg = message.body;
                        }
                        break;
                    case "m.image":
                        chatMsgBean.Type = "图片消息";
                        chatMsgBean.Msg = buildImageUrl(((ImageMessage) message).url);
                        break;
                    default:
                        break;
                }
                break;
            case "m.room.notice":
                chatMsgBean.Type = "正常消息";
                chatMsgBean.Msg = message.body;
                break;
            default:
                chatMsgBean = null;
                break;
        }

        // Every non-null result records its id, including message events of an unlisted msgtype,
        // which return a bean with no Type.
        if (chatMsgBean != null) {
            reportEventId(event.getEventId());
        }

        return chatMsgBean;
    }

    //带选项的文字
    private static JkChatMsgBean buildOptions(Message message, JkChatMsgBean chatMsgBean) {
        // Packs the body and options into JSON: body "Pick" with options (A, 1) and (B, 2) gives
        // BeginContent "Pick" and Options [{Name A, Value 1}, {Name B, Value 2}]. putOpt skips any
        // null value.
        chatMsgBean.Type = "正常消息";
        JSONObject msgJo = new JSONObject();
        try {
            msgJo.putOpt("BeginContent", message.body);

            JSONArray optionJa = new JSONArray();
            for (Message.OptionMsg om : message.options) {
                JSONObject joModel = new JSONObject();
                joModel.putOpt("Name", om.text);
                joModel.putOpt("Value", om.value);
                optionJa.put(joModel);
            }
            msgJo.putOpt("Options", optionJa);

            chatMsgBean.Msg = msgJo.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        chatMsgBean.ShowType = "1";//带选项显示特殊

        return chatMsgBean;
    }

    //缓存最后一条eventId
    private static void reportEventId(String eventId) {
        // Nothing is stored unless the chat activity is in the stack and both the room id and the
        // event id are non-empty.
        if (!ActivityStackManager.getInstance().hasActivity(JkChatActivity.class)) {
            return;
        }
        String roomId = MatrixChatManager.getInstance().getRoomId();
        if (StringUtils.isEmpty(roomId) || StringUtils.isEmpty(eventId)) {
            return;
        }
        // Keyed by room id, so each call overwrites the previous id and only the latest event per
        // room is kept.
        AppPreferences.setCommonData(roomId, eventId);
    }

    private static String buildImageUrl(String imageUrl) {
        return MatrixImageConfig.imgHost + "/media/v1/thumbnail/" + imageUrl.replace("imc://", "");
    }

}
