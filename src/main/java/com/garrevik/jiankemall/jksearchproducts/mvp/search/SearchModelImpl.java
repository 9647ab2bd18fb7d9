/*
 * Stores search history in the local database and fetches hot words and suggestion words over
 * HTTP. Every result goes to a LoadListener with an int flag: 1 for hot words, 2 for history
 * cleared, 3 for one word deleted, 4 for history tags and 5 for suggestions. The database methods
 * call back before returning, while the HTTP methods deliver results through the
 * StringHttpCallback given to execute. The single request field holds whichever HTTP call started
 * last, and clearRefer cancels and releases that one.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.search;

import android.app.Activity;
import android.content.Context;

import com.garrevik.jiankemall.domain.MedicationSearchHistory;
import com.garrevik.jiankemall.basemodule.share.LoadListener;
import com.garrevik.jiankemall.basemodule.db.MallDatabase;
import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.mvp.ReferClearable;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.jksearchproducts.R;
import com.garrevik.jiankemall.jksearchproducts.helper.SearchEnvironment;
import com.garrevik.jiankemall.jksearchproducts.bean.Tag;
import com.garrevik.jiankemall.jksearchproducts.bean.response.SearchHotWordResponse;
import com.garrevik.jiankemall.jksearchproducts.bean.response.TipKeyWordResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.db.sqlite.DbModel;

public class SearchModelImpl implements ReferClearable {

    private HttpRequest request;

    @Override
    public void clearRefer() {
        // Nulled after release, so a repeat call does nothing.
        if (request != null) {
            request.cancel();
            request.release();
            request = null;
        }
    }

    public void clearHistory(LoadListener callback) {
        //清空历史记录
        FinalDb db = MallDatabase.getDatabase();
        // Removes every history row without any existence check, then reports flag 2 to a non-null
        // callback.
        db.deleteAll(MedicationSearchHistory.class);
        if (callback != null) {
            callback.onLoadSuccess(null, 2);
        }
    }

    /**
     * Returns without calling back when the ms_key_word table is missing or the word is not
     * stored, so the listener hears flag 3 only after a real delete.
     */
    public void deleteHistory(String keyWord, LoadListener callback) {
        //查询是否存在搜索词
        if (!MallDatabase.tableExists(MallDatabase.getDatabase(), "ms_key_word")) {
            return;
        }
        // The word passes through StringUtils.escapeSql before it is placed between quotes, in
        // both the lookup and the delete.
        String sql = "select distinct key_word from ms_key_word where key_word = '"+ StringUtils.escapeSql(keyWord) +"'";
        List<DbModel> dbModelList = MallDatabase.getDatabase().findDbModelListBySQL(sql);
        if (null == dbModelList || 0 == dbModelList.size()) {
            return;
        }
        FinalDb db = MallDatabase.getDatabase();
        db.deleteByWhere(MedicationSearchHistory.class,"key_word = '" + StringUtils.escapeSql(keyWord) + "'");
        if (callback != null) {
            callback.onLoadSuccess(null, 3);
        }
    }

    public void saveHistory(String keyWord) {
        //存储搜索历史前，删除相同的搜索词保证不重复
        deleteHistory(keyWord, null);
        MedicationSearchHistory data = new MedicationSearchHistory();
        data.setKeyWord(keyWord);
        // loadHistory orders by id, not by this timestamp.
        data.setTimeStamp(System.currentTimeMillis());
        MallDatabase.getDatabase().save(data);
    }

    public void loadHistory(LoadListener callback) {
        List<String> historyList = new ArrayList<>();
        List<Tag> tags = new ArrayList<>();

        if (MallDatabase.tableExists(MallDatabase.getDatabase(), "ms_key_word")) {
            // Sorted newest first by id; distinct collapses repeated words into one row.
            String sql = "select distinct key_word from ms_key_word order by id desc";
            List<DbModel> dbModelList = MallDatabase.getDatabase().findDbModelListBySQL(sql);
            if (null != dbModelList && 0 != dbModelList.size()) {
                for (DbModel dbModel : dbModelList) {
                    historyList.add(dbModel.getString("key_word"));
                }
            }
        }

        if (historyList.size() > 0) {
            int histroyCount = historyList.size();
            // Capped at 12: with 20 stored words only the 12 newest become tags, with ids 0 to 11.
            if (historyList.size() > 12) {
                histroyCount = 12;
            }

            for (int i = 0; i < histroyCount; i++) {
                Tag tag = new Tag();
                tag.setId(i);
                tag.setTitle(historyList.get(i));
                tag.setBackgroundResId(R.drawable.jksearchproducts_tag_bg);
                tags.add(tag);
            }
        }

        // An empty history reports nothing, not even no-record, so listeners keep whatever they
        // last received.
        if (tags.size() > 0) {
            if (callback != null) {
                callback.onLoadSuccess(tags, 4);
            }
        }

    }
    public void loadHotWords(final Context context, final LoadListener callback) {
        // context must be an Activity, because it is cast for HttpRequest.create.
        request = HttpRequest.create((Activity) context, SearchEnvironment.cdnUrl + "/v2/search/hotWords", null, null, null)
                .execute(new StringHttpCallback(callback, 1) {
            @Override
            public void onSuccess(String object) {
                handleHotWords(object); //处理热门词汇
            }

            public void handleHotWords(String jsonData) {
                if (jsonData != null) {
                    SearchHotWordResponse result = (SearchHotWordResponse) JsonUtils.fromJson(jsonData,
                            (Type) SearchHotWordResponse.class);
                    if (result != null) {
                        if (result.data != null && result.data.size() > 0) {
                            List<Tag> tags = new ArrayList<>();

                            List<String> hotWords = new ArrayList<String>();
                            // Only entries whose isShow is exactly the string "1" are kept. Tag
                            // ids keep the server index, so for isShow values 1, 0, 1 the tags get
                            // ids 0 and 2.
                            for (int i = 0; i < result.data.size(); i++) {
                                //过滤isShow 非1的数据
                                if ("1".equals(result.data.get(i).isShow)) {
                                    Tag tag = new Tag();
                                    tag.setId(i);
                                    tag.setTitle(result.data.get(i).word);
                                    tag.setBackgroundResId(R.drawable.jksearchproducts_tag_bg);
                                    tags.add(tag);

                                    // Only the first three shown words are saved to preferences:
                                    // five shown words store three, and fewer than three store
                                    // them all.
                                    if (hotWords.size() < 3)
                                        hotWords.add(result.data.get(i).word);
                                }
                            }

                            //保存前三个热搜词
                            AppPreferences.setSearchHotWords(context, hotWords);
                            if (callback != null)
                                callback.onLoadSuccess(tags, 1);
                        }else {
                            if (callback != null)
                                callback.onLoadNoRecord(1);
                        }
                    }
                }
            }
        });
    }

    public void loadTipWords(final Context context, String value, final LoadListener callback) {
        Map<String, String> params = new HashMap<>();
        // The typed text is sent as the searchWord parameter, and each call replaces request with
        // the new one.
        params.put("searchWord", value);
        request = HttpRequest.create((Activity) context,
                SearchEnvironment.cdnUrl + "/v3/searchs/associate",
                null, params, null)
                .execute(new StringHttpCallback(callback,5) {
            @Override
            public void onSuccess(String object) {
                handleTipWords(object);
            }

            public void handleTipWords(String jsonData) {
                if (jsonData != null) {
                    TipKeyWordResponse response = (TipKeyWordResponse) JsonUtils.fromJson(jsonData,
                            (Type) TipKeyWordResponse.class);
                    if (response != null) {
                        // A non-empty info list goes to the listener unchanged with flag 5; an
                        // empty or missing list gives no-record with flag 5.
                        if (response.info != null && response.info.size() > 0) {
                            if (callback != null) {
                                callback.onLoadSuccess(response.info, 5);
                            }
                        }else {
                            if (callback != null) {
                                callback.onLoadNoRecord(5);
                            }
                        }
                    }
                }
            }
        });
    }
}
