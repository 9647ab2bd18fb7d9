/*
 * Runs the app's start-up data loads and keeps some of their results. initJKDataManager fires a
 * fixed series of requests and setting loads: domains, settings, member data, PC config, MQTT and
 * push binding. Their callbacks write the results into preferences, SP storage, static
 * MainActivity fields and the lotteryAction field here. Member state comes from one combined
 * request, and any part it cannot answer falls back to the two single requests for the vip flag
 * and the new-user flag. The PC floor config is compared on an IO thread with a serialized local
 * copy and rewritten only when a floor's template version changed, keeping the local red-dot
 * flags. Other helpers read cached navigation data and push the cart count into a live
 * MainActivity.
 */
package com.garrevik.jiankemall.newmodule.utils;

import android.app.Activity;
import android.content.Context;

import com.garrevik.jiankemall.activity.MainActivity;
import com.garrevik.jiankemall.basemodule.cache.ObjectCache;
import com.garrevik.jiankemall.basemodule.http.HttpCallback;
import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.HttpSetting;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.http.RequestBodies;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.http.response.ResponseUtils;
import com.garrevik.jiankemall.basemodule.mqtt.MqttEventHelper;
import com.garrevik.jiankemall.basemodule.mqtt.MqttManager;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.DomainHelper;
import com.garrevik.jiankemall.basemodule.utils.JKRXCommonSettingManager;
import com.garrevik.jiankemall.basemodule.utils.JKRXSettingManager;
import com.garrevik.jiankemall.basemodule.utils.LogUtils2;
import com.garrevik.jiankemall.basemodule.utils.RxSchedulers;
import com.garrevik.jiankemall.basemodule.utils.SpUtils;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;
import com.garrevik.jiankemall.newmodule.addressmanager.JKAreaRegionUtils;
import com.garrevik.jiankemall.newmodule.homepage.retrofit.NavigationBarAndSearchTitleResponse;
import com.garrevik.jiankemall.newmodule.mainactivity.bean.UserMemberInfoResponse;
import com.garrevik.jiankemall.newmodule.mainactivity.bean.UserVipInfo;
import com.garrevik.jiankemall.newmodule.member.JKMemberUtils;
import com.garrevik.jiankemall.newmodule.my.PCDataUtils;
import com.garrevik.jiankemall.newmodule.my.bean.PCConfigFloorBean;
import com.garrevik.jiankemall.newmodule.my.bean.PCRoomBean;
import com.garrevik.jiankemall.utils.LocalFileUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.functions.Consumer;

import org.json.JSONObject;

public class JKMainDataManager {

    /**
     * Lottery address taken from the settings response; it stays empty until getSettingUrl
     * succeeds, and getLotteryAction hands it out as it is.
     */
    private static String mLotteryAction = "";

    /**
     * 初始化请求数据（获取域名，设置等）
     *
     * @param context
     */
    public static void initJKDataManager(Context context) {
        //获取域名信息
        DomainHelper.resolveDomains(context);

        //更新智能客服地址
        JKChatSettingManager.getJKChatSetting(context);

        //获取健客系统配置
        getSettingUrl(context);

        //获取Evaluate设置
        getEvaluateSetting(context);

        //初始化组件设置
        JKCompomentSettingManager.initCompomentSetting(context);

        //初始化地址信息
        JKAreaRegionUtils.checkJKAreaRegionData(context);

        JKRXSettingManager.initialize(context);
        JKRXCommonSettingManager.loadSettings(context);

        //检查会员信息:开关，等级信息，会员信息
        JKMemberUtils.initMemberData(context);

        // 获取PC配置信息
        getPCConfig(context);

        // 开启MQTT
        MqttManager.getInstance().init4();

        //绑定推送设备
        bindClientDevice(context);
    }


