/*
 * Process-wide holder for the IHeader that supplies request headers. init must run before
 * getInstance, which throws otherwise. Only the first init call takes effect; later calls are
 * ignored, even with a different IHeader.
 */
package com.ralvonia.bj.network.core;

import java.util.Map;

public class Session {

    private static volatile Session instance;

    private IHeader mIHeader;

    private Session(IHeader iHeader) {
        mIHeader = iHeader;
    }

    public static void init(IHeader iHeader) {
        if (instance == null) {
            synchronized (Session.class) {
                if (instance == null) {
                    instance = new Session(iHeader);
                }
            }
        }
    }


    public static Session getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Session must init before getInstance");
        }
        return instance;
    }

    /**
     * Returns null when init was given a null IHeader.
     */
    public Map<String, String> getHeaders() {
        if (mIHeader == null) {
            return null;
        }
        return mIHeader.getHeaders();
    }
}
