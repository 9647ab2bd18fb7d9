/*
 * Application entry point that starts every SDK the app uses, split across the two callbacks
 * Android invokes in order. attachBaseContext runs first and installs MultiDex, the startup helper
 * and the Sophix patch SDK. onCreate then sets the trace id, foreground monitor, Tencent
 * statistics, ARouter, the nav-menu broadcast bridge and Sensors analytics on the main thread. It
 * hands patch loading, ShareApplication and the remaining SDKs (X5 web core, requests, push,
 * speech, Shumei, doctor module) to a background thread, which posts only the Bugtags start back
 * to the main looper.
 */
package com.garrevik.jiankemall;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.StrictMode;

import androidx.multidex.MultiDex;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bugtags.library.Bugtags;
import com.iflytek.cloud.SpeechUtility;
import com.garrevik.jiankemall.base.ShareApplication;
import com.garrevik.jiankemall.basemodule.event.BroadcastManager;
import com.garrevik.jiankemall.basemodule.http.HttpSetting;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.AppStartupHelper;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.LogUtils2;
import com.garrevik.jiankemall.common.RequestManager;
import com.garrevik.jiankemall.getui.PushInitializer;
import com.garrevik.jiankemall.newmodule.jkdoctor.JKDoctorManager;
import com.garrevik.jiankemall.newmodule.utils.NavMenuUtils;
import com.garrevik.jiankemall.newmodule.utils.SPJKDatas;
import com.garrevik.jiankemall.utils.AppForegroundMonitor;
import com.garrevik.jiankemall.utils.ShumeiUtils;
import com.taobao.sophix.SophixManager;
import com.taobao.sophix.listener.PatchLoadStatusListener;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;
import com.tencent.stat.hybrid.StatHybridHandler;
import com.tencent.stat.lbs.StatGpsMonitor;
import com.tencent.stat.lbs.StatGpsOption;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public class MainApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        disableHiddenApiWarning();
        LogUtils2.debug("JkLog", "MainApplication-onCreate:start");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // 解除文件url调用的限制
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
        HttpSetting.generateTraceId();

        registerActivityLifecycleCallbacks(new AppForegroundMonitor());
        initStatistics();
        initRouter();
        initNavMenu();
        AppInitializer.init();
        initOaid();
        // Activities may start before this thread finishes, so code reached from them cannot
        // assume that ShareApplication or the SDKs set up in initLogan are ready.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Asks Sophix for a newer patch; this relies on initSophix having already run in
                // attachBaseContext.
                SophixManager.getInstance().queryAndLoadNewPatch();
                ShareApplication.initApplication(MainApplication.this);
                initLogan();
            }
        }).start();
    }

    /** 页面菜单发出的 navmenu_* 广播由 NavMenuUtils 切换 MainActivity 的栏目 */
    private void initNavMenu() {
        IntentFilter filter = new IntentFilter();
        // One receiver covers all five actions, so a new tab action must be added to this array or
        // its broadcast never reaches NavMenuUtils.
        for (String action : new String[]{"navmenu_home", "navmenu_health_headline", "navmenu_shopping_cart", "navmenu_personal_center", "navmenu_msg_box"}) {
            filter.addAction(action);
        }
        BroadcastManager.getInstance().register(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                NavMenuUtils.navMenuOnClick(context, intent);
            }
        }, filter);
    }

    private void initOaid() {
        AnalyticsHelper.initSensors(getInstance(), true, false);
        // Applies the flush interval read from SPJKDatas after Sensors has been set up with the
        // flags given above.
        AnalyticsHelper.setFlushInterval2(SPJKDatas.getFlushInterval(getInstance()));
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so MultiDex is installed before classes in a
        // secondary dex are needed, and Sophix is configured before onCreate queries for patches.
        MultiDex.install(base);
        AppStartupHelper.init(base);
        initSophix();
    }

    private void noOp() {
    }

    public static com.squareup.leakcanary.RefWatcher refWatcher;

    private void initLogan() {
        noOp();

        //设置WiFi下载资料，仅在初始化过程中调用一次
        QbSdk.setDownloadWithoutWifi(true);
        //如果TBS内核初始化未完成，应用会在TBS内核初始化完成后再初始化
        if (!QbSdk.isTbsCoreInited()) {
            // preInit runs only when the TBS core is not yet initialised, while initX5Environment
            // below is called either way.
            QbSdk.preInit(MainApplication.this);
        }
        //x5内核初始化接口
        QbSdk.initX5Environment(MainApplication.this, null);

        RequestManager.init(this);
        //推送
        PushInitializer.init(BaseApplication.getInstance());

        // initLogan runs on the background thread started in onCreate, so this post is what makes
        // the Bugtags start happen on the main thread, and only when CommonUtils2.isFeatureEnabled
        // returns true.
        new Handler(getMainLooper()).post(new Runnable() {
            @Override
            public void run() {

                if (CommonUtils2.isFeatureEnabled(MainApplication.this)) {
                    Bugtags.start("YOUR_BUGTAGS_APP_KEY", MainApplication.this, 0);
                }
            }
        });

        //科大讯飞语音识别
        SpeechUtility.createUtility(MainApplication.this, "appid=" + "YOUR_IFLYTEK_APP_ID");

        //数美识别码初始化
        ShumeiUtils.initShumei(MainApplication.this);

        //医生模块初始化
        initDoctor();
    }

    private void initDoctor() {
        // isMainProcess is evaluated here, on the background thread, by scanning the running
        // processes.
        JKDoctorManager.init(this, isMainProcess());
    }

    /**
     * 初始化腾讯统计
     */
    private void initStatistics() {
        //设置是否开启debug
        StatConfig.setDebugEnable(false);
        //设置渠道名
        StatConfig.setInstallChannel(this, CommonUtils2.getMetaDataString(this, "UMENG_CHANNEL"));
        //开启自动监测Activity
        StatConfig.setAntoActivityLifecycleStat(true);
        //开启Activity生命周期自动监测
        StatConfig.setEnableAutoMonitorActivityCycle(true);
        //MTA初始化
        StatService.setContext(this);
        //注册Activity生命周期的监听器
        StatService.registerActivityLifecycleCallbacks(this);
        //初始化腾讯hybrid js交互接口
        StatHybridHandler.init(this);
        //初始化GPS统计
        StatGpsOption statGpsOption = new StatGpsOption();
        StatGpsMonitor.getInstance().init(statGpsOption);
    }

    /**
     * The route roots of the app's modules and of arouter-api itself (its interceptor service).
     * ARouter finds generated roots by scanning the APK's dex files, which a run from class files
     * has not got, so the app hands them to LogisticsCenter before init, as ARouter's build-time
     * register plugin does; a module that is not in this build is skipped.
     */
    private static final String[] ROUTE_ROOTS = {"arouterapi", "app", "loginregist", "groupbooking", "jkhomepage",
            "ordersettlement", "jkwebviewcontainer", "jksearchproducts", "jkshoppingcart", "productdetail"};

    private void initRouter() {
        for (String module : ROUTE_ROOTS) {
            try {
                String root = Class.forName("com.alibaba.android.arouter.routes.ARouter$$Root$$" + module).getName();
                // register is private in LogisticsCenter, hence the reflective lookup and
                // setAccessible; it is looked up again for each module.
                Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
                register.setAccessible(true);
                register.invoke(null, root);
            } catch (ClassNotFoundException e) {
                LogUtils2.debug("JkLog", "route root not built: " + module);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Called only after every available root has been registered, so init sees them all.
        ARouter.init(this);
    }

    /**
     * 初始化热更新SDK
     */
    private void initSophix() {
        // The version passed to Sophix is fixed here rather than read from the package.
        String appVersion = "5.6.0";
        SophixManager.getInstance().setContext(this).setAppVersion(appVersion).setAesKey("YOUR_SOPHIX_AES_KEY").setEnableDebug(true).setPatchLoadStatusStub(new PatchLoadStatusListener() {

            //根据补丁加载的状态码处理
            @Override
            public void onLoad(final int mode, final int code, final String info, final int handlePatchVersion) {
                // Status codes are handled as given: 12 kills the process through Sophix, 13
                // clears stored patches, and 1 and every other code do nothing.
                if (code == 1) {
                } else if (code == 12) {
                    SophixManager.getInstance().killProcessSafely();
                } else if (code == 13) {
                    SophixManager.getInstance().cleanPatches();
                }
            }
        }).initialize();
    }

    private boolean isMainProcess() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        String packageName = getPackageName();
        int myPid = android.os.Process.myPid();
        // The main process is the one whose name equals the package name. A process with this pid
        // under another name, such as a ":remote" service process, gives false, as does no match
        // at all.
        for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
            if (appProcess.pid == myPid && packageName.equals(appProcess.processName)) {
                return true;
            }
        }
        return false;
    }

    private void disableHiddenApiWarning() {
        // The two steps use independent try blocks, so a failure in the first reflective step does
        // not skip the second.
        try {
            Class<?> clazz = Class.forName("android.content.pm.PackageParser$Package");
            Constructor<?> declaredConstructor = clazz.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class<?> cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            // Setting mHiddenApiWarningShown on the current ActivityThread marks the hidden-API
            // warning as already shown, so the system does not display it.
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static com.squareup.leakcanary.RefWatcher getRefWatcher() {
        // Always returns null, so callers must handle a missing watcher.
        return null;
    }
}