    /**
     * 更新用户个推ClientId,首次安装时绑定
     */
    private static void bindClientDevice(Context context) {
        // Binds only on the first app open and only once the push client id is known; a null
        // context, a later open or an empty id returns without any request.
        if (null==context || !AppPreferences.isAppFirstOpen() || StringUtils.isEmpty(AppPreferences.getClientId(context))) {
            return;
        }
        String url = RequestUrlUtils.ORDER_HOST + "/msgs/getui/device";
        Map<String, String> map = new HashMap<>();
        map.put("udid", CommonUtils2.getUuid(context));
        map.put("clientId", AppPreferences.getClientId(context));
        // The response body is ignored; the cast means the Context must be an Activity, or a
        // ClassCastException is thrown before the request starts.
        HttpRequest.create((Activity) context, url, null, null, RequestBodies.mapToBody(map))
                .post(new StringHttpCallback(null, 0) {
                    @Override
                    public void onSuccess(String data) {

                    }
                });
    }


    /**
     * 查询用户信息中的会员标记（新老）
     *
     * @param context
     */
    public static void getUserMemberInfo(Context context) {
        // Logged-out users are skipped, since this request and both fallbacks send the stored
        // access token as a bearer header.
        if (context == null || !AppPreferences.isLogin(context)) {
            return;
        }
        String url = RequestUrlUtils.COMBINE_HOST + "/v1/member/memberInfo";

        Map<String, String> map = new HashMap<>();
        map.put("Authorization", "bearer " +
                AppPreferences.getHeaderAccessToken(context));

        // One combined request returns both the member info and the new-user flag; only the parts
        // it cannot answer are fetched again through getUserVipTag and requestVerifyNewUser.
        HttpRequest.create((Activity) context, url, map, null, null)
                .get(new StringHttpCallback(null, -1) {
                    @Override
                    public void onSuccess(String data) {
                        UserMemberInfoResponse response = (UserMemberInfoResponse) JsonUtils.fromJson(data, (Type) UserMemberInfoResponse.class);
                        // A missing or unsuccessful body falls back to both single requests;
                        // otherwise each part is judged on its own, so a failed member part
                        // triggers only getUserVipTag and a failed new-user part only
                        // requestVerifyNewUser.
                        if (response == null || !response.isSuccess()) {
                            //会员信息:有api调用，无api读缓存
                            getUserVipTag(context);
                            //查询新用户标记
                            requestVerifyNewUser(context);
                            return;
                        }
                        //查询会员标记
                        if (ResponseUtils.isResponseSuccess(response.memberInfo)) {
                            // A successful member part that carries no data clears the vip flag
                            // instead of keeping the old one.
                            UserVipInfo userVipInfo = ResponseUtils.getResponseData(response.memberInfo);
                            if (userVipInfo != null) {
                                //记录缓存
                                AppPreferences.setUserFlag(context, userVipInfo.vip);
                            } else {
                                //去除会员标记
                                AppPreferences.setUserFlag(context, false);
                            }
                        } else {
                            //会员信息:有api调用，无api读缓存
                            getUserVipTag(context);
                        }
                        //查询新用户标记
                        if (ResponseUtils.isResponseSuccess(response.isNewUser)) {
                            // A null flag counts as not new: true stores a new user, while false
                            // and null both store false.
                            Boolean isNewUser = ResponseUtils.getResponseData(response.isNewUser);
                            if (isNewUser != null && isNewUser) {
                                SPUserDatas.setNewUser(BaseApplication.getInstance(), true);
                            } else {
                                SPUserDatas.setNewUser(BaseApplication.getInstance(), false);
                            }
                        } else {
                            //查询新用户标记
                            requestVerifyNewUser(context);
                        }
                    }

                    // A network failure takes the same fallback as an unusable body.
                    @Override
                    public void onFailure(String msg) {
                        //会员信息:有api调用，无api读缓存
                        getUserVipTag(context);
                        //查询新用户标记
                        requestVerifyNewUser(context);
                    }
                });
    }


