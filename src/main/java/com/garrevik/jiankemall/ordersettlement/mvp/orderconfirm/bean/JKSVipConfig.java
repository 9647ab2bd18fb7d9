/*
 * Serializable display config with a title, a list of content sections that each carry their own
 * item list, and a bottom title and url. The nested classes are non-static, so each instance keeps
 * a reference to the JKSVipConfig that encloses it and needs one to be created.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean;

import java.io.Serializable;
import java.util.List;

public class JKSVipConfig implements Serializable {
    public String title;
    public List<SVipConfigContent> content;
    public SVipConfigBottom bottom;

    public class SVipConfigContent implements Serializable {
        public String title;
        public String url;
        public String rightTitle;
        public List<SVipConfigContentItem> list;
    }

    public class SVipConfigContentItem implements Serializable {
        public String title;
        public String content;
    }

    public class SVipConfigBottom implements Serializable {
        public String title;
        public String url;
    }

}
