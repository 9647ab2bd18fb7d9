/*
 * Holds the debug flag and the list of tags that get their own Logger; instances come only from
 * Builder because the constructor is private.
 */
package com.garrevik.jiankemall.basemodule.jklogger;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class LogConfig {
    private boolean debug = false;
    private List<String> tags;

    private LogConfig() {

    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(final List<String> tags) {
        this.tags = tags;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(final boolean debug) {
        this.debug = debug;
    }

    public static final class Builder {
        List<String> tags;
        boolean debug = false;

        public Builder() {
            
        }

        /**
         * Null or empty tags are skipped, so if no valid tag was added the built config has null
         * tags and no tag is allowed.
         */
        public Builder addTag(final String tag) {
            if (TextUtils.isEmpty(tag)) {
                return this;
            }
            if (tags == null) {
                tags = new ArrayList<>();
            }
            tags.add(tag);
            return this;
        }


        public LogConfig build() {
            LogConfig config = new LogConfig();
            // Passes the builder's own list, so tags added after build also appear in the built
            // config.
            config.setTags(tags);
            config.setDebug(debug);
            return config;
        }
    }

}
