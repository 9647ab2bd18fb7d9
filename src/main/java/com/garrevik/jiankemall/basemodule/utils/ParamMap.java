/*
 * Chainable builder for a raw HashMap of parameters that silently drops entries with a null or
 * empty key or a null value.
 */
package com.garrevik.jiankemall.basemodule.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * desc   : Map生成建造者模式
 */
public class ParamMap {
    Map params;

    public ParamMap() {
        params = new HashMap();
    }

    public ParamMap put(String key, Object value) {
        // put("a",1).put("",2).put("b",null) leaves only a=1; a repeated key overwrites the
        // earlier value.
        if (params != null && StringUtils.isNotEmpty(key) && value != null) {
            params.put(key, value);
        }
        return this;
    }

    /**
     * Returns the live map, so later put calls show up in a map already handed out.
     */
    public Map getParams() {
        if (params == null) {
            params = new HashMap();
        }
        return params;
    }
}
