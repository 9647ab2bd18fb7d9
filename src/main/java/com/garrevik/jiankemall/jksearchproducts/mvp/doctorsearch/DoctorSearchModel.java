/*
 * Stores doctor search history in the app database and reports each result to a LoadListener with
 * a type code: 3 for load, 2 for clear all, 1 for removing one entry. saveHistory deletes any row
 * with the same keyword before inserting a new one with the current time, so keywords stay unique.
 * Its null listener means saving sends no callback.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.doctorsearch;

import com.garrevik.jiankemall.basemodule.db.MallDatabase;
import com.garrevik.jiankemall.basemodule.mvp.BaseModel;
import com.garrevik.jiankemall.basemodule.share.LoadListener;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.jksearchproducts.mvp.doctorsearch.bean.DoctorSearchHistoryInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc: 医生搜索主页面Model
 */
public class DoctorSearchModel extends BaseModel {

    /**
     * 加载搜索历史（最近12条）
     */
    public void loadHistory(LoadListener listener) {
        // Newest first by id, at most 12 rows.
        List<DoctorSearchHistoryInfo> list = MallDatabase.getDatabase().findAll(DoctorSearchHistoryInfo.class, " id desc limit 12");
        if (listener != null) {
            // An empty or null result becomes a new empty list, so type 3 never delivers null.
            listener.onLoadSuccess(CollectionUtils.isListEmpty(list) ? new ArrayList<DoctorSearchHistoryInfo>() : list, 3);
        }
    }

    /**
     * 清空历史记录
     */
    public void clearHistory(LoadListener listener) {
        MallDatabase.getDatabase().deleteAll(DoctorSearchHistoryInfo.class);
        if (listener != null) {
            // Reports the clear with a null payload; the presenter passes that null on to the
            // view.
            listener.onLoadSuccess(null, 2);
        }
    }

    /**
     * 删除某条历史记录
     */
    public void removeHistory(String keyword, LoadListener listener) {
        // An empty keyword, or a missing "DoctorSearchHistory" table, returns without a callback,
        // so no list refresh follows.
        if (StringUtils.isEmpty(keyword)) {
            return;
        }
        if (!MallDatabase.tableExists(MallDatabase.getDatabase(), "DoctorSearchHistory")) {
            return;
        }
        StringBuilder sbWhere = new StringBuilder();
        sbWhere.append("keyword=\"");
        // 双引号转义，避免关键字破坏查询条件
        sbWhere.append(keyword.replace("\"", "\"\""));
        sbWhere.append("\"");
        MallDatabase.getDatabase().deleteByWhere(DoctorSearchHistoryInfo.class, sbWhere.toString());
        if (listener != null) {
            listener.onLoadSuccess(null, 1);
        }
    }

    /**
     * 保存历史记录（先删除再保存，这样可以保证数据库中无重复，且本次操作会更新时间戳，类似于查询操作后的刷新）
     */
    public void saveHistory(String keyword) {
        // The null listener stops this removal from triggering a history reload during the save.
        removeHistory(keyword, null);
        DoctorSearchHistoryInfo info = new DoctorSearchHistoryInfo();
        info.setKeyword(keyword);
        info.setTimestamp(System.currentTimeMillis());
        MallDatabase.getDatabase().save(info);
    }
}
