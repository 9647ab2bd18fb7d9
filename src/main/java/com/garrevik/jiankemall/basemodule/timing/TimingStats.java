/*
 * Times a single current page and the requests made during it, with requests keyed by tag alone
 * rather than by page. startPage and finishPage both reset all state. Between them, markTiming (1
 * start, 2 success, 3 failure, time 0 meaning now) or the onRequest aliases record each request.
 * finishPage works out the span from the earliest request start to the latest end and logs it with
 * the page duration.
 */
package com.garrevik.jiankemall.basemodule.timing;

import android.text.TextUtils;

import com.garrevik.jiankemall.basemodule.utils.LogUtils2;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TimingStats {

    static ConcurrentHashMap<String, Long> startTimes = new ConcurrentHashMap<>();
    static ConcurrentHashMap<String, Long> endTimes = new ConcurrentHashMap<>();

    static ConcurrentHashMap<String, TimingRecord> pageRecords = new ConcurrentHashMap<>();
    /**
     * The one page being timed; it is null when no page is open, which makes finishPage return
     * early.
     */
    static TimingRecord currentRecord = null;


    public static void startPage(String page, long time) {
        if(TextUtils.isEmpty(page)) return;

        // Resetting first drops requests recorded before this start, so they are not counted for
        // the page.
        reset();

        if(currentRecord == null) {
            currentRecord = new TimingRecord();
        }
        currentRecord.pageName = page;
        currentRecord.pageStartTime = time;

        reportPage(page, "", 0, 0);
    }

    public static void finishPage(String page, long time) {
        if(TextUtils.isEmpty(page)) return;
        // The page name is not compared with currentRecord.pageName, so any non-empty name
        // finishes whatever page is open.
        if(currentRecord == null) return;

        currentRecord.pageFinishTime = time;
        currentRecord.pageTime = currentRecord.pageFinishTime - currentRecord.pageStartTime;

        long minStartTime = 0;
        long maxFinishTime = 0;

        // 循环查找 最大最小 网络耗时时间
        if(pageRecords != null && pageRecords.size() > 0){

            int i = 0;

            for (Map.Entry<String, TimingRecord> item : pageRecords.entrySet())
            {
                String key = item.getKey();
                TimingRecord value = item.getValue();
                if(i == 0){
                    minStartTime = value.requestStartTime;
                }
                if(pageRecords.size() > 1){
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



         long totalTime = maxFinishTime - minStartTime;

        // 上报页面耗时
        LogUtils2.log("------jkTime-----","tag-->结束"+
                "\n----startTime--->"+minStartTime+
                "\n---FinishTime--->"+maxFinishTime+
                "\n---time--->"+currentRecord.pageTime);
        reportPage(page, "", totalTime, currentRecord.pageTime);

        // After this reset, a repeated finish returns early because currentRecord is null.
        reset();
    }







    public static void markTiming(int type, String tag, long time) {
        // Types other than 1, 2 and 3 are ignored.
        if (time == 0) time = System.currentTimeMillis();

        switch (type) {
            // 接口开始
            case 1: {
                startInterface(tag, time);
                break;
            }
            // 接口完成
            case 2: {
                finishInterface(tag, time);
                break;
            }
            // 接口失败
            case 3: {
                failInterface(tag, time);
                break;
            }
        }
    }

    public static void startInterface(String tag, long time) {
        if(TextUtils.isEmpty(tag)) {
            return;
        }

        // Requests share records by tag, so two overlapping requests with the same tag overwrite
        // each other's start time.
        TimingRecord record = pageRecords.get(tag);
        if(record == null) {
            record = new TimingRecord();
            pageRecords.put(tag, record);
        }
        record.interfaceName = tag;
        record.requestStartTime = time;

        reportInterface(tag, "", null, 0);
    }

    public static void finishInterface(String tag, long time) {
        if(TextUtils.isEmpty(tag)) {
            return;
        }

        TimingRecord record = pageRecords.get(tag);
        // An end for a tag that was never started, or one cleared by a page start or finish in
        // between, is ignored.
        if(record == null) {
            return;
        }
        record.requestFinishTime = time;

        record.requestSuccess = true;
        record.requestTime = record.requestFinishTime - record.requestStartTime;

        LogUtils2.log("------jkTime-----","tag-->"+tag+"\n----startTime--->"+record.requestStartTime+
                "\n---FinishTime--->"+time+
                "\n---time--->"+record.requestTime);

        reportInterface(tag, "", "", record.requestTime);
    }

    public static void failInterface(String tag, long time) {
        if(TextUtils.isEmpty(tag)) {
            return;
        }

        TimingRecord record = pageRecords.get(tag);
        if(record == null) {
            return;
        }
        record.requestFailTime = time;

        // requestSuccess false makes finishPage take the fail time as this request's end.
        record.requestSuccess = false;
        record.requestTime = record.requestFailTime - record.requestStartTime;

        reportInterface(tag, "", "", record.requestTime);
    }

    /**
     * These three only forward to the interface methods with the same tag and time.
     */
    public static void onRequestStart(String tag, long time) {
        startInterface(tag, time);
    }

    public static void onRequestSuccess(String tag, long time) {
        finishInterface(tag, time);
    }

    public static void onRequestFailure(String tag, long time) {
        failInterface(tag, time);
    }

    public static void reportPage(String page, String nodeType, long interfaceEndTime, long pageEndTime) {
        Map<String, Object> mapPara = new HashMap<>();
        mapPara.put("page", page);
        mapPara.put("nodeType", nodeType);
        if("".equals(nodeType)) {
            mapPara.put("interfaceEndTime", "" + interfaceEndTime);
            mapPara.put("interfaceEndTime_number", interfaceEndTime);
            mapPara.put("pageEndTime", "" + pageEndTime);
            mapPara.put("pageEndTime_number", pageEndTime);
        }
    }

    public static void reportInterface(String tag, String nodeType, String isSuccess, long requestTime) {
        Map<String, Object> mapPara = new HashMap<>();
        mapPara.put("interface", tag);
        mapPara.put("nodeType", nodeType);
        if("".equals(nodeType)) {
            mapPara.put("requestStatus", isSuccess);
            mapPara.put("requestTime",""+requestTime);
            mapPara.put("requestTime_number", requestTime);
        }
    }

    public static void reset() {
        // Clears both the open page and all request records; this runs at both page start and page
        // finish.
        currentRecord = null;
        pageRecords.clear();
    }

}