    /**
     * 检查是否是会员
     */
    public static void getUserVipTag(Context context) {
        // Same login guard as getUserMemberInfo; this request is built through the builder, with
        // the token header and the Activity.
        if (context == null || !AppPreferences.isLogin(context)) {
            return;
        }
        String url = RequestUrlUtils.ORDER_HOST + "/v2/member/vip";
        Map<String, String> map = new HashMap<>();
        map.put("Authorization", "bearer " +
                AppPreferences.getHeaderAccessToken(context));
        new HttpRequest.HttpRequestBuilder().url(url)
                .headers(map)
                .activity((Activity) context)
                .build()
                .get(new StringHttpCallback(null, 0) {
                    @Override
                    public void onSuccess(String data) {
                        // An empty body leaves the stored vip flag as it was, while a body that
                        // yields a null UserVipInfo clears it.
                        if (StringUtils.isEmpty(data)) return;
                        UserVipInfo userVipInfo = (UserVipInfo) JsonUtils.fromJson(data, (Type) UserVipInfo.class);
                        if (userVipInfo != null) {
                            //记录缓存
                            AppPreferences.setUserFlag(context, userVipInfo.vip);
                        } else {
                            //去除会员标记
                            AppPreferences.setUserFlag(context, false);
                        }
                    }
                });
    }


    /**
     * 查询新用户标记
     *
     * @param context
     */
    public static void requestVerifyNewUser(Context context) {
        // Also the fallback path of getUserMemberInfo, so it keeps the same null and login guard.
        if (context == null || !AppPreferences.isLogin(context)) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(context));

