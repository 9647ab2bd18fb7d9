package com.garrevik.jiankemall.basemodule.http;

public class GsonUtils {
}
