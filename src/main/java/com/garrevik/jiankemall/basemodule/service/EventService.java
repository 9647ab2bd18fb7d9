package com.garrevik.jiankemall.basemodule.service;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 事件处理服务
 */

public interface EventService extends IProvider {

    //处理消息传递的String数据
    void onMessage(String msgJson);

    //处理消息传递的Object数据
    void onEvent(Object msgObj, String serviceName);

    //切换模式
    void setMode(int modeType);
}