        HttpRequest.create((Activity) context, RequestUrlUtils.ORDER_HOST + "/newuser", map, null, null)
                .get(new StringHttpCallback(null, 1) {
                    @Override
                    public void onSuccess(String data) {
                        // Only the exact body "true" marks the user as new; any other body, such
                        // as "false" or "TRUE", stores false.
                        if ("true".equals(data)) {
                            SPUserDatas.setNewUser(BaseApplication.getInstance(), true);
                        } else {
                            SPUserDatas.setNewUser(BaseApplication.getInstance(), false);
                        }
                    }
                });
    }


    /**
     * 主界面导航栏判断是否需要显示关注
     * 根据导航栏原始数据判断关注是否出现
     *
     * @param context
     * @return
     */
    public static boolean isShowMyConcern(Context context) {
        // 获取导航栏原始数据
        String data = LocalFileUtils.readFile(context, "navigationBarAndSearchTitleResponse.json", "initdata/navigationBarAndSearchTitleResponse.json");
        // Returns false on an empty file, a null deserialize result or any exception, so the
        // concern entry stays hidden by default.
        if (StringUtils.isNotEmpty(data)) {
            try {
                NavigationBarAndSearchTitleResponse response = null;
                ObjectCache cache = ObjectCache.getInstance();
                Object deserialize = ObjectCache.deserialize(data);
                if (deserialize != null) {
                    // Example: a stored navigation bar with five entries gives true, and one with
                    // four gives false.
                    response = (NavigationBarAndSearchTitleResponse) deserialize;
                    // 如果原始数据的底部导航大于四个 则返回true
                    if (response.navigationBar != null && response.navigationBar.size() > 4) {
                        return true;
                    }
                }
            } catch (Exception e) {
                // 解析失败时按不显示处理
            }
        }
        return false;
    }


    /**
     * 获取Evaluate设置
     *
     * @param context
     */
    private static void getEvaluateSetting(Context context) {
        // Only the isShowEvaluate value is kept, as a string; a body that is not a JSON object is
        // logged and nothing is saved.
        String url = RequestUrlUtils.ACGI_AC_HOST + "/v2/sys/api/settings?module=mall-evaluate&keys=isShowEvaluate";
        HttpRequest httpRequest = HttpRequest.create((Activity) context, url, null, null, null);
        httpRequest.get(new StringHttpCallback(null, 0) {
            @Override
            public void onSuccess(String data) {
                try {
                    AppPreferences.setCommonData("isShowEvaluate", new JSONObject(data).optString("isShowEvaluate"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches one batch of mall settings by key list and spreads them over preferences, SP
     * storage, helper managers and static MainActivity fields; on failure or error only
     * superMemberUrl is reset.
     */
    private static void getSettingUrl(final Context context) {
        String urlSetting = RequestUrlUtils.ACGI_AC_HOST
                + "/v2/sys/api/settings?module=app-mall&keys=superMember,healthHeadLineNew,myAttention,headlineDomain,httpDnsSetting,httpTimeSetting,presentGiftUrl,chatUrl,SAFlushInterval,onBaiduAppUpdate,shareActivity,freight,lotteryAction,newHealthCoinTip,isShareMini,sellPrescriptionDrug,activityCountDownEndTime,freightValue,globalLimitSum,isOnTuCao,shoppingCartAddBuyConfig,cancelUserAccountInfo,ServiceConfig,cashDeliveryConfig,cancelOrderReason,productActiveShare,homePop,inquiryUpgradeConfig,healthCircle,systemNotification,mqttEventConfig,combinationPopTip,svipDiscountPopShow,svipLink,feedbackSetting,weixinCanUse,shoppingCartAddProduct,phoneNums,helpFindRule,newAccountGiftInfo, refundTip";

        HttpRequest httpRequest = HttpRequest.create((Activity) context, urlSetting, null, null, null);
        httpRequest.get(new HttpCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onError(String msg) {
                MainActivity.superMemberUrl = "";
            }

            @Override
            public void onFailure(String msg) {
                MainActivity.superMemberUrl = "";
            }

            @Override
            public void onSuccess(String data) {
                try {
                    // optString returns an empty string for an absent key, so each setter below is
                    // handed an empty string for any key the server leaves out.
                    JSONObject obj = new JSONObject(data);
                    // 超级会员链接
                    MainActivity.superMemberUrl = obj.optString("superMember");
                    // 我的关注
                    AppPreferences.setAttentionUrl(BaseApplication.getInstance(), obj.optString("myAttention"));
                    // 头条地址
                    AppPreferences.setHeadLineUrl(BaseApplication.getInstance(), obj.optString("healthCircle"));
                    // 我的头条域名
                    SPJKDatas.setMyHeadlineDomain(BaseApplication.getInstance(), obj.optString("headlineDomain"));
                    // 送礼域名
                    SPJKDatas.setJKPresentGiftSetting(BaseApplication.getInstance(), obj.optString("presentGiftUrl"));
                    JKChatSettingManager.saveJKChatSetting(obj.optString("chatUrl"));
                    // 神策间隔时间-服务端控制
                    SPJKDatas.setFlushInterval(BaseApplication.getInstance(), obj.optString("SAFlushInterval"));
                    // The interval is written first and then read back from storage, so the
                    // analytics helper receives the stored form of the value.
                    AnalyticsHelper.setFlushInterval2(SPJKDatas.getFlushInterval(BaseApplication.getInstance()));
                    //HttpDns设置
                    HttpSetting.applyRetryConfig(obj.optString("httpTimeSetting"));//请求超时设置
                    HttpSetting.applyDnsConfig(obj.optString("httpDnsSetting"));//httpDns设置
                    // 百度推送设置
                    SPJKDatas.setBaiduAppUpdate(BaseApplication.getInstance(), obj.optString("onBaiduAppUpdate"));
                    //更新活动相关设置
                    JKShareActivityManager.setShareActivityData(obj.optString("shareActivity"));

                    String freight = obj.optString("freight");
                    // An empty freight text falls back to the fixed free-shipping slogan.
                    if (StringUtils.isNotEmpty(freight)) {
                        AppPreferences.setMailStr(freight, BaseApplication.getInstance());
                    } else {
                        AppPreferences.setMailStr("满59包邮", BaseApplication.getInstance());
                    }
                    // Kept in memory only; read later through getLotteryAction.
                    mLotteryAction = obj.optString("lotteryAction");
                    //保存健康币提示语句
                    AppPreferences.setCommonData("healthCoinTip", obj.optString("newHealthCoinTip"));
                    // 小程序分享的页面
                    JKShareActivityManager.setProductShareMini(obj.optString("isShareMini"));
                    MainActivity.sellPrescriptionDrug = obj.optString("sellPrescriptionDrug");
                    MainActivity.mActivityCountDownEndTime = obj.optString("activityCountDownEndTime");
                    String freightValue = obj.optString("freightValue");
                    // The two MainActivity values just set are saved together with freightValue in
                    // one call.
                    AppPreferences.saveActivityConfig(BaseApplication.getInstance(), MainActivity.sellPrescriptionDrug, MainActivity.mActivityCountDownEndTime, freightValue);
                    //查看物流是否需要_网络限制总览
                    SpUtils.putString2("GlobalLimitSum", obj.optString("globalLimitSum"));
                    //是否可以吐槽
                    SpUtils.putString2("isOnTuCao", obj.optString("isOnTuCao"));
                    //用户信息配置
                    AppPreferences.setCommonData("cancelUserAccountInfo", obj.optString("cancelUserAccountInfo"));
                    //购物车加购配置
                    SpUtils.putString2("shoppingCartAddBuyConfig", obj.optString("shoppingCartAddBuyConfig"));
                    //客服配置
                    AppPreferences.setCommonData("ServiceConfig", obj.optString("ServiceConfig"));
                    //货到付款配置
                    SpUtils.putString2("cashDeliveryConfig", obj.optString("cashDeliveryConfig"));
                    SpUtils.putString2("cancelOrderReason", obj.optString("cancelOrderReason"));
                    //产品分享配置项
                    SpUtils.putString2("productActiveShare", obj.optString("productActiveShare"));
                    SpUtils.putString2("homePop", obj.optString("homePop"));
                    //mqtt配置项
                    SpUtils.putString2("mqttEventConfig", obj.optString("mqttEventConfig"));
                    // Called only after mqttEventConfig has been stored above.
                    MqttEventHelper.loadServerConfig();

                    //询诊升级配置项
                    String inquiryUpgradeConfig = new JSONObject(data).optString("inquiryUpgradeConfig");
                    // Example: {"android":{"forceUpgrade":1}} stores true; an android object
                    // without forceUpgrade leaves the value at 0 and stores false; a config
                    // without an android object changes neither setting.
                    if (inquiryUpgradeConfig != null && !inquiryUpgradeConfig.equals("")) {
                        if (new JSONObject(inquiryUpgradeConfig).has("android")) {
                            int inquireUpgrade = 0;
                            if (new JSONObject(inquiryUpgradeConfig).getJSONObject("android").has("forceUpgrade")) {
                                inquireUpgrade = new JSONObject(inquiryUpgradeConfig).getJSONObject("android").getInt("forceUpgrade");
                            }
                            AppPreferences.setInquireUpgrade(BaseApplication.getInstance(), inquireUpgrade != 0);
                            if (new JSONObject(inquiryUpgradeConfig).has("android")) {
                                AppPreferences.setInquireUpgradeDownloadUrl(BaseApplication.getInstance(), new JSONObject(inquiryUpgradeConfig).getJSONObject("android").optString("downloadUrl"));
                            }
                        }
                    }

                    //系统通知配置
                    String systemNotification = new JSONObject(data).optString("systemNotification");
                    // Each of the three keys is optional and applied on its own; a value that
                    // getInt cannot read as a number throws, which skips every setting after it in
                    // this callback.
                    if (systemNotification != null && !systemNotification.equals("")) {
                        if (new JSONObject(systemNotification).has("systemNotifiDay")) {
                            int systemNotifiDay = new JSONObject(systemNotification).getInt("systemNotifiDay");
                            AppPreferences.setNotificationShowedInterval(context, systemNotifiDay);
                        }

                        if (new JSONObject(systemNotification).has("offNum")) {
                            int offNum = new JSONObject(systemNotification).getInt("offNum");
                            AppPreferences.setNotificationClosedCountMax(context, offNum);
                        }

                        if (new JSONObject(systemNotification).has("flashNotifiDay")) {
                            int flashNotifiDay = new JSONObject(systemNotification).getInt("flashNotifiDay");
                            AppPreferences.setNotificationClosedTimeFlashInterval(context, flashNotifiDay);
                        }
                    }
                    //搭配点击悬浮窗
                    AppPreferences.setCommonData("combinationTip", obj.optString("combinationPopTip"));
                    AppPreferences.setCommonData("svipDiscountPopShow", obj.optString("svipDiscountPopShow"));
                    AppPreferences.setCommonData("svipLink", obj.optString("svipLink"));

                    //问题反馈
                    AppPreferences.setCommonData("feedbackSetting", obj.optString("feedbackSetting"));

                    //微信是否可用
                    AppPreferences.setCommonData("weixinCanUse", obj.optString("weixinCanUse"));

                    //几个加购入口
                    AppPreferences.setCommonData("shoppingCartAddProduct", obj.optString("shoppingCartAddProduct"));

                    //客服热线
                    AppPreferences.setCommonData("phoneNums", obj.optString("phoneNums"));
                    //帮我找药 流程
                    AppPreferences.setCommonData("helpFindRule", obj.optString("helpFindRule"));
                    //新人礼包
                    AppPreferences.setCommonData("newAccountGiftInfo", obj.optString("newAccountGiftInfo"));
                    //退款提示
                    AppPreferences.setCommonData("refundTip", obj.optString("refundTip"));
                } catch (Exception e) {
                    // A parse failure midway leaves the settings already written in place and
                    // skips the rest.
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 获取购物车中商品的总数
     */
    public static void requestShoppingCartTotal(Context context) {
        if (context == null) {
            return;
        }
        if (!AppPreferences.isLogin(context)) {
            return;
        }
        String url = RequestUrlUtils.ORDER_HOST + "/v3/memberShopCarts/total";
        Map<String, String> map = new HashMap<>();
        map.put("Authorization", "bearer " +
                AppPreferences.getHeaderAccessToken(context));
        // Bearer-authorized; the count reaches the UI only when a MainActivity is in the activity
        // stack at the time of the response.
        HttpRequest.create((Activity) context, url, map, null, null)
                .get(new StringHttpCallback(null, 1) {
                    @Override
                    public void onSuccess(String data) {
                        if (StringUtils.isNotEmpty(data)) {
                            LogUtils2.log("memberShopCarts/total", data);
                            if (ActivityStackManager.getInstance().getActivity(MainActivity.class) != null) {
                                // The body must be a plain integer, e.g. "3" sets the badge to 3;
                                // a non-numeric body throws NumberFormatException, which is caught
                                // and logged.
                                try {
                                    ((MainActivity) ActivityStackManager.getInstance().getActivity(MainActivity.class)).updateShoppingCartNum(Integer.valueOf(data));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 获取抽奖地址
     *
     * @return
     */
    public static String getLotteryAction() {
        return mLotteryAction;
    }

    /**
     * 获取PC配置信息
     */
    public static void getPCConfig(final Context context) {
        // A null context skips the whole load, including the red-point check.
        if (context == null) {
            return;
        }

        // PCDataUtils delivers the config, and the compare-and-save work runs off the main thread;
        // checkPCRedPoint runs afterwards on both the success and the error path, so the red point
        // is refreshed either way.
        PCDataUtils.getPCConfig(context, new PCDataUtils.PCConfigCallBack() {
            @Override
            public void onConfigCallBack(Object config) {
                // One ObjectCache instance is used both to read and to write the serialized local
                // file.
                final ObjectCache cache = ObjectCache.getInstance();
                //RxJava 处理数据
                RxSchedulers.fetchIoToIo(new RxSchedulers.DataProvider<String>() {
                    @Override
                    public String getData() {
                        if (config != null) {
                            // The callback's Object is cast to a floor list; a null config skips
                            // straight to the red-point check.
                            List<PCConfigFloorBean> beanList = (List<PCConfigFloorBean>) config;
                            boolean isChange = false;
                            String serialize = "";
                            // The local copy is stored serialized: it is deserialized to a JSON
                            // string and then parsed into floors; with no local file, any
                            // non-empty remote list counts as changed.
                            String pcContent = LocalFileUtils.readFile(context, PCDataUtils.getLocalPCConfigFileName(), "");
                            if (StringUtils.isNotEmpty(pcContent)) {
                                ObjectCache objectCache = cache;
                                List<PCConfigFloorBean> localList = JsonUtils.fromJsonList((String) objectCache.deserialize(pcContent), PCConfigFloorBean.class);
                                isChange = comparisonFloor(beanList, localList);
                            } else {
                                isChange = true;
                            }
                            // An empty remote list is never written, so it cannot replace the
                            // local copy.
                            if (isChange && CollectionUtils.isNotEmpty(beanList)) {
                                //写入本地文件
                                serialize = cache.serialize(JsonUtils.toJson(beanList));
                                // The remote list is saved with the red-dot flags that
                                // comparisonFloor copied into its rooms.
                                LocalFileUtils.writeFile(context, serialize, PCDataUtils.getLocalPCConfigFileName());
                            }
                        }
                        PCDataUtils.checkPCRedPoint();
                        // The returned string carries no data; the success consumer ignores it.
                        return "";
                    }
                }).subscribe(new Consumer<String>() {
                                 @Override
                                 public void accept(String s) throws Exception {

                                 }
                             }, new Consumer<Throwable>() {
                                 @Override
                                 public void accept(Throwable throwable) throws Exception {
                                     PCDataUtils.checkPCRedPoint();
                                 }
                             }
                );
            }
        });


    }

    // 对比本地的楼层数据和请求回来的楼层数据，如果有数据版本不同，保存最新的到本地
    private static boolean comparisonFloor(List<PCConfigFloorBean> beanList, List<PCConfigFloorBean> localList) {
        // Example: remote floor A at version 2 against local A at version 1 gives true and copies
        // the room flags; equal versions, remote floors without a name or version, and floors
        // absent locally add nothing, and an empty list on either side gives false.
        boolean isChange = false;
        if (CollectionUtils.isNotEmpty(beanList) && CollectionUtils.isNotEmpty(localList)) {
            for (PCConfigFloorBean bean : beanList) {
                // 1.找到相同模板名称的楼
                // 2.模板版本不同时，同步房间数据并标记有更新
                if (bean != null && StringUtils.isNotEmpty(bean.floorTemplateName) && StringUtils.isNotEmpty(bean.version)) {
                    String name = bean.floorTemplateName;
                    String version = bean.version;
                    for (PCConfigFloorBean pcConfigFloorBean : localList) {
                        // Every local floor with the same template name is compared, so a name
                        // that appears twice locally is checked twice.
                        if (pcConfigFloorBean != null && name.equals(pcConfigFloorBean.floorTemplateName)) {
                            if (!version.equals(pcConfigFloorBean.version)) {
                                // 更新缓存数据
                                comparisonRoom(bean.rooms, pcConfigFloorBean.rooms);
                                // 有更新
                                isChange = true;
                            }
                        }
                    }
                }
            }
        }
        return isChange;
    }

    // 对比房间数据
    private static List<PCRoomBean> comparisonRoom(List<PCRoomBean> rooms, List<PCRoomBean> rooms1) {
        // Rooms are matched by roomId, and each remote room takes the local showRedCircle, so the
        // saved list keeps the local red-dot state; when several local rooms share an id, the last
        // one wins; the remote list is changed in place and returned.
        if (CollectionUtils.isNotEmpty(rooms) && CollectionUtils.isNotEmpty(rooms1)) {
            for (PCRoomBean bean : rooms) {
                if (bean != null && StringUtils.isNotEmpty(bean.roomId)) {
                    String roomId = bean.roomId;
                    for (PCRoomBean room : rooms1) {
                        if (room != null && roomId.equals(room.roomId)) {
                            bean.showRedCircle = room.showRedCircle;
                        }
                    }
                }
            }
        }
        return rooms;
    }
}
