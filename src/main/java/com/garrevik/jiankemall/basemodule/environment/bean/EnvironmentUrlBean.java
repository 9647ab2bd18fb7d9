/*
 * Serializable URL set for one environment id, holding a list of named entries, each with url and
 * alias strings, which grows through addUrlBean.
 */
package com.garrevik.jiankemall.basemodule.environment.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EnvironmentUrlBean implements Serializable {
    public int mEnviId;
    public List<UrlEntry> mUrls = new ArrayList<>();

    public void addUrlBean(UrlEntry entry) {
        // The list is public and can be assigned null, so it is recreated before adding.
        if (mUrls == null) {
            mUrls = new ArrayList<>();
        }
        mUrls.add(entry);
    }

    public static class UrlEntry implements Serializable {
        public String name;
        public String url;
        public String alias;

    }
}
