package com.garrevik.jiankemall.basemodule.utils;

/**
 * 静态页面H5地址
 */

public class UrlConstants {

	/**
	 * SVIP介绍
	 */
	public static final String SVIP_URL = EnvironmentConfig.apiKey + "/svip";

	/**
	 * SVIP发放
	 */
	public static final String SVIP_SEND_URL = EnvironmentConfig.apiKey + "/svip/send";

	/**
	 * SVIP记录
	 */
	public static final String SVIP_LOG_URL = EnvironmentConfig.apiKey + "/svip/log";


	/**
	 * 服务协议
	 */
	public final static String CLAUSE_URL = EnvironmentConfig.apiKey + "/clause";

	/**
	 * 隐私政策
	 */
	public final static String PRIVACY_URL = EnvironmentConfig.apiKey + "/privacy";

}
