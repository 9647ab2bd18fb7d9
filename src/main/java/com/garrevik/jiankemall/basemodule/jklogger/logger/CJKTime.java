/*
 * Map of named start times in milliseconds; empty names are ignored on put and remove.
 */
package com.garrevik.jiankemall.basemodule.jklogger.logger;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;

public class CJKTime implements Serializable{
    private HashMap<String,Long> mCJKTime = new HashMap<>();

    public void put(String timeTag,long time){
        if(TextUtils.isEmpty(timeTag)){
            return ;
        }
        mCJKTime.put(timeTag,time);
    }

    /**
     * Falls back to the current time for an empty or unknown name, so an end without a matching
     * start reports an elapsed time near zero.
     */
    public long getTime(String timeTag){
        if(TextUtils.isEmpty(timeTag)){
            return System.currentTimeMillis();
        }
        Long time = mCJKTime.get(timeTag);
        return time != null ? time.longValue() : System.currentTimeMillis();
    }

    public void remove(String timeTag){
        if(TextUtils.isEmpty(timeTag)){
            return ;
        }
        mCJKTime.remove(timeTag);
    }
}
