/*
 * Row object for the response cache, keyed by hashRequest and read and written by CacheEntityDao.
 */
package com.ralvonia.cache;

import com.ralvonia.bj.network.core.cache.CACHE;

public class CacheEntity {
    private String hashRequest;
    /**
     * Not mapped to any column and not set by the five-argument constructor, so an entity loaded
     * from the database has a null cache.
     */
    private CACHE cache;
    /**
     * Must be set before inserting: the DAO binds it without a null check into a NOT NULL column.
     */
    private String response;
    private long timestamp;
    private String userId;
    private String versionName;

    public CacheEntity() {
    }

    /**
     * Takes its arguments in the column order the DAO reads from a cursor; cache is left unset.
     */
    public CacheEntity(String hashRequest, String response, long timestamp, String userId,
                       String versionName) {
        this.hashRequest = hashRequest;
        this.response = response;
        this.timestamp = timestamp;
        this.userId = userId;
        this.versionName = versionName;
    }

    public String getHashRequest() {
        return hashRequest;
    }

    public void setHashRequest(String hashRequest) {
        this.hashRequest = hashRequest;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public CACHE getCache() {
        return cache;
    }

    public void setCache(CACHE cache) {
        this.cache = cache;
    }
}
