package com.garrevik.jiankemall.basemodule.utils;

public class PriceUtils {
}
