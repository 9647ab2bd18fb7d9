/*
 * Counts image-load network errors per batch id. Loaders read the current id, and the first error
 * report carrying that id is counted and advances the id.
 */
package com.garrevik.jiankemall.basemodule.image;

import com.garrevik.jiankemall.basemodule.utils.LogUtils2;

/**
 * 图片加载的网络错误统计：每次加载前取当前批次 id，加载出现网络类错误时按该 id 上报；
 * 同一批次的错误只算一次，之后换一个新批次。
 */
public class ImageCacheManager {

    private static volatile ImageCacheManager sInstance;

    private int mCurrentId;
    private int mNetworkErrorCount;

    private ImageCacheManager() {
    }

    public static ImageCacheManager getInstance() {
        if (sInstance == null) {
            synchronized (ImageCacheManager.class) {
                if (sInstance == null) {
                    sInstance = new ImageCacheManager();
                }
            }
        }
        return sInstance;
    }

    public synchronized int getCurrentId() {
        return mCurrentId;
    }

    /**
     * 上报网络错误；已换过批次的旧 id 不再计数
     */
    public synchronized void reportNetworkError(int cid) {
        // Example: two loads take id 5 and both fail. The first report counts and moves the id to
        // 6; the second still carries 5 and is ignored.
        if (cid != mCurrentId) {
            return;
        }
        mNetworkErrorCount++;
        mCurrentId++;
        LogUtils2.log("image network error, count: " + mNetworkErrorCount);
    }
}
