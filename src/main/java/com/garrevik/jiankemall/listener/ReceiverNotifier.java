/*
 * Keeps one lazily created shared list of ReceiveListener callbacks and lets callers register,
 * unregister and notify them through static methods that all go through getInstance. Notification
 * calls each listener's onRecevie in registration order.
 */
package com.garrevik.jiankemall.listener;

import java.util.ArrayList;

public class ReceiverNotifier
{
    private static ReceiverNotifier instance;
    private ArrayList<ReceiveListener> receivers;
    
    private ReceiverNotifier()
    {
        if (this.receivers == null)
            this.receivers = new ArrayList<>();
    }

    public static synchronized ReceiverNotifier getInstance()
    {
        if (instance == null)
            synchronized (ReceiverNotifier.class)
            {
                if (instance == null)
                    instance = new ReceiverNotifier();
            }
        return instance;
    }

    /**
     * Duplicates are kept, so a listener added twice is notified twice until removed twice.
     */
    public static void addReceiver(ReceiveListener receiver)
    {
        getInstance().receivers.add(receiver);
    }

    public static void notifyReceivers()
    {
        // Iterates over a snapshot of the list, so add or remove may be called from inside
        // onRecevie.
        for (ReceiveListener receiver : new ArrayList<>(getInstance().receivers))
            receiver.onRecevie();
    }

    public static void removeReceiver(ReceiveListener receiver)
    {
        getInstance().receivers.remove(receiver);
    }
}
