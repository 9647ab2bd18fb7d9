/*
 * Wraps a response whose payload carries an activity flag and a tip; the tip is handed out only
 * when the flag equals 1, otherwise an empty string.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean;

import com.google.gson.annotations.SerializedName;
import com.garrevik.jiankemall.basemodule.basenet.jkretrofit.response.JKBaseResponse;

import java.io.Serializable;

public class JKActivityBean extends JKBaseResponse<JKActivityBean.JKActivityData> {

    public boolean isActivityExist() {
        // A null payload counts as no activity, and only flag value 1 means one exists.
        return getData() != null && getData().flag == 1;
    }

    public String getConfirmOrderTip() {
        if (isActivityExist() && data != null) {
            return data.confirmOrderTip;
        }
        return "";
    }

    public class JKActivityData implements Serializable {
        public int flag;
        /**
         * The JSON key confirmOrderTitle fills this field.
         */
        @SerializedName("confirmOrderTitle")
        public String confirmOrderTip;
    }
}
