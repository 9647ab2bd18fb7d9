/*
 * Serializable holder for a response: a success flag plus one nested record with id, title,
 * description, image, status, concern count and apply date.
 */
package com.garrevik.jiankemall.activity.personalcenter;

import java.io.Serializable;

public class HealthDataBean implements Serializable {

    public boolean success;
    public DataBean data;

    public static class DataBean implements Serializable{
        public String applyDate;
        public String description;
        public String img;
        public int status;
        public int concernCount;
        public int id;
        public String title;
    }
}
