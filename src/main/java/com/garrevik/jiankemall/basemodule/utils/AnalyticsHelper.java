/*
 * Wraps the Sensors analytics SDK for the shop app. initSensors starts the SDK and registers
 * shared event properties; later calls add location, user-profile values and install attribution.
 * trackEvent sends events whose Map parameters are converted to a JSONObject. trackEventAll sends
 * one event to DialogUtils.onEvent, the Sensors SDK and MqttManager, in that order. Methods that
 * build JSON for the SDK catch and print any exception instead of throwing it.
 */
package com.garrevik.jiankemall.basemodule.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.Location;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.garrevik.jiankemall.basemodule.mqtt.MqttManager;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AnalyticsHelper {

    /**
     * 初始化sensors数据分析
     */
    public static void initSensors(Context context, boolean online, boolean openLog) {
        String serverUrl;
        String configUrl;
        if (online) {
            serverUrl = EnvironmentConfig.versionName + "/sa?project=production&token=SENSORS_PRODUCTION_TOKEN";
            configUrl = EnvironmentConfig.versionName + "/config/?project=production";
        } else {
            serverUrl = EnvironmentConfig.versionName + "/sa?project=default&token=SENSORS_DEFAULT_TOKEN";
            configUrl = EnvironmentConfig.versionName + "/config/?project=default";
        }
        SensorsDataAPI.DebugMode debugMode;
        if (openLog) {
            debugMode = SensorsDataAPI.DebugMode.DEBUG_AND_TRACK;
        } else {
            debugMode = SensorsDataAPI.DebugMode.DEBUG_OFF;
        }
        try {
            // The SDK must be started before registerBaseProperties runs, because that method goes
            // through sharedInstance.
            SAConfigOptions mSAConfigOptions = new SAConfigOptions(serverUrl);
            mSAConfigOptions.setAutoTrackEventType(15)
                    .enableTrackAppCrash().enableAutoAddChannelCallbackEvent(true).enableLog(openLog)
                    .enableHeatMap(true).enableHeatMapConfirmDialog(false);
            SensorsDataAPI.startWithConfigOptions(context, mSAConfigOptions);
            registerBaseProperties();
            // Also turns on automatic page-view tracking for fragments, on top of the auto-track
            // types set above.
            SensorsDataAPI.sharedInstance().trackFragmentAppViewScreen();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 下载渠道
     * 项目里已经集成了Sensors，只需要调用SensorsAnalytics.trackInstallation接口
     *
     * @param context
     */
    public static void trackAppInstall(Context context){
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String downloadChannel = appInfo.metaData.getString("UMENG_CHANNEL");
            LogUtils2.log("DownloadChannel-->>"+downloadChannel);
            JSONObject properties = new JSONObject();
            properties.put("DownloadChannel", downloadChannel);
            SensorsDataAPI.sharedInstance(context).trackInstallation("AppInstall",properties);
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    /**
     * 设置flush时间间隔
     */
    public static void setFlushInterval2(int flushInterval){
        SensorsDataAPI.sharedInstance().setFlushInterval(flushInterval);
    }

    /**
     * 注册公共属性
     */
    public static void registerBaseProperties(){
        try {
            JSONObject properties = new JSONObject();
            properties.put("platformType", "商城APP_安卓");
            properties.put("isLogin", AppPreferences.isLogin(BaseApplication.getInstance()));
            SensorsDataAPI.sharedInstance(BaseApplication.getInstance()).registerSuperProperties(properties);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 更新位置信息
     * @param location
     */
    public static void registerLocation(Location location){
        if (location == null){
            return;
        }
        try {
            JSONObject properties = new JSONObject();
            properties.put("latitude", "" + location.getLatitude());
            properties.put("longitude", "" + location.getLongitude());
            SensorsDataAPI.sharedInstance(BaseApplication.getInstance()).registerSuperProperties(properties);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 更新用户属性
     */
    public static void profileSetDeviceIds() {
        try {
            JSONObject properties = new JSONObject();
            properties.put("UUID", CommonUtils2.getUuid(BaseApplication.getInstance()));
            properties.put("androidId", CommonUtils2.getAndroidId());
            if (StringUtils.isNotEmpty(CommonUtils2.getOaid())){
                properties.put("OAID", CommonUtils2.getOaid());
            }
            properties.put("LastestDownloadChannel", CommonUtils2.getMetaDataValue(BaseApplication.getInstance(), "UMENG_CHANNEL"));
            SensorsDataAPI.sharedInstance(BaseApplication.getInstance()).profileSet(properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 设置用户属性
     * @param propertyKey
     * @param propertyValue
     */
    public static void profileSetOne(final String propertyKey, final Object propertyValue) {
        try {
            JSONObject properties = new JSONObject();
            properties.put(propertyKey, propertyValue);
            SensorsDataAPI.sharedInstance(BaseApplication.getInstance()).profileSet(properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 神策数据上报
     *
     * @param eventName
     * @param map
     */
    @Deprecated
    public static void trackEvent(String eventName, Map map) {
        try {
            JSONObject json = null;
            if (map != null) {
                Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
                String data = gson.toJson(map);
                json = new JSONObject(data);
                SensorsDataAPI.sharedInstance(BaseApplication.getInstance()).track(eventName, json);
            } else {
                SensorsDataAPI.sharedInstance(BaseApplication.getInstance()).track(eventName);
            }
            if (isChannelEvent(eventName)) {
                //渠道事件
                if (json != null) {
                    SensorsDataAPI.sharedInstance().trackChannelEvent(eventName, json);
                } else {
                    SensorsDataAPI.sharedInstance().trackChannelEvent(eventName);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报单个参数
     *
     * @param key
     * @param value
     */
    @Deprecated
    public static void trackEventSingle(String eventName, String key, Object value) {
        Map<String, Object> param = new HashMap();
        param.put(key, value);
        trackEvent(eventName, param);
    }


    /**
     * 日志上报（各统计渠道及mqtt转发）
     */
    public static void trackEventAll(final String eventName, Map params) {
        DialogUtils.onEvent(eventName, params);
        trackEvent(eventName, params);
        forwardToMqtt(eventName, params);

    }

    /**
     * 日志上报，添加单个参数
     *
     * @param eventName
     * @param key
     * @param value
     */
    public static void trackEventWithParam(String eventName, String key, Object value) {
        Map<String, Object> params = new HashMap();
        params.put(key, value);
        trackEventAll(eventName, params);
    }

    /**
     * 将地址信息添加到map中
     *
     * @param map
     */
    public static void addLocation(Map map) {
        Location location = LocationHelper.getLastLocation();
        if (location != null && map != null) {
            map.put("latitude", "" + location.getLatitude());
            map.put("longitude", "" + location.getLongitude());
            map.put("los_lat", location.getLongitude() + "," + location.getLatitude());
        }
    }

    /**
     * 数据转换给mqtt
     */
    private static void forwardToMqtt(String eventName, Map map) {
        MqttManager.getInstance().reportEvent(eventName, map);
    }

    /**
     * 渠道事件
     *
     * @param eventName
     * @return
     */
    private static boolean isChannelEvent(String eventName) {
        List<String> eventNames = new ArrayList<String>();
        eventNames.add("click_gotoproductdetail");
        eventNames.add("submit_addshoppingcart");
        eventNames.add("click_productdetail_packingtobuy");
        eventNames.add("submit_ordersettle_settle");
        eventNames.add("submit_login_login");
        eventNames.add("brow_orderpay");
        eventNames.add("click_orderpay_pay");
        return StringUtils.isNotEmpty(eventName) && eventNames.contains(eventName);
    }

}
