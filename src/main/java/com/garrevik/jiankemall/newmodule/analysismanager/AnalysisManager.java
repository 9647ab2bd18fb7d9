package com.garrevik.jiankemall.newmodule.analysismanager;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Every method here has an empty body, so saving, reading, uploading and sending events currently
 * does nothing and callers get no error.
 */
public class AnalysisManager
{
    /**
     * 保存事件
     *
     * @param eventId       事件id
     * @param attributesMap 事件属性参数
     * @param context       上下文
     */
    public static void saveEvent(Context context, String eventId, HashMap<String, String> attributesMap)
    {

    }

    /**
     * 读取事件
     *
     * @param context  上下文
     * @param analysis 事件
     */
    private static void readAnalysis(Context context, AnalysisManagerModel analysis)
    {

    }

    /**
     * 存储事件到本地
     *
     * @param context      上下文
     * @param analysisList 事件列表
     */
    private static void saveAnalysis(Context context, ArrayList<AnalysisManagerModel> analysisList)
    {

    }

    /**
     * 上传事件
     * @param context 上下文
     * @param analysisList 事件列表
     */
    public static void uploadAnalysis(Context context, final ArrayList<AnalysisManagerModel> analysisList)
    {

    }

    /**
     * Single-attribute form of an event: one key and value instead of a whole map.
     */
    public static void onEvent(Context context,String eventId,String key,String value){

    }

    /**
     * Event with no attributes.
     */
    public static void onEvent(Context context,String eventId){

    }


}
