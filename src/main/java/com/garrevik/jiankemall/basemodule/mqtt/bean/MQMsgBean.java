/*
 * Serializable model of one pushed message: eventType picks the display path, inPage ties in-page
 * ads to one screen, and Payload carries the text, image, action and timing.
 */
package com.garrevik.jiankemall.basemodule.mqtt.bean;

import java.io.Serializable;

/**
 * 消息格式及弹窗展示
 */
public class MQMsgBean implements Serializable {


    /**
     * 事件类型
     * showDialog:展示弹窗
     * showEdgeAD: 贴边广告
     * showBottomAD:页面底部广告
     * showTopAD:页面上方广告
     * showCoverAD: 覆盖广告
     */
    public String eventType;

    public String clientEventType;

    /**
     * 消息所属页面
     */
    public String inPage;

    /**
     * 消息体内容
     */
    public Payload payload;

    /**
     * 消息时间
     */
    public long pushTime;

    public class Payload implements Serializable {
        public String title;
        public String subTitle;
        public String imageUrl;
        public int closable = 0;//默认不可关闭
        public int showSeconds = 7;//默认显示时长（秒），为0时按7s
        public String confirmAction;
        public String action;
        public String confirmBtn;
        public String cancelBtn;
        public String content;

        /**
         * A value of 0 maps to the 7-second default: 0 gives 7, and 3 gives 3.
         */
        public int getShowSecond() {
            return showSeconds == 0 ? 7 : showSeconds;
        }
    }
}
