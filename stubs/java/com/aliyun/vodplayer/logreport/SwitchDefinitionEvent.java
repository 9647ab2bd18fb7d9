// Stand-in for the Aliyun VOD player SDK com.aliyun.vodplayer (not served here): only the members this app's copies of its internals call; no Aliyun service is reached.
package com.aliyun.vodplayer.logreport;

import com.aliyun.clientinforeport.AlivcEventPublicParam;

/** Nothing is reported. */
public class SwitchDefinitionEvent {
    public static void sendStartEvent(AlivcEventPublicParam publicParam) {
    }

    public static void sendEndEvent(AlivcEventPublicParam publicParam, String from, String to, long costMs) {
    }
}
