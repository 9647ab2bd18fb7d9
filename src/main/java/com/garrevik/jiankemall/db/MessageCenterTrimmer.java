/*
 * Cuts the message center table down to a bounded number of the newest rows by id.
 */
package com.garrevik.jiankemall.db;

import com.garrevik.jiankemall.basemodule.db.MallDatabase;
import com.garrevik.jiankemall.domain.MessageCenterInfo;

/**
 * 提供清理Message相关数据到指定数量的方法
 * 
 */
public class MessageCenterTrimmer {
	public MessageCenterTrimmer() {
	}

	/**
	 * 清理Message到指定数量 默认最多1000条
	 * 
	 * @param newNumber
	 */
	public static void trimMessages(int newNumber) {
		try {
			int maxNumber = 1000;
			if (newNumber > maxNumber) {
				newNumber = 999;
			}

			// Keeps the 1000 - newNumber highest ids. For example, newNumber 100 keeps 900 rows,
			// and newNumber 5000 is first changed to 999 and keeps 1.
			MallDatabase.getDatabase().deleteByWhere(MessageCenterInfo.class, "id not in (select id from msg_infos order by id desc limit " + (maxNumber - newNumber) + " )");
		} catch (Exception e) {
			// Any failure is only printed, so the caller gets no signal.
			e.printStackTrace();
		}
	}
}
