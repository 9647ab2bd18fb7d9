package com.garrevik.jiankemall.basemodule.utils.session;

public class SessionTracker {
}
