package com.garrevik.jiankemall.basemodule.utils.statusbar;

public class StatusBarUtils {
}
