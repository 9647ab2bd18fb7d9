/*
 * No-argument callback that ReceiverNotifier invokes on each registered listener.
 */
package com.garrevik.jiankemall.listener;

public interface ReceiveListener
{
    void onRecevie();
}
