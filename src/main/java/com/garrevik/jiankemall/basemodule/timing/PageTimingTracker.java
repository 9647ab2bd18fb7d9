/*
 * Times page visits and the requests made during them, keyed by a page identifier. markPage (type
 * 4 start, 5 finish) and markInterface (1 start, 2 success, 3 failure) take a time and ignore
 * other types. Request records live per page and per tag. finishPage combines them into the span
 * from the earliest request start to the latest end, logs it and clears the page. startPage also
 * clears the page, so requests must be marked after the page start to be counted.
 */
package com.garrevik.jiankemall.basemodule.timing;

import com.garrevik.jiankemall.basemodule.utils.LogUtils2;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PageTimingTracker {

    private static ConcurrentHashMap<String, Long> startTimes = new ConcurrentHashMap<>();
    private static ConcurrentHashMap<String, Long> endTimes = new ConcurrentHashMap<>();

    private static ConcurrentHashMap<String, TimingRecord> interfaceRecords = new ConcurrentHashMap<>();

    private static ConcurrentHashMap<String, ConcurrentHashMap<String, TimingRecord>> pageRecords = new ConcurrentHashMap<>();

    // nativePage
    public static void markPage(String page, int type, String tag, long time) {
        // A time of 0 means now, so callers can pass 0 instead of reading the clock.
        if (time == 0) time = System.currentTimeMillis();

        switch (type) {
            // 页面开始
            case 4: {
                startPage(page,tag, time);
                break;
            }
            // 页面结束
            case 5: {
                finishPage(page,tag, time);
                break;
            }
        }
    }

    private static void startPage(String page,String tag, long time) {
        if(StringUtils.isEmpty(page) || StringUtils.isEmpty(tag)) return;
        // Discards request records left from an earlier visit, and any started before this page
        // start, so they don't count toward this visit.
        clearPage(page);


        TimingRecord record = interfaceRecords.get(page);
        if(record == null) {
            record = new TimingRecord();
            interfaceRecords.put(page, record);
        }
        // pageName holds the tag, not the page key; the key only selects the record.
        record.pageName = tag;
        record.pageStartTime = time;
        reportPage(tag, "", 0, 0);
    }

    private static void finishPage(String page,String tag, long time) {
        if(StringUtils.isEmpty(page) || StringUtils.isEmpty(tag)) return;

        TimingRecord record = interfaceRecords.get(page);
        // A finish without a matching start, or a second finish after the page was cleared, does
        // nothing.
        if(record == null) return;

        record.pageFinishTime = time;
        // Example: start 500 and finish 2000 give a page time of 1500.
        record.pageTime = record.pageFinishTime - record.pageStartTime;
        // With no request records both stay 0, and the reported request span is 0.
        long minStartTime = 0;
        long maxFinishTime = 0;

        ConcurrentHashMap<String,TimingRecord> records = pageRecords.get(page);

        // 循环查找 最大最小 网络耗时时间
        if(records != null && records.size() > 0){

            int i = 0;

            for (Map.Entry<String, TimingRecord> item : records.entrySet())
            {
                TimingRecord value = item.getValue();
                // The first entry seeds the minimum and later entries only lower it. For the
                // maximum, a success contributes its finish time and a failure its fail time.
                if(i == 0){
                    minStartTime = value.requestStartTime;
                }
                if(records.size() > 1){
                    // 同时有很多个 记录 ，找到最小的一个 开始请求时间。
                    minStartTime = Math.min(minStartTime,value.requestStartTime);
                }else{
                    minStartTime = value.requestStartTime;
                }

                if(value.requestSuccess){
                    maxFinishTime = Math.max(maxFinishTime,value.requestFinishTime);
                }else {
                    maxFinishTime = Math.max(maxFinishTime,value.requestFailTime);
                }

                i += 1;
            }

        }

        // Example: requests started at 100 and 150, one succeeding at 300 and one failing at 250,
        // give 300 - 100 = 200.
        long totalTime = maxFinishTime - minStartTime;

        LogUtils2.log("------jkTime页面统计-----","tag-->结束"+
                "\n----startTime--->"+minStartTime+
                "\n---FinishTime--->"+maxFinishTime+
                "\n---time--->"+totalTime);

        reportPage(tag, "", totalTime, record.pageTime);

        // Clearing after reporting lets the next startPage for this key begin empty.
        clearPage(page);
    }

    private static void reportPage(String tag, String nodeType, long interfaceEndTime, long pageEndTime) {
        Map<String, Object> mapPara = new HashMap<>();
        mapPara.put("page", tag);
        mapPara.put("nodeType", nodeType);
        if("".equals(nodeType)) {
            mapPara.put("interfaceEndTime", "" + interfaceEndTime);
            mapPara.put("interfaceEndTime_number", interfaceEndTime);
            mapPara.put("pageEndTime", "" + pageEndTime);
            mapPara.put("pageEndTime_number", pageEndTime);
        }
    }



    // 业务接口在Native中的打点
    public static void markInterface(String page, int type, String tag, long time) {
        if (time == 0) time = System.currentTimeMillis();

        switch (type) {
            // 接口开始
            case 1: {
                startInterface(page,tag, time);
                break;
            }
            // 接口完成
            case 2: {
                finishInterface(page,tag, time);
                break;
            }
            // 接口失败
            case 3: {
                failInterface(page,tag, time);
                break;
            }
        }
    }

    private static void startInterface(String page,String tag, long time) {
        if( StringUtils.isEmpty(page) ||StringUtils.isEmpty(tag)) return;

        ConcurrentHashMap<String,TimingRecord> records = pageRecords.get(page);
        // The per-page map is created on first use, so requests can be recorded for a page whose
        // start hasn't been marked yet.
        if(records == null){
            records = new ConcurrentHashMap<>();
            pageRecords.put(page,records);
        }
        TimingRecord record = records.get(tag);
        if(record == null) {
            record = new TimingRecord();
            records.put(tag, record);
        }
        record.interfaceName = tag;
        // Starting the same tag again reuses its record and overwrites the start time, so only the
        // latest start counts.
        record.requestStartTime = time;
        reportInterface(tag, "", null, 0);
    }

    private static void finishInterface(String page,String tag, long time) {
        if( StringUtils.isEmpty(page) ||StringUtils.isEmpty(tag)) return;

        ConcurrentHashMap<String,TimingRecord> records = pageRecords.get(page);
        if(records == null) return;

        TimingRecord record = records.get(tag);
        // An end for a tag that was never started is ignored.
        if(record == null) {
            return;
        }
        record.requestFinishTime = time;

        record.requestSuccess = true;
        // Example: started at 100 and finished at 340 gives a request time of 240.
        record.requestTime = record.requestFinishTime - record.requestStartTime;

        LogUtils2.log("------jkTime接口统计-----","tag-->"+ tag +"\n----startTime--->"+record.requestStartTime+
                "\n---FinishTime--->"+time+
                "\n---time--->"+record.requestTime);

        reportInterface(tag, "", "", record.requestTime);
    }

    private static void failInterface(String page,String tag, long time) {
        if( StringUtils.isEmpty(page) ||StringUtils.isEmpty(tag)) return;

        ConcurrentHashMap<String,TimingRecord> records = pageRecords.get(page);
        if(records == null) return;

        TimingRecord record = records.get(tag);
        if(record == null) {
            return;
        }
        record.requestFailTime = time;

        // Marking failure makes finishPage use the fail time instead of the finish time for this
        // tag.
        record.requestSuccess = false;
        record.requestTime = record.requestFailTime - record.requestStartTime;

        reportInterface(tag, "", "", record.requestTime);
    }

    private static void reportInterface(String tag, String nodeType, String isSuccess, long requestTime) {
        Map<String, Object> mapPara = new HashMap<>();
        mapPara.put("interface", tag);
        mapPara.put("nodeType", nodeType);
        if("".equals(nodeType)) {
            mapPara.put("requestStatus", isSuccess);
            mapPara.put("requestTime",""+requestTime);
            mapPara.put("requestTime_number", requestTime);
        }
    }




    private static void clearPage(String page){
        // Removes both the page record and its request records for one page key; other pages are
        // untouched.
        interfaceRecords.remove(page);
        pageRecords.remove(page);
    }

}
