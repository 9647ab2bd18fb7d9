/*
 * Fetches a daily health word and its date from the server and caches both in static fields for
 * any caller. checkHealthTodayWord sends a request only while either value is empty and the retry
 * count allows; a successful response resets that count, and the getters return the cache, empty
 * until a parse succeeds.
 */
package com.garrevik.jiankemall.newmodule.healthHeadLine;

import android.app.Activity;

import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;

import org.json.JSONObject;

public class HealthTodayWordUtils {
    private static String healthTodayWord = "";
    private static String healthDate = "";
    /**
     * Starts at 1 and is raised before each request, so at most four requests go out (counts 2 to
     * 5) before it stops at 5; any successful response sets it back to 1.
     */
    private static int requestcount = 1;

    public static void gethealthTodayWord(final Activity mContext) {
        String heallthTodayWordUrl = RequestUrlUtils.HEALTHS_HOST + "/app/healthwords/todayword";
        StringHttpCallback callBack = new StringHttpCallback(null, 0) {
            @Override
            public void onSuccess(String content) {
                // Success only means a response arrived; its body may still fail to parse.
                requestcount = 1;
                intiTealthTodayWord(content);
            }
        };
        HttpRequest.request(mContext, heallthTodayWordUrl, null, null, null).execute(callBack);
    }

    private static void intiTealthTodayWord(String content) {
        if (StringUtils.isNotEmpty(content)) {
            try {
                JSONObject jsonObject = new JSONObject(content);
                // Only a response whose "success" is true updates the cache. A missing "data"
                // object throws inside the try, which is caught and leaves both values unchanged;
                // an empty "date" with a word present still counts as incomplete for
                // checkHealthTodayWord.
                if (jsonObject.optBoolean("success")) {
                    JSONObject dataobj = jsonObject.optJSONObject("data");
                    healthTodayWord = dataobj.optString("word");
                    healthDate = dataobj.optString("date");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static String getHealthTodayWord() {
        return healthTodayWord;
    }

    public static String getHealthDate() {
        return healthDate;
    }

    public static void checkHealthTodayWord(Activity context) {
        if (context == null) return;
        if (requestcount < 5 && (StringUtils.isEmpty(healthTodayWord) || StringUtils.isEmpty(healthDate))) {
            requestcount++;
            gethealthTodayWord(context);
        }
    }
}
