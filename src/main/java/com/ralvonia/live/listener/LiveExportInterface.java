/*
 * Actions the live module hands to an implementer: sharing title, description and image, starting
 * login, and opening a jump URL.
 */
package com.ralvonia.live.listener;

public interface LiveExportInterface {

    void shareToWeChat(String title, String description, String imgUrl);

    void shareToCycle(String title, String description, String imgUrl);

    void startLogin();

    void handleJumpUrl(String jumpUrl);
}
