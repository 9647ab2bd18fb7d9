/*
 * Provides a static init entry point that receives a Context; its body is empty.
 */
package com.garrevik.jiankemall.basemodule.utils;

import android.content.Context;

public class AppStartupHelper {

    public static void init(Context context) {
    }
}
