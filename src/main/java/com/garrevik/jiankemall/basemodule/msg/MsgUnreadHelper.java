package com.garrevik.jiankemall.basemodule.msg;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.db.MallDatabase;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.Callback2;
import com.garrevik.jiankemall.domain.MessageCenterInfo;

import net.tsz.afinal.FinalDb;

import java.util.List;

/**
 * 消息中心未读数：本地消息库里未读的消息条数（活动与健康资讯对所有人，其他类型只算当前登录账号的），
 * 用来点亮各页标题栏的消息红点。
 */
public class MsgUnreadHelper {

    /** 取未读条数，以 Integer 回调。 */
    public static void fetchUnreadCount(Context context, Callback2 callback) {
        int count = unreadCount(context);
        if (callback != null) {
            callback.call(count);
        }
    }

    /** 红点上显示未读条数（超过 99 显示 99+），没有未读时隐藏。 */
    public static void updateUnreadBadge(Context context, TextView badge) {
        if (badge == null) {
            return;
        }
        int count = unreadCount(context);
        if (count > 0) {
            badge.setText(count > 99 ? "99+" : String.valueOf(count));
            badge.setVisibility(View.VISIBLE);
        } else {
            badge.setVisibility(View.GONE);
        }
    }

    /** 同 {@link #updateUnreadBadge}。 */
    public static void showUnreadCount(Context context, TextView badge) {
        updateUnreadBadge(context, badge);
    }

    private static int unreadCount(Context context) {
        FinalDb db;
        List<MessageCenterInfo> all;
        try {
            db = MallDatabase.getDatabase();
            all = db == null ? null : db.findAll(MessageCenterInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        if (all == null) {
            return 0;
        }
        boolean login = AppPreferences.isLogin(context);
        String loginName = AppPreferences.getLoginName(context);
        int count = 0;
        for (MessageCenterInfo info : all) {
            if (info.isRead()) {
                continue;
            }
            String type = info.getType();
            if ("cbMallActivity".equals(type) || "cbHealthHelp".equals(type)) {
                count++;
            } else if (login && loginName != null && loginName.equals(info.getLoginName())) {
                count++;
            }
        }
        return count;
    }
}
