/*
 * Keeps a list of recently viewed product codes for the logged-in user in an object cache keyed by
 * the access token. recordFootprint reads the cached list asynchronously, moves or inserts the
 * code at the front, trims the list to 100 entries and saves it back. loadFootprints reads the
 * same cache and passes its list, or null, to a callback. Both methods return silently when no
 * user is logged in. The cache field is replaced on every call and is read again inside the record
 * callback.
 */
package com.garrevik.jiankemall.basemodule.footprint;

import android.app.Application;
import android.content.Context;

import com.garrevik.jiankemall.basemodule.cache.ListCache;
import com.garrevik.jiankemall.basemodule.cache.ObjectCache;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.Callback2;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class FootprintManager {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static FootprintManager instance;
    /**
     * Shared by both methods; the record callback saves through this field, not a local, so it
     * uses whichever cache was assigned last.
     */
    private ObjectCache<ListCache> cache;

    public static FootprintManager getInstance() {
        if (instance == null) {
            instance = new FootprintManager();
        }
        return instance;
    }

    public void recordFootprint(String pCode) {
        final Context context = BaseApplication.getInstance();
        if (StringUtils.isEmpty(pCode) || context == null) {
            return;
        }
        if (!AppPreferences.isLogin(context)) {
            return;
        }
        // Keying the cache by access token gives each token its own footprint list.
        cache = new ObjectCache<>(ListCache.class, AppPreferences.getAccessToken(context));
        final JKFootProduct product = new JKFootProduct();
        product.pCode = pCode;
        cache.readWithCallback(context, new ObjectCache.ReadCallback() {
            @Override
            public void readCacheComplete(Object obj) {
                ListCache listCache;
                ArrayList<JKFootProduct> list;
                // Nothing is cached yet, so a new one-item list is started.
                if (obj == null) {
                    listCache = new ListCache<JKFootProduct>();
                    list = new ArrayList<>();
                    list.add(product);
                } else {
                    listCache = (ListCache) obj;
                    list = listCache.getObjList();
                    if (CollectionUtils.isListEmpty(list)) {
                        list = new ArrayList<>();
                        list.add(product);
                    } else {
                        // Removes the first earlier entry with the same code, so re-viewing a
                        // product moves it instead of duplicating it; for example, [B, A, C] plus
                        // A becomes [A, B, C].
                        Iterator<JKFootProduct> iterator = list.iterator();
                        while (iterator.hasNext()) {
                            JKFootProduct existProduct = iterator.next();
                            if (existProduct.pCode.equals(product.pCode)) {
                                iterator.remove();
                                break;
                            }
                        }
                        list.add(0, product);
                    }
                }
                // Keeps only the 100 newest entries; with 101 after the insert, indices 0 to 99
                // are copied into a new list and the oldest is dropped.
                if (list.size() > 100) {
                    listCache.setObjList(new ArrayList<>(list.subList(0, 100)));
                } else {
                    listCache.setObjList(list);
                }
                cache.saveWithRecord(context, listCache, false);
            }
        });
    }

    public void loadFootprints(final Callback2 callback) {
        final Application application = BaseApplication.getInstance();
        if (callback == null || application == null) {
            return;
        }
        // When not logged in, the callback is never invoked at all, unlike the null passed for an
        // empty cache.
        if (!AppPreferences.isLogin(application)) {
            return;
        }
        cache = new ObjectCache<>(ListCache.class, AppPreferences.getAccessToken(application));
        cache.readWithCallback(BaseApplication.getInstance(), new ObjectCache.ReadCallback() {
            @Override
            public void readCacheComplete(Object obj) {
                // A present cache may still hold a null or empty list, which is passed on as is.
                if (obj != null) {
                    ListCache listCache = (ListCache) obj;
                    callback.call(listCache.getObjList());
                } else {
                    callback.call(null);
                }
            }
        });
    }
}
