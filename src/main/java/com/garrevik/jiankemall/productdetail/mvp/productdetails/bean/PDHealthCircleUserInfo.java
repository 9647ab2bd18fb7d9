/*
 * Response carrying a success flag and one user's profile: id, description, name, avatar, gender,
 * type, invalid, author, concern, doctor and verify markers, concern and fan counts, and tags.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.bean;

import java.io.Serializable;
import java.util.List;

public class PDHealthCircleUserInfo implements Serializable
{


    public boolean success;
    public DataBean data;

    public static class DataBean implements Serializable
    {

        public int id;
        public String description;
        public String name;
        public String avatar;
        public int gender;
        public int type;
        public int invalid;
        public boolean is_author;
        public boolean is_concern;
        public int is_doctor;
        public int is_verify;
        public int concern_count;
        public int fans_count;
        public List<String> tags;

    }
}
