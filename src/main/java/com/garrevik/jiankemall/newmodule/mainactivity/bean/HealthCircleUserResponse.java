/*
 * Response holding a success flag and a data block with a title, a url and a list of content
 * strings.
 */
package com.garrevik.jiankemall.newmodule.mainactivity.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Description 健康圈用户中心
 */

public class HealthCircleUserResponse implements Serializable {

    public boolean success;

    public Data data;

    public class Data implements Serializable{
        public String title;
        public String url;
        public List<String> content;
    }
}
