/*
 * Chat-list row model: the constructor fixes the nick name and the text, while type stays 0 unless
 * setType changes it, so rows built either way count as chat messages by default.
 */
package com.ralvonia.live.model;

import pelvador.com.vss.data.VssMessageChatData;

/**
 * One line of the live room's chat list: who wrote it and what. Type 0 is a chat message, 1 a
 * like notice.
 */
public class LiveMessage {

    private String nickName;
    private String message;
    private int type;

    public LiveMessage(String nickName, String message) {
        this.nickName = nickName;
        this.message = message;
    }

    /** A chat message received from the room; the SDK's chat data carries only its text. */
    public static LiveMessage valueOf(VssMessageChatData chatData) {
        // chatData must not be null; its text is used as it is, with no trimming or null check.
        return new LiveMessage("", chatData.getText_content());
    }

    public String getNickName() {
        return nickName;
    }

    public String getMessage() {
        return message;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
