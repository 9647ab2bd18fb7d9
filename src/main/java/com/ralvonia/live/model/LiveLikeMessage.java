/*
 * Plain mutable holder whose fields are set and read only through getters and setters, with no
 * validation: the strings stay null and count stays 0 until set.
 */
package com.ralvonia.live.model;

/**
 * Payload of a "like" custom message: who liked, how many times, and the notice text.
 */
public class LiveLikeMessage {

    private String nickName;
    private String userId;
    private String content;
    /**
     * The number of likes this message reports, an int with no range check.
     */
    private int count;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
