package com.garrevik.jiankemall.basemodule.msg;

public class MsgUnreadHelper {
}
