/*
 * Holds the message and result of a chat praise request.
 */
package com.garrevik.jiankemall.httprequest.httpresponse;

public class JkChatPraiseResponse {

    /**
     * msg : string
     * data : {"result":"yes"}
     */

    public String msg = "";
    /**
     * Has no default, so it stays null until assigned, unlike the empty-string defaults.
     */
    public Data data;

    public static class Data {
        /**
         * result : yes
         */

        public String result = "";
    }
}
