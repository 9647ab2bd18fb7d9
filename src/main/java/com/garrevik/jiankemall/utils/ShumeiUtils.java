/*
 * Configures and starts the SmAntiFraud SDK with a fixed organization value and with the
 * UMENG_CHANNEL manifest metadata as the channel.
 */
package com.garrevik.jiankemall.utils;

import android.content.Context;

import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.newmodule.utils.CommonUtils;

public class ShumeiUtils {
    /**
     * 初始化数美插件
     */
    public static void initShumei(Context context) {

        if (context == null)
            return;
        // Runs only when the package name from CommonUtils equals the context's package name. A
        // null context returns early.
        if (CommonUtils.getAppPackageName(context).equals(context.getPackageName())) {
            com.ishumei.smantifraud.SmAntiFraud.SmOption shumeiConfig = new com.ishumei.smantifraud.SmAntiFraud.SmOption();
            shumeiConfig.setOrganization("YOUR_SHUMEI_ORGANIZATION");
            shumeiConfig.setChannel(CommonUtils2.getMetaDataValue(context, "UMENG_CHANNEL"));
            com.ishumei.smantifraud.SmAntiFraud.create(context, shumeiConfig);
        }
    }
}
