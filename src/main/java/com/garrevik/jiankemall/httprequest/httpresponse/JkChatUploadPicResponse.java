/*
 * Holds the message and image size returned after a chat picture upload.
 */
package com.garrevik.jiankemall.httprequest.httpresponse;

public class JkChatUploadPicResponse {

    /**
     * msg : 可以上传此地址传图片上锁了吧
     * height : 700
     * width : 700
     */

    public String msg = "";
    /**
     * Both sizes start at 150 and keep that value unless they are assigned.
     */
    public int height = 150;
    public int width = 150;
}
