// Stand-in for the Aliyun player core com.alivc.player (not served here): only the members this app's copies of the VOD player call.
package com.alivc.player.logreport;

import com.aliyun.clientinforeport.AlivcEventPublicParam;

public class ErrorEvent {
    public static class ErrorEventArgs {
        public int error_code;
        public String error_msg;
        public String servier_requestID;
        public long videoTimeStampMs;
    }

    public static void sendEvent(ErrorEventArgs args, AlivcEventPublicParam publicParam) {
    }
}
