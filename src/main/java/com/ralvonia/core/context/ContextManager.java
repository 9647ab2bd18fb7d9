/*
 * Holds one application-wide Context, set once through init and read by the network and account
 * code through getContext. getContext throws IllegalStateException until init has run, so init
 * must come first.
 */
package com.ralvonia.core.context;

import android.content.Context;

/***********************************************************************************
 * 描述：Context管理类
 ***********************************************************************************/
public class ContextManager {
    private static ContextManager instance;

    private Context context;

    private ContextManager(Context context) {
        if (instance != null) {
            throw new IllegalStateException("ContextManager can not be init more than once!");
        }
        this.context = context;
    }

    /**
     * A second call returns the existing instance and ignores the new context.
     */
    public static ContextManager init(Context context) {
        if (instance == null) {
            synchronized (ContextManager.class) {
                if (instance == null) {
                    instance = new ContextManager(context);
                }
            }
        }
        return instance;
    }

    public static Context getContext() {
        if (instance == null) {
            synchronized (ContextManager.class) {
                if (instance == null) {
                    throw new IllegalStateException("Method init() must invoke before Method getInstance()!");
                }
            }
        }
        return instance.context;
    }
}
