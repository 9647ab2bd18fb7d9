/*
 * Turns a received MQMsgBean into an analytics event through AnalyticsHelper.trackEventAll. The
 * browse and click reports build the same map: the message's event type as activeType, its payload
 * action and its inPage value. They differ only in the event name.
 */
package com.garrevik.jiankemall.basemodule.mqtt;

import com.garrevik.jiankemall.basemodule.mqtt.bean.MQMsgBean;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;

import java.util.HashMap;

public class MqttEventReporter {

    ////////////////////////////////////////////////////////////////////////////
    //
    // 活动营销浏览
    // 参数：
    // activeType：营销活动类型
    // action：活动展示状态
    //
    ////////////////////////////////////////////////////////////////////////////

    public static void reportActiveMarketingBrowse(MQMsgBean mqMsgBean) {
        if (mqMsgBean == null)return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("activeType", mqMsgBean.eventType);
        // Without a payload the action key is left out of the map rather than set to null.
        if(mqMsgBean.payload!=null){
            map.put("action", mqMsgBean.payload.action);
        }
        map.put("inPage", mqMsgBean.inPage);
        AnalyticsHelper.trackEventAll("brow_activemarketing", map);
    }

    ////////////////////////////////////////////////////////////////////////////
    //
    // 活动营销点击
    // 参数同上
    //
    ////////////////////////////////////////////////////////////////////////////

    public static void reportActiveMarketingClick(MQMsgBean mqMsgBean) {
        if (mqMsgBean == null)return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("activeType", mqMsgBean.eventType);
        if(mqMsgBean.payload!=null){
            map.put("action", mqMsgBean.payload.action);
        }
        map.put("inPage", mqMsgBean.inPage);
        AnalyticsHelper.trackEventAll("click_activemarketing_click", map);
    }
}
