/*
 * A persistable bean for the afinal ORM: @Table names its table and @Id marks id as the key
 * column. The other fields are reached through the plain getters and setters.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.doctorsearch.bean;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * A keyword of the doctor search history, stored in the "DoctorSearchHistory" table; a newer id is
 * a newer search.
 */
@Table(name = "DoctorSearchHistory")
public class DoctorSearchHistoryInfo {

    @Id(column = "id")
    private int id;
    private String keyword;
    private long timestamp;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
