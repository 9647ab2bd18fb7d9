package com.garrevik.jiankemall.basemodule.msg;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的消息变化的监听者登记处：收到推送或消息被读后调用 notifyListeners，通知所有已登记的页面。
 */
public class MyMsgManager {

    private static final List<MyMsgListener> sListeners = new ArrayList<>();

    public static synchronized void addListener(MyMsgListener listener) {
        if (listener != null && !sListeners.contains(listener)) {
            sListeners.add(listener);
        }
    }

    public static synchronized void removeListener(MyMsgListener listener) {
        sListeners.remove(listener);
    }

    /**
     * 按登记顺序回调；回调中增删监听者不影响本次通知
     */
    public static void notifyListeners() {
        List<MyMsgListener> copy;
        synchronized (MyMsgManager.class) {
            copy = new ArrayList<>(sListeners);
        }
        for (MyMsgListener listener : copy) {
            listener.onUpdateMyMsg();
        }
    }
}
