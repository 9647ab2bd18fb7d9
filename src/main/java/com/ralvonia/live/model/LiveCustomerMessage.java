/*
 * Custom live-room message made of a type string and a raw data string. parseData turns the raw
 * string into a caller-chosen type with fastjson.
 */
package com.ralvonia.live.model;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Type;

public class LiveCustomerMessage {

    public static final String LIKE = "like";
    /**
     * 直播开始
     */
    public static final String LIVE_START = "live_start";
    /**
     * 直播中断
     */
    public static final String LIVE_BREAK_UP = "live_break_up";

    /**
     * Matched against the type field; its text differs from the constant's name.
     */
    public static final String BASE_PEOPLE_COUNT = "roomInfoUpdate";

    private String type;
    private String data;
    private Object dataObject;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns dataObject, not the raw string stored by setData; the two are separate fields.
     */
    public Object getData() {
        return dataObject;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDataObject(Object dataObject) {
        this.dataObject = dataObject;
    }

    /**
     * Parses the string given to setData; T is inferred at the call site, so it should match type.
     */
    public <T> T parseData(Type type) {
        return JSON.parseObject(data, type);
    }


}
