package com.garrevik.jiankemall.utils;

import android.content.Context;

import com.garrevik.jiankemall.basemodule.utils.AppMetaDataUtils;
import com.garrevik.jiankemall.newmodule.utils.CommonUtils;

public class ShumeiUtils {
    /**
     * 初始化数美插件
     */
    public static void initShumei(Context context) {

        if (context == null)
            return;
        // Runs only in the main process, i.e. where the process name matches the package name.
        if (CommonUtils.getAppPackageName(context).equals(context.getPackageName())) {
            com.ishumei.g.a_2.b shumeiConfig = new com.ishumei.g.a_2.b();
            shumeiConfig.a("YOUR_SHUMEI_ORGANIZATION");
            // The channel value comes from the UMENG_CHANNEL manifest metadata.
            shumeiConfig.b(AppMetaDataUtils.getMetaDataValue(context, "UMENG_CHANNEL"));
            com.ishumei.g.a_2.a(context, shumeiConfig);
        }
    }
}
