package com.garrevik.jiankemall.basemodule.router2;

import com.garrevik.jiankemall.basemodule.utils.EnvironmentConfig;

/**
 * 路由管理
 */
public class RoutePaths {

    //****************************  动态拼接 配置路由 开始 *****************************/
    /** **\ 活动模块 **\**/
    public static final String newUserPath = EnvironmentConfig.apiKey + "/activity/getNewUser";
    //****************************  动态拼接 配置路由 结束 *****************************/

    /*************************** 活动模块 **************************/
    public static final String duibaActivityPath = EnvironmentConfig.apiKey + "/act/middle/duiba";
}
