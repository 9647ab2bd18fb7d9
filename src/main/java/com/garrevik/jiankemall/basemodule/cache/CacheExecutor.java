package com.garrevik.jiankemall.basemodule.cache;

public class CacheExecutor {
}
