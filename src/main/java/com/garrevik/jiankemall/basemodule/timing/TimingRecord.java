/*
 * Mutable record with public fields only; it computes nothing, so pageTime and requestTime hold
 * whatever the caller stores.
 */
package com.garrevik.jiankemall.basemodule.timing;

/**
 * 一次耗时打点的记录：页面的开始/结束时间，或一个接口的开始/完成/失败时间。
 */
public class TimingRecord {

    public String pageName;
    public long pageStartTime;
    public long pageFinishTime;
    public long pageTime;

    public String interfaceName;
    public long requestStartTime;
    public long requestFinishTime;
    public long requestFailTime;
    public boolean requestSuccess;
    public long requestTime;
}
