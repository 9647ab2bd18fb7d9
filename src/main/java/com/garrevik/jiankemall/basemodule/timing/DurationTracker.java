/*
 * Measures elapsed time per tag by pairing calls. The first measureDuration for a tag stores its
 * time, and the next logs the tag followed by the difference and forgets the tag, so a third call
 * starts a new pair. Example: 1000 then 1250 for tag "a" logs "a250". Empty tags are ignored.
 */
package com.garrevik.jiankemall.basemodule.timing;

import com.garrevik.jiankemall.basemodule.utils.LogUtils2;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;

import java.util.concurrent.ConcurrentHashMap;

public class DurationTracker {

    static ConcurrentHashMap<String, Long> startTimes = new ConcurrentHashMap<>();
    static ConcurrentHashMap<String, Long> endTimes = new ConcurrentHashMap<>();

    static ConcurrentHashMap<String, TimingRecord> records = new ConcurrentHashMap<>();


    public static void measureDuration(String tag, long time) {
        if(StringUtils.isNotEmpty(tag)) {
            Long st = startTimes.get(tag);
            if(st != null) {
                LogUtils2.log(tag + "" + (time - st));
                startTimes.remove(tag);
            }
            else {
                startTimes.put(tag, time);
            }
        }
    }
}
