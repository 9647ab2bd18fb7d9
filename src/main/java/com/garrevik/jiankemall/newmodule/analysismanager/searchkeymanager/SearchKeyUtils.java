/*
 * Keeps a cache of which search keyword was recorded for each product, stored as one persisted
 * SearchKeyModel, and reads those keywords back as a JSON array for a list of product ids. Both
 * public methods first read the whole model through ObjectCache.readWithCallback and do their work
 * inside the callback. saveSearchKey either starts a fresh model, when nothing usable is cached or
 * the model is older than a day, or merges the entry into the existing list. readSearchKey only
 * looks entries up. Every save replaces the whole model and stamps startTime with the value from
 * getDate.
 */
package com.garrevik.jiankemall.newmodule.analysismanager.searchkeymanager;

import com.garrevik.jiankemall.base.ShareApplication;
import com.garrevik.jiankemall.basemodule.cache.ObjectCache;
import com.garrevik.jiankemall.utils.TimeUtils;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 搜索统计管理
 */
public class SearchKeyUtils {

    private static SearchKeyUtils instance = null;

    /**
     * Static, but created only inside getInstance; until then both public methods find it null and
     * return without reading, saving or calling the listener.
     */
    private static ObjectCache<SearchKeyModel> mSearchKeyCache;

    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private long oneDay = 24 * 60 * 60 * 1000;

    /**
     * Creates the singleton and its cache together on the first call and returns the same instance
     * afterwards.
     */
    public static SearchKeyUtils getInstance() {
        if (instance == null) {
            instance = new SearchKeyUtils();
            mSearchKeyCache = new ObjectCache<>(SearchKeyModel.class);
        }
        return instance;
    }

    /**
     * 读取缓存keyword
     *
     * @param productIdList
     * @param listener
     */
    public void readSearchKey(final ArrayList<String> productIdList, final ReadSearchKeyListener listener) {
        if (mSearchKeyCache != null) {
            mSearchKeyCache.readWithCallback(ShareApplication.getInstance(), new ObjectCache.ReadCallback() {
                @Override
                public void readCacheComplete(Object obj) {
                    // A missing cache, or a cached model without a list, is reported as
                    // onNoRecord.
                    if (obj != null) {
                        SearchKeyModel searchKeyModel = (SearchKeyModel) obj;
                        if (searchKeyModel != null && searchKeyModel.searchKeyList != null) {
                            // onSuccess fires only for a non-empty productIdList; with a null or
                            // empty one neither listener method is called.
                            if (productIdList != null && productIdList.size() > 0) {
                                JSONArray jsonArray = new JSONArray();
                                // Output follows productIdList order and takes the first cached
                                // entry for each id, skipping ids with no entry, so the array can
                                // be shorter than the list or empty; e.g. ids [a, b] with cache
                                // [(b, x), (a, y)] gives ["y","x"].
                                for (int i = 0; i< productIdList.size(); i++) {
                                    String productId = productIdList.get(i);
                                    for (int j = 0; j< searchKeyModel.searchKeyList.size(); j++) {
                                        SearchKeyBean searchKeyBean = searchKeyModel.searchKeyList.get(j);
                                        if (searchKeyBean.productId.equals(productId)) {
                                            jsonArray.put(searchKeyBean.searchKey);
                                            break; //一个product对应一个searchKey
                                        }
                                    }
                                }
                                if(listener != null) {
                                    listener.onSuccess(jsonArray.toString());
                                }
                            }
                        } else {
                            if (listener != null) {
                                listener.onNoRecord();
                            }
                        }
                    } else {
                        if (listener != null) {
                            listener.onNoRecord();
                        }
                    }
                }
            });
        }
    }

    /**
     * 保存商品对应搜索词
     *
     * @param searchKeyBean
     */
    public void saveSearchKey(final SearchKeyBean searchKeyBean) {
        if (mSearchKeyCache != null) {
            mSearchKeyCache.readWithCallback(ShareApplication.getInstance(), new ObjectCache.ReadCallback() {
                @Override
                public void readCacheComplete(Object obj) {
                    if (obj != null) {
                        SearchKeyModel searchKeyModel = (SearchKeyModel) obj;
                        if (searchKeyModel != null && searchKeyModel.searchKeyList != null) {
                            long time = System.currentTimeMillis();
                            // startTime is a day-level value from getDate that is rewritten on
                            // every save, so the model is discarded only when more than 86,400,000
                            // ms have passed since the date value of the latest save.
                            if (time - searchKeyModel.startTime > oneDay) { //超过一天
                                // The old model is cleared before a fresh one holding just this
                                // entry is saved.
                                mSearchKeyCache.clear2(ShareApplication.getInstance());
                                saveSearchKeyNew(searchKeyBean);
                            } else {
                                // The list read from the cache is modified in place and then saved
                                // again as a whole.
                                addSearchKey(searchKeyModel.searchKeyList, searchKeyBean);
                            }
                        } else {
                            saveSearchKeyNew(searchKeyBean);
                        }
                    } else {
                        saveSearchKeyNew(searchKeyBean);
                    }
                }
            });
        }
    }

    /**
     * Starts a new model that contains only this entry.
     */
    private void saveSearchKeyNew(SearchKeyBean searchKeyBean) {
        ArrayList<SearchKeyBean> searchKeyList = new ArrayList<>();
        searchKeyList.add(searchKeyBean);
        SearchKeyModel searchKeyModel = new SearchKeyModel();
        searchKeyModel.startTime = getDate();
        searchKeyModel.searchKeyList = searchKeyList;
        mSearchKeyCache.save(ShareApplication.getInstance(), searchKeyModel);
    }

    //缓存数量达到100时，删除第一个，再新增一个。
    private void addSearchKey(ArrayList<SearchKeyBean> searchKeyList, SearchKeyBean searchKeyBean) {
        // At exactly 100 entries the oldest, at index 0, is dropped before the new one is added,
        // so the list never grows past 100.
        if (searchKeyList.size() == 100) {
            searchKeyList.remove(0);
        }
        //存在相同的productId, 更新searchKey
        for (int i = 0; i< searchKeyList.size(); i++) {
            SearchKeyBean searchKeyBeanTemp = searchKeyList.get(i);
            // An older entry with the same productId is removed, so the product keeps only its
            // newest keyword, which is appended at the end.
            if (searchKeyBean.productId.equals(searchKeyBeanTemp.productId)) {
                searchKeyList.remove(i);
            }
        }
        searchKeyList.add(searchKeyBean);
        SearchKeyModel searchKeyModel = new SearchKeyModel();
        // Saving refreshes startTime to today's value, which pushes back the one-day expiry
        // checked in saveSearchKey.
        searchKeyModel.startTime = getDate();
        searchKeyModel.searchKeyList = searchKeyList;
        mSearchKeyCache.save(ShareApplication.getInstance(), searchKeyModel);
    }

    /**
     * Builds a date string from only the year, month and day parts of now and parses it back to
     * milliseconds, so all calls within one calendar day return the same value.
     */
    private long getDate() {
        long time = System.currentTimeMillis();
        String year = TimeUtils.getDatePart(time, "年") + "";
        String month = TimeUtils.getDatePart(time, "月") + "";
        String day = TimeUtils.getDatePart(time, "日") + "";
        return TimeUtils.parseDateToMillis(year + "-" + month + "-" + day);
    }

    /**
     * Receives the result of readSearchKey: a JSON array string of keywords, or onNoRecord when
     * nothing usable is cached.
     */
    public interface ReadSearchKeyListener {
        void onSuccess(String keywordsJson);
        void onNoRecord();
    }
}
