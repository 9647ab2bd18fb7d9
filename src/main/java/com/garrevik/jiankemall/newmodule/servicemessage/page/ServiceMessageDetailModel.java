/*
 * Loads the stored messages of one type from the local database and marks each unread one as read.
 * It then sorts them newest first and returns them through a LoadListener on the calling thread.
 * Activity and health-helper messages are read for every account; all other types are read only
 * for the logged-in name. A missing input or an empty result is reported as no record, never as an
 * empty list.
 */
package com.garrevik.jiankemall.newmodule.servicemessage.page;

import android.content.Context;

import com.garrevik.jiankemall.basemodule.mvp.BaseModel;
import com.garrevik.jiankemall.basemodule.share.LoadListener;
import com.garrevik.jiankemall.basemodule.db.MallDatabase;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.domain.MessageCenterInfo;
import com.garrevik.jiankemall.utils.DateUtils;

import java.text.ParseException;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.FinalDb;

/**
 * 类说明：服务中心消息详情
 */
public class ServiceMessageDetailModel extends BaseModel {

    /**
     * Request code passed with both callbacks, so the view can tell this load apart from other
     * requests.
     */
    public final static int TYPE_GET_MESSAGE_LIST_DATA = 1;

    private FinalDb db;

    /***
     * 取消息列表
     * @param msgType
     * @param callBack
     */
    public void getMessageList(final Context context, final String msgType, final LoadListener callBack) {
        // A null context or an empty type ends here with onLoadNoRecord, before any database
        // access.
        if (context == null || StringUtils.isEmpty(msgType)) {
            if (callBack != null) {
                callBack.onLoadNoRecord(TYPE_GET_MESSAGE_LIST_DATA);
            }
            return;
        }
        db = MallDatabase.getDatabase();
        List<MessageCenterInfo> listMci;
        String where;
        // 活动消息和就医助手消息单独处理
        if ("cbMallActivity".equals(msgType)
                || "cbHealthHelp".equals(msgType)) {
            where = "type = \"" + escapeSql(msgType) + "\"";
            listMci = db.findAllByWhere(MessageCenterInfo.class, where, "id desc");
        } else {
            // The system type also pulls in buy-tips messages. The where string is left open at
            // the login name value, which the next query escapes and closes. Example: type
            // cbTransportMesage with login name a gives type = "cbTransportMesage" and loginName =
            // "a".
            if ("cbSystem".equals(msgType)) {
                where = "type in (\"cbSystem\",\"cbBuyTips\") and loginName = \"";
            } else {
                where = "type = \"" + escapeSql(msgType) + "\" and loginName = \"";
            }
            listMci = db.findAllByWhere(MessageCenterInfo.class, where + escapeSql(AppPreferences.getLoginName(context)) + "\"", "id desc");
        }

        if (listMci != null && listMci.size() > 0) {
            for (MessageCenterInfo info : listMci) {
                // Each unread row is written back as read, so opening the list clears its unread
                // state in the database.
                if (!info.isRead()) {
                    info.setRead(true);
                    db.update(info);
                }
            }

            // Re-sorts by message time, newest first: Long.compare(r, l) puts an 11:00 message
            // before a 10:00 one. The sort is stable, so messages with equal times keep the id
            // desc order from the query.
            Collections.sort(listMci, new Comparator<MessageCenterInfo>() {
                @Override
                public int compare(MessageCenterInfo lhs, MessageCenterInfo rhs) {
                    long l = 0, r = 0;
                    try {
                        Date dateOfTime = DateUtils.parseDateOrDefault(lhs.getTime(), DateUtils.DATE_TIME_PATTERN);
                        Date dateOfTime2 = DateUtils.parseDateOrDefault(rhs.getTime(), DateUtils.DATE_TIME_PATTERN);

                        l = dateOfTime.getTime();
                        r = dateOfTime2.getTime();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return Long.compare(r, l);
                }

            });

            // Only activity messages get an expiry flag. It is true once the current time is past
            // expiredDate.
            if ("cbMallActivity".equals(msgType)) {
                for (int i = 0; i < listMci.size(); i++) {
                    MessageCenterInfo mci = listMci.get(i);
                    long endTime = DateUtils.parseTime(mci.getExpiredDate(), "yyyy-MM-dd HH:mm:ss");
                    long curtime = System.currentTimeMillis();
                    if (curtime > endTime) {
                        mci.isExpired = true;
                    } else {
                        mci.isExpired = false;
                    }
                }
            }

            if (callBack != null) {
                callBack.onLoadSuccess(listMci, TYPE_GET_MESSAGE_LIST_DATA);
            }
        } else {
            if (callBack != null) {
                callBack.onLoadNoRecord(TYPE_GET_MESSAGE_LIST_DATA);
            }
        }
    }

    // Doubles quotes so a value cannot end the quoted literal in the where clause
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("\"", "\"\"");
    }
}
