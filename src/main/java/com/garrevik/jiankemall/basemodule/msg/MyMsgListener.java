package com.garrevik.jiankemall.basemodule.msg;

/**
 * 我的消息有变化（新消息、已读）时由 MyMsgManager 回调，页面据此刷新未读角标或列表。
 */
public interface MyMsgListener {
    void onUpdateMyMsg();
}
