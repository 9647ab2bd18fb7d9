package com.garrevik.jiankemall.httprequest.api;

/**
 * @ClassName: ApiAnalysisManeger.java
 * @Description: API 协议分析类,
 */

public class ApiAnalysisManeger {
}
