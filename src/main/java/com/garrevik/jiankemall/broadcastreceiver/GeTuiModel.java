/*
 * Holds the fields of one push message as a serializable value object with public fields.
 */
package com.garrevik.jiankemall.broadcastreceiver;

import java.io.Serializable;

public class GeTuiModel implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable by later builds as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = 2619788524569381025L;

    /**
     * Every field starts as an empty string rather than null unless a caller assigns null.
     */
    public String type = "";// 类型
    public String title = "";// 标题
    public String subTitle = "";// 副标题
    public String time = "";// 时间
    public String expiredDate = "";//过期日期
    public String style = "";// 样式
    public String action = "";
    public String imageUrl = "";// 链接
    public String otherContent = "";
    public String msgId = "";// push消息的唯一标识
    public String taskId = "";

    @Override
    public String toString() {
        // msgId and taskId are left out of this text.
        return "GeTuiModel{" +
                "type='" + type + '\'' +
                ", title='" + title + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", time='" + time + '\'' +
                ", expiredDate='" + expiredDate + '\'' +
                ", style='" + style + '\'' +
                ", action='" + action + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", otherContent='" + otherContent + '\'' +
                '}';
    }
}
