/*
 * Builds the rows of the service message page from messages stored in the local database.
 * getMainData adds the fixed head and menu rows, a notification tip row while notifications are
 * off, then one row per message type in msgTypes order. findMessages filters the whole table for
 * each type and the current login, and the first match gives the row's content and time. The list
 * goes to the LoadListener synchronously with the request code passed in.
 */
package com.garrevik.jiankemall.newmodule.servicemessage;

import android.content.Context;

import com.garrevik.jiankemall.basemodule.db.MallDatabase;
import com.garrevik.jiankemall.basemodule.mvp.BaseModel;
import com.garrevik.jiankemall.basemodule.share.LoadListener;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.NotificationUtils;
import com.garrevik.jiankemall.domain.MessageCenterInfo;
import com.garrevik.jiankemall.newmodule.servicemessage.bean.SMItemBean;

import net.tsz.afinal.FinalDb;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 服务信息: reads the newest message and the unread count of each message type from the
 * device's message table.
 */
public class ServiceMessageModel extends BaseModel {

    /** Message type and its name, in the order of the page. */
    private final Map<String, String> msgTypes = new LinkedHashMap<>();

    /**
     * Clearing first means repeated calls always leave exactly these six types. The LinkedHashMap
     * keeps insertion order, and that order is the row order.
     */
    public void initMsgType() {
        msgTypes.clear();
        msgTypes.put("cbSystem", "系统通知");
        msgTypes.put("cbTransportMesage", "物流信息");
        msgTypes.put("cbMyAccount", "我的账户");
        msgTypes.put("cbIntegral", "积分信息");
        msgTypes.put("cbMallActivity", "活动消息");
        msgTypes.put("cbHealthHelp", "就医助手");
    }

    public void getMainData(Context context, int requestCode, LoadListener callBack) {
        // Lets getMainData work even when initMsgType was never called.
        if (msgTypes.isEmpty()) {
            initMsgType();
        }
        List<SMItemBean> items = new ArrayList<>();
        items.add(new SMItemBean(SMItemBean.TYPE_HEAD));
        items.add(new SMItemBean(SMItemBean.TYPE_MENU));
        if (!NotificationUtils.isNotificationEnabled()) {
            items.add(new SMItemBean(SMItemBean.TYPE_NOTIFICATION));
        }
        FinalDb db = MallDatabase.getDatabase();
        // Loads every message once, newest first by id. If the database is missing, this is null,
        // and every row keeps its "暂无消息" placeholder and a zero count.
        List<MessageCenterInfo> all = db == null ? null : db.findAllByWhere(MessageCenterInfo.class, null, "id desc");
        String loginName = context == null ? "" : AppPreferences.getLoginName(context);
        for (Map.Entry<String, String> type : msgTypes.entrySet()) {
            SMItemBean item = new SMItemBean(SMItemBean.TYPE_MSG);
            item.msgType = type.getKey();
            item.title = type.getValue();
            item.content = "暂无消息";
            item.time = "";
            List<MessageCenterInfo> messages = all == null ? null : findMessages(all, type.getKey(), loginName);
            if (messages != null && !messages.isEmpty()) {
                // The table is sorted by id descending and findMessages keeps that order, so index
                // 0 is the newest matching message.
                MessageCenterInfo newest = messages.get(0);
                item.content = newest.getTitle();
                item.time = newest.getTime();
                // Counts the unread messages among the matches; for example, five matches with two
                // read give an unreadCount of 3.
                for (MessageCenterInfo info : messages) {
                    if (!info.isRead()) {
                        item.unreadCount++;
                    }
                }
            }
            items.add(item);
        }
        // Delivered on the caller's thread before this method returns. With a null listener, the
        // rows are built and then dropped.
        if (callBack != null) {
            callBack.onLoadSuccess(items, requestCode);
        }
    }

    /**
     * Messages of one type, newest first. Activity and health-help messages are for everyone;
     * the others belong to the logged-in user (system notices include the buy tips).
     */
    private List<MessageCenterInfo> findMessages(List<MessageCenterInfo> all, String msgType, String loginName) {
        // Messages of these two types are shown whatever their stored login name is.
        boolean forEveryone = "cbMallActivity".equals(msgType) || "cbHealthHelp".equals(msgType);
        List<MessageCenterInfo> messages = new ArrayList<>();
        for (MessageCenterInfo info : all) {
            // The system row also takes "cbBuyTips" messages, so a buy tip counts toward that
            // row's unread count and can be its newest message.
            boolean typeMatches = msgType.equals(info.getType())
                    || ("cbSystem".equals(msgType) && "cbBuyTips".equals(info.getType()));
            // For the other types, the stored login name must equal loginName exactly, and a null
            // loginName matches nothing.
            if (typeMatches && (forEveryone || (loginName != null && loginName.equals(info.getLoginName())))) {
                messages.add(info);
            }
        }
        return messages;
    }
}
